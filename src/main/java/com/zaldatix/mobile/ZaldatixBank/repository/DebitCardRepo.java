/*
 * Loads debit cards for each product and stores them in a map keyed by product id. Static
 * accessors expose that map and its LiveData to this package. loadDebitCards builds one chain per
 * product and zips the chains into an Observable that signals completion; DebitCardsSubscriber
 * posts the map or the error.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.lifecycle.MutableLiveData;

import com.ob.ws.dom.DebitCard;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.DebitCardsResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebitCardRepo extends BaseRepository {
	private HashMap<Long, List<DebitCard>> debitCardsByProduct = new HashMap<>();
	private MutableLiveData<RepositoryData<HashMap<Long, List<DebitCard>>>> debitCardsLiveData = new MutableLiveData<>();

	public DebitCardRepo() { }

	private static ObservableSource<DebitCard> toDebitCardObservable(DebitCardsResponse response) throws Exception {
		return Observable.fromIterable(response.getDebitCards());
	}

	// The zipped value only signals that all requests have finished.
	private static Integer combineResults(Object[] results) throws Exception {
		return 0;
	}

	public Observable loadDebitCards(List<Product> products, Observable previousObservable) {
		List<Observable<List<DebitCard>>> debitObservables = new ArrayList<>();

		for (Product p : products) {
			// Errors become an empty stream before mapping, so a failed request yields an empty
			// list and stores an empty entry, the same as a product with no cards.
			Observable<List<DebitCard>> debitObservable = ZaldatixApplication.getZaldatixApi().getProductDebitCards(p.getId())
					.subscribeOn(getUiScheduler())
					.onErrorResumeNext(Observable.empty())
					.observeOn(getIoScheduler())
					.flatMap(res -> toDebitCardObservable(res))
					.toList()
					.to(new Function<Single<List<DebitCard>>, Single<List<DebitCard>>>() {
						@Override
						public Single<List<DebitCard>> apply(Single<List<DebitCard>> listSingle) throws Exception {
							// blockingGet runs while the chain is assembled, so each product's
							// request finishes, one after another, before loadDebitCards returns.
							debitCardsByProduct.remove(p.getId());
							debitCardsByProduct.put(p.getId(), listSingle.blockingGet());
							return listSingle;
						}
					}).toObservable();

			debitObservables.add(debitObservable);
		}

		if (previousObservable != null) {
			// zipWith takes the list as an Iterable, so it emits each chain object paired with an
			// item of previousObservable.
			return previousObservable.zipWith(debitObservables, new BiFunction() {
				@Override
				public Object apply(Object o, Object o2) throws Exception {
					return o2;
				}
			});
		} else {
			return Observable.zip(debitObservables, objects -> {
				return DebitCardRepo.combineResults(objects);
			});
		}
	}

	static HashMap getDebitCardMap(DebitCardRepo repo) {
		return repo.debitCardsByProduct;
	}

	static MutableLiveData getLiveData(DebitCardRepo repo) {
		return repo.debitCardsLiveData;
	}
}
