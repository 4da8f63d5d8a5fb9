/*
 * Fetches the participant's beneficiaries, keeps them in both the application-wide list and a
 * local list, and publishes them through LiveData. fetchRelations builds the request chain and can
 * zip it with another Observable. fetchBeneficiaries subscribes to it and, on the main thread,
 * posts either the list or the error Response. getBeneficiaries posts any cached list, then always
 * refreshes.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.ob.ws.dom.Beneficiary;
import com.ob.ws.dom.message.BeneficiariesResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BeneficiariesRepo extends BaseRepository {
	private List<Beneficiary> beneficiaries = new ArrayList<>();
	private MutableLiveData<RepositoryData<List<Beneficiary>>> beneficiariesLiveData = new MutableLiveData<>();

	public BeneficiariesRepo() { }

	/**
	 * Replaces both the application-wide and the local list with the response, so neither keeps
	 * stale entries. The local list is swapped for a new one, so a list already posted is not changed.
	 */
	private ObservableSource storeBeneficiaries(BeneficiariesResponse response) throws Exception {
		ZaldatixApplication.getBeneficiaries().clear();
		ZaldatixApplication.getBeneficiaries().addAll(response.getBeneficiaries());
		beneficiaries = new ArrayList<>(response.getBeneficiaries());

		return Observable.just(response.getBeneficiaries());
	}

	/**
	 * The request is subscribed on the application executor because the subscribeOn inside
	 * fetchRelations sits nearer the source, so Schedulers.io here does not move it; results
	 * arrive on the main thread, which setValue needs.
	 */
	public void fetchBeneficiaries() {
		fetchRelations(ZaldatixApplication.getParticipantId(), null)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new ResponseSubscriber<List<Beneficiary>>() {
					@Override
					public void onNextVerified(List<Beneficiary> beneficiaries) {
						super.onNextVerified(beneficiaries);
						// Clearing and refilling keep the list object that storeBeneficiaries just
						// made, so it ends up holding the response's entries.
						BeneficiariesRepo.this.beneficiaries.clear();
						BeneficiariesRepo.this.beneficiaries.addAll(beneficiaries);
						beneficiariesLiveData.setValue(new RepositoryData<>(BeneficiariesRepo.this.beneficiaries, null));
					}

					@Override
					public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
						super.onErrorVerified(throwable, response);
						beneficiariesLiveData.setValue(new RepositoryData<>(null, response));
					}
				});
	}

	public Observable fetchRelations(Long participantId, Observable prevObservable) {
		// A request failure reaches the subscriber as an error; in a chain it becomes an empty
		// stream, so the chain sees completion without onNext or an error.
		Observable relationsObservable = ZaldatixApplication.getZaldatixApi().getBeneficiariesrelations(participantId)
				.subscribeOn(getUiScheduler())
				.observeOn(getIoScheduler())
				.flatMap(res -> storeBeneficiaries(res));

		if (prevObservable != null) {
			// The zip emits prevObservable's item, so the beneficiaries count only for being
			// stored; if the relations stream completes empty, the zip completes with no item.
			return (relationsObservable.onErrorResumeNext(Observable.empty()).zipWith(prevObservable, new BiFunction() {
				@Override
				public Object apply(Object o, Object o2) throws Exception {
					return o2;
				}
			}));
		}

		return relationsObservable;
	}

	/**
	 * Must run on the main thread because of setValue; with a cached list, observers may get two
	 * values: the cache now, then the refreshed list or an error.
	 */
	public MutableLiveData<RepositoryData<List<Beneficiary>>> getBeneficiaries() {
		if (beneficiaries.size() > 0) {
			beneficiariesLiveData.setValue(new RepositoryData<>(beneficiaries, null));
		}

		fetchBeneficiaries();
		return beneficiariesLiveData;
	}
}
