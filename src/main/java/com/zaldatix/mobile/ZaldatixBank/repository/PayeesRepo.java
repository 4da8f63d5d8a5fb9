/*
 * Keeps the participant's payee list for the UI. requestPayees fetches the payees, sorts them by
 * nickname and copies them into both the application-wide list and this repository's own list. The
 * save and update methods call the API and then refetch the whole list before telling the caller,
 * while delete removes the matching entry from the local list. Each successful result is posted to
 * payeesLiveData as the repository's payees field and also goes to the caller's
 * ResponseSubscriber. loadPayees serves that field without a network call once cachePayees has
 * filled it.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.ob.ws.dom.Payee;
import com.ob.ws.dom.message.PayeeResponse;
import com.ob.ws.dom.message.PayeesResponse;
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

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PayeesRepo extends BaseRepository {

    private static Logger logger = LoggerFactory.getLogger(PayeesRepo.class);

    /**
     * Local cache, replaced as a whole by cachePayees and edited in place by deletePayee3 and
     * AddPayeeSubscriber. Each success value posted to payeesLiveData wraps this field.
     */
    private List<Payee> payees = new ArrayList<>();

    /**
     * Holds either the payee list with a null response, or, when a load fails, a null list with
     * the error response.
     */
    private MutableLiveData<RepositoryData<List<Payee>>> payeesLiveData = new MutableLiveData<>();
    /**
     * Single-payee results, posted only by AddPayeeSubscriber: the payee with a null response on
     * success, or a null payee with the response on failure.
     */
    private MutableLiveData<RepositoryData<Payee>> payeeLiveData = new MutableLiveData<>();

    /**
     * Turns one PayeesResponse into a stream of single payees, so that requestPayees can gather
     * them again with toSortedList.
     */
    static private ObservableSource<Payee> fromPayeesResponse(PayeesResponse payeesResponse) throws Exception {
        logger.debug("payee response flatmap");
        return Observable.fromIterable(payeesResponse.getPayees());
    }

    /**
     * Case-insensitive ordering, so "alice" and "Bob" sort as alice, Bob. A null nickname sorts
     * first.
     */
    private static int compareByNickname(Payee o1, Payee o2) {
        return StringUtils.compareIgnoreCase(o1.getNickname(), o2.getNickname());
    }

    /**
     * Clears before adding so that a payee removed on the server does not stay in either list,
     * then emits the fetched list so the chain goes on. Both lists hold copies of the references,
     * not the emitted list itself.
     */
    private ObservableSource<List<Payee>> cachePayees(List<Payee> payees) throws Exception {
        ZaldatixApplication.getPayees().clear();
        ZaldatixApplication.getPayees().addAll(payees);

        this.payees.clear();
        this.payees.addAll(payees);

        return Observable.just(payees);
    }

    /**
     * Saves a new payee, and on success refetches the whole list so that the cache matches the
     * server before the caller is told. Success and error both reach responseSubscriber through
     * runOnMainThread.
     */
    public void savePayee4(Payee newPayee, ResponseSubscriber<PayeeResponse> responseSubscriber) {
        ZaldatixApplication.getZaldatixApi().savePayee(ZaldatixApplication.getParticipantId(), newPayee)
                .subscribeOn(getUiScheduler())
                .observeOn(getIoScheduler())
                .subscribeWith(new ResponseSubscriber<PayeeResponse>() {

                    @Override
                    public void onNextVerified(PayeeResponse response) {
                        super.onNextVerified(response);

                        // The caller's success callback waits for this refetch. If the refetch
                        // fails, the caller gets that error even though the save went through.
                        requestPayees(ZaldatixApplication.getParticipantId(), null)
                                .subscribeOn(getUiScheduler())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith( new ResponseSubscriber() {

                                    @Override
                                    public void onNextVerified(Object result) {
                                        super.onNextVerified(result);

                                        // Posting and the caller's callback run on the main
                                        // thread, so the caller may update views from
                                        // onNextVerified.
                                        runOnMainThread( (o) -> {
                                            payeesLiveData.postValue( new RepositoryData<>( payees, null) );
                                            responseSubscriber.onNextVerified( response);
                                        });
                                    }

                                    private void forwardError( ResponseSubscriber subscriber, Throwable e, Response verifiedResponse, Object o) throws Exception {
                                        responseSubscriber.onErrorVerified( e, verifiedResponse );
                                    }

                                    @Override
                                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response verifiedResponse) {
                                        super.onErrorVerified(e, verifiedResponse);
                                        runOnMainThread((o) -> forwardError( responseSubscriber, e, verifiedResponse, o));
                                    }
                                });
                    }

                    private void forwardError( ResponseSubscriber subscriber, Throwable e, Response verifiedResponse, Object o) throws Exception {
                        responseSubscriber.onErrorVerified(e, verifiedResponse);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response verifiedResponse) {
                        // A failed save skips the refetch and passes the error straight to the
                        // caller on the main thread.
                        runOnMainThread((o) -> forwardError( responseSubscriber, e, verifiedResponse, o));
                    }
                });
    }

    /**
     * Deletes a payee on the server. On success it removes the entry whose id matches the
     * response's payee from the local list instead of refetching, then posts the list and notifies
     * the caller on the main thread.
     */
    public void deletePayee3(Payee payee, ResponseSubscriber<PayeeResponse> responseSubscriber) {
        ZaldatixApplication.getZaldatixApi().deletePayee(ZaldatixApplication.getParticipantId(), payee.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<PayeeResponse>() {
                    @Override
                    public void onNextVerified(PayeeResponse response) {
                        // A response with no payee changes nothing, and the caller gets no
                        // callback for it.
                        if( response != null && response.getPayee() != null ) {
                            // i tracks the index so the match can be removed by position. The
                            // break right after the removal keeps the for-each iterator from
                            // stepping over the changed list.
                            int i = 0;
                            for( Payee payee : payees ) {
                                // Ids are compared as long values, because == on two Long objects
                                // compares references.
                                if( payee.getId().longValue() == response.getPayee().getId().longValue() ) {
                                    payees.remove(i);
                                    break;
                                }
                                i++;
                            }
                            payeesLiveData.postValue(new RepositoryData<>( payees, null));
                            responseSubscriber.onNextVerified( response );
                        }
                    }

                    @Override
                    public void onErrorVerified(Throwable e, Response verifiedResponse) {
                        responseSubscriber.onErrorVerified(e, verifiedResponse);
                    }
                });
    }

    /**
     * Returns the LiveData at once, and its value arrives later. A non-empty cache is posted
     * without a network call, so server changes are not seen until something refetches. An empty
     * cache, which includes an account with no payees, triggers requestPayees on every call.
     */
    public MutableLiveData<RepositoryData<List<Payee>>> loadPayees(Long participantId) {

        if (payees.size() > 0) {
            payeesLiveData.postValue(new RepositoryData<>( payees, null) );
        } else {

            requestPayees(participantId, null)
                    .subscribeOn(getUiScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResponseSubscriber() {

                        @Override
                        public void onNextVerified(Object response) {
                            super.onNextVerified(response);
                            // setValue works here because observeOn(mainThread) delivers on the
                            // main thread. The value posted is the payees field that cachePayees
                            // has just filled, not the emitted result.
                            payeesLiveData.setValue(new RepositoryData<>( payees, null ) );
                        }

                        @Override
                        public void onErrorVerified(@NonNull Throwable e, @Nullable Response verifiedResponse) {
                            super.onErrorVerified(e, verifiedResponse);
                            payeesLiveData.setValue( new RepositoryData<>( null, verifiedResponse) );
                        }
                    });
        }
        return payeesLiveData;
    }

    public MutableLiveData<RepositoryData<Payee>> getPayeeLiveData() {
        return payeeLiveData;
    }

    /**
     * Returns the cache list itself, so changes made through it change what later posts carry.
     */
    public List<Payee> getPayees2() {
        return payees;
    }

    public MutableLiveData<RepositoryData<List<Payee>>> refreshPayeesLiveData() {
        // Re-posts the current cache so observers receive it again without a fetch.
        payeesLiveData.postValue( new RepositoryData<> (payees, null));
        return payeesLiveData;
    }

    /**
     * Fetches, sorts and caches the payees. A failed fetch reaches the subscriber as an error and
     * leaves the cache as it was. When a second observable is given, the two are zipped and only
     * the payees result is kept; there a failed fetch passes on the cached payees, so the chain
     * goes on. The result then waits for both to emit.
     */
    public Observable requestPayees(Long participantId, Observable observable) {
        logger.debug("begin participantId {} ", participantId);
        Observable payeesObservable;

        // Fetches one PayeesResponse, flattens it into single payees, collects them into one list
        // sorted by compareByNickname, and caches it. toSortedList waits for the fetch to
        // complete, so each successful fetch emits a single list.
        payeesObservable =
                ZaldatixApplication.getZaldatixApi()
                        .getPayees(participantId)
                        .subscribeOn(getUiScheduler())
                        .observeOn(getIoScheduler())
                        .flatMap(PayeesRepo::fromPayeesResponse)
                        .toSortedList(PayeesRepo::compareByNickname)
                        .toObservable()
                        .flatMap( (list) -> cachePayees(list));

        if (observable != null) {
            // onErrorResumeNext sits before zipWith, so it replaces only a failed payee fetch; an
            // error from the other observable still fails the zip.
            return payeesObservable.onErrorResumeNext(Observable.just(payees)).zipWith(observable, new BiFunction() {
                @Override
                public Object apply(Object o, Object o2) throws Exception {
                    return o;
                }
            });
        } else {
            return payeesObservable;
        }
    }

    /**
     * Same flow as savePayee4, for an edit: update on the server, refetch the list, then post it
     * and notify the caller on the main thread. A failed update is forwarded without a refetch.
     */
    public void updatePayee2(Payee payee, ResponseSubscriber<PayeeResponse> responseSubscriber) {
        ZaldatixApplication.getZaldatixApi().updatePayee(ZaldatixApplication.getParticipantId(), payee)
                .subscribeOn(getUiScheduler())
                .observeOn(getIoScheduler())
                .subscribeWith(new ResponseSubscriber<PayeeResponse>() {
                    @Override
                    public void onNextVerified(PayeeResponse response) {
                        super.onNextVerified(response);

                        requestPayees(ZaldatixApplication.getParticipantId(),null)
                                .subscribeOn(getUiScheduler())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new ResponseSubscriber() {
                                    @Override
                                    public void onNextVerified(Object result) {
                                        super.onNextVerified(result);

                                        runOnMainThread( (o) -> {
                                            payeesLiveData.postValue(new RepositoryData<>( payees, null));
                                            responseSubscriber.onNextVerified(response);
                                        });
                                    }

                                    private void forwardError( ResponseSubscriber subscriber, Throwable e, Response verifiedResponse, Object o) throws Exception {
                                        responseSubscriber.onErrorVerified( e, verifiedResponse );
                                    }

                                    @Override
                                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response verifiedResponse) {
                                        super.onErrorVerified(e, verifiedResponse);
                                        runOnMainThread((o) -> forwardError(responseSubscriber, e, verifiedResponse, o));
                                    }
                                });
                    }

                    private void forwardError( ResponseSubscriber subscriber, Throwable e, Response verifiedResponse, Object o) throws Exception {
                        responseSubscriber.onErrorVerified(e, verifiedResponse);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response verifiedResponse) {
                        runOnMainThread((o) -> forwardError( responseSubscriber, e, verifiedResponse, o));
                    }
                });
    }

    // Accessors for the subscriber classes nested below.
    static List accessPayees(PayeesRepo repo) {
        return repo.payees;
    }

    static MutableLiveData accessPayeesLiveData(PayeesRepo repo) {
        return repo.payeesLiveData;
    }

    /**
     * Handles an add-payee result. Its repo and payee fields must be set before a result arrives,
     * because both callbacks dereference repo.
     */
    static class AddPayeeSubscriber
    extends ResponseSubscriber<PayeeResponse> {
        Payee payee;
        PayeesRepo repo;

        private void postFailure(Response response, Object object) throws Exception {
            this.repo.getPayeeLiveData().postValue(new RepositoryData(null, response));
        }

        private void postPayee(Payee payee, Object object) throws Exception {
            this.repo.getPayeeLiveData().postValue(new RepositoryData<Payee>(payee, null));
            PayeesRepo.accessPayeesLiveData(this.repo).postValue(new RepositoryData(PayeesRepo.accessPayees(this.repo), null));
        }

        @Override
        public void onNextVerified(PayeeResponse payeeResponse) {
            super.onNextVerified(payeeResponse);
            // The server's returned payee is appended at the end of the local list, without the
            // sort that requestPayees applies.
            PayeesRepo.accessPayees(this.repo).add(payeeResponse.getPayee());
            BaseRepository baseRepository = this.repo;
            // postPayee posts this.payee, the payee held by the subscriber, to payeeLiveData, not
            // the payee in the server response.
            Payee payee = this.payee;
            baseRepository.runOnMainThread(o -> this.postPayee(payee, o));
        }

        @Override
        public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
            PayeesRepo payeesRepo = this.repo;
            // A failure posts a null payee with the response, and leaves the list unchanged.
            payeesRepo.runOnMainThread(o -> this.postFailure(response, o));
        }
    }
}
