/*
 * Keeps the participant's dependents, and the dependents of each product, in memory and publishes
 * them through LiveData. Each load runs the API call, flattens the response into single
 * dependents, sorts them by last name and then first name, and stores the sorted list. The store
 * happens inside a to() converter that blocks on the request while the chain is built, so the
 * caches are already filled when the load method returns. addDependent posts a new dependent to
 * the API and keeps the cached list sorted. An optional gate observable can be zipped with a load.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Name;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.DependentResponse;
import com.ob.ws.dom.message.DependentsResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.enums.DependentRelationshipType;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DependentRepo extends BaseRepository {
    private Logger logger = LoggerFactory.getLogger(DependentRepo.class);

    /**
     * Maps each product id to that product's sorted dependents, with self entries left out.
     * ProductDependentsSubscriber reads this map directly.
     */
    HashMap<Long, List<Dependent>> productDependents = new HashMap<>();
    /**
     * Holds the participant's dependents sorted by last name and then first name. loadDependents
     * replaces the contents, and addDependent appends and re-sorts, so the list object itself is
     * never reassigned.
     */
    List<Dependent> dependents = new LinkedList<>();
    private MutableLiveData<RepositoryData<HashMap<Long, List<Dependent>>>> productDependentsLiveData = new MutableLiveData<>();
    private MutableLiveData<RepositoryData<List<Dependent>>> dependentsLiveData = new MutableLiveData<>();
    private MutableLiveData<RepositoryData<Dependent>> dependentLiveData = new MutableLiveData<>();

    private static ObservableSource<Dependent> toDependentSource(DependentsResponse response) throws Exception {
        List<Dependent> dependents = response.getDependents();
        return Observable.fromIterable(dependents);
    }

    /**
     * Orders by last name and then first name, using case-sensitive String.compareTo. For example,
     * "Lee, Ana" sorts before "Lee, Bo" because the last names tie and "Ana" < "Bo". A lowercase
     * last name sorts after any uppercase one. A null name or name part throws
     * NullPointerException. Note that firstFirst holds the last-name comparison.
     */
    private static int compareByFullName(Dependent o1, Dependent o2) {
        Name o1Name = o1.getName(), o2Name = o2.getName();
        int firstFirst = o1Name.getLast().compareTo(o2Name.getLast());
        if (firstFirst == 0) {
            return o1Name.getFirst().compareTo(o2Name.getFirst());
        } else {
            return firstFirst;
        }
    }

    private static int compareByFullNameCopy(Dependent o1, Dependent o2) {
        Name o1Name = o1.getName(), o2Name = o2.getName();
        int firstFirst = o1Name.getLast().compareTo(o2Name.getLast());
        if (firstFirst == 0) {
            return o1Name.getFirst().compareTo(o2Name.getFirst());
        } else {
            return firstFirst;
        }
    }

    private void sortDependents() {
        // The converter runs as soon as to() is called, so blockingGet first collects a sorted
        // copy of the cache. Clearing and refilling the cache afterwards works because the copy no
        // longer reads from it.
        Observable.fromIterable(dependents).toSortedList((o1, o2) -> compareByFullNameCopy(o1, o2)).to(listSingle -> {
            List<Dependent> dependentSorted = listSingle.blockingGet();
            dependents.clear();
            dependents.addAll(dependentSorted);
            logger.debug("dependent for  size {}", dependentSorted.size());
            return listSingle;
        }).subscribe();
    }

    /**
     * Posts a new dependent for the participant, adds it to the sorted cache and
     * publishes the updated list before notifying the caller.
     */
    public void addDependent(Dependent dependent, ResponseSubscriber<DependentResponse> subscriber) {
        ZaldatixApplication.getZaldatixApi().postDependentParticipant(ZaldatixApplication.getParticipantId(), dependent).
                subscribeOn(getUiScheduler()).
                observeOn(getIoScheduler()).
                subscribeWith(new ResponseSubscriber<DependentResponse>() {
                    @Override
                    public void onNextVerified(DependentResponse dependentResponse) {
                        super.onNextVerified(dependentResponse);
                        // The cache is updated and re-sorted before anything is posted, so
                        // observers and the caller both see the new dependent in order.
                        dependents.add(dependentResponse.getDependent());
                        sortDependents();
                        // On the main thread, the updated list is posted before the caller's
                        // callback runs.
                        runOnMainThread(o -> {
                            dependentsLiveData.postValue(new RepositoryData<>(dependents, null));
                            subscriber.onNextVerified(dependentResponse);
                        });

                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable t, @Nullable Response response) {
                        // A failure leaves the cache as it was and only forwards the error.
                        runOnMainThread(o -> subscriber.onErrorVerified(t, response));
                    }
                });
    }


    /**
     * Loads the dependents of every product the participant has, excluding the participant,
     * and stores them by product id.
     */
    public Observable loadProductDependents(List<Product> products, final Observable gate) {
        // Holds one observable per product; each request has already run while this list is built.
        List<Observable<List<Dependent>>> productsDependents = new ArrayList<>();
        for (Product product : products) {
            productsDependents.add(ZaldatixApplication.getZaldatixApi().getProductDependents(product.getId())
                    .subscribeOn(getUiScheduler())
                    .onErrorResumeNext(Observable.empty())
                    .observeOn(getIoScheduler())
                    .flatMap(DependentRepo::toDependentStream)
                    .filter(DependentRepo::isNotSelf)
                    .toSortedList((o1, o2) -> compareByFullNameAlt(o1, o2))
                    .to(new Function<Single<List<Dependent>>, Single<List<Dependent>>>() {
                        @Override
                        public Single<List<Dependent>> apply(Single<List<Dependent>> listSingle) throws Exception {
                            // Blocks until this product's dependents arrive, because the converter
                            // runs during assembly. Products are therefore fetched one after
                            // another inside the loop.
                            List<Dependent> dependentSorted = listSingle.blockingGet();
                            productDependents.remove(product.getId());
                            productDependents.put(product.getId(), dependentSorted);
                            logger.debug("dependent for product id {} , size {}", product.getId(), dependentSorted.size());
                            return listSingle;
                        }
                    }).toObservable());

        }

        // With a gate, each gate item is paired with the next element of the list, that element is
        // emitted, and the stream stops at the shorter of the two. Without a gate, zip waits for
        // one item from every product observable and emits 0. An empty products list completes
        // without emitting.
        if (gate != null) {
            return gate.zipWith(productsDependents, new BiFunction() {
                @Override
                public Object apply(Object o, Object o2) throws Exception {
                    return o2;
                }
            });
        } else {
            return Observable.zip(productsDependents, o -> {
                return 0;
            });
        }
    }

    /**
     * Returns the dependents live data, posting the cached list when there is one.
     */
    public MutableLiveData<RepositoryData<List<Dependent>>> getDependentsLiveData() {
        // A cached list is posted again. An empty cache starts a load, which fills the cache
        // before it returns, and the loaded list is posted then.
        if (dependents.size() > 0) {
            dependentsLiveData.postValue(new RepositoryData<>(dependents, null));
            return dependentsLiveData;
        } else {
            loadDependents(null);
            dependentsLiveData.postValue(new RepositoryData<>(dependents, null));
        }
        return dependentsLiveData;
    }

    /**
     * Returns the cache list itself, so any change a caller makes alters the cache.
     */
    public List<Dependent> getDependents3() {
        return dependents;
    }

    /**
     * Loads the participant's dependents, sorted by name, into the cache.
     */
    public Observable loadDependents(final Observable gate) {
        Observable observable = ZaldatixApplication.getZaldatixApi().getDependents(ZaldatixApplication.getParticipantId()).
                subscribeOn(getUiScheduler()).
                onErrorResumeNext(Observable.empty()).
                observeOn(getIoScheduler()).
                flatMap(DependentRepo::toDependentSource).
                toSortedList((o1, o2) -> compareByFullName(o1, o2)).
                to(new Function<Single<List<Dependent>>, Single<List<Dependent>>>() {
                    @Override
                    public Single<List<Dependent>> apply(Single<List<Dependent>> listSingle) throws Exception {
                        // Like the other converters, this runs during assembly, so the request
                        // completes and the cache is replaced before loadDependents returns.
                        List<Dependent> dependentSorted = listSingle.blockingGet();
                        dependents.clear();
                        dependents.addAll(dependentSorted);
                        logger.debug("dependent for  size {}", dependentSorted.size());
                        return listSingle;
                    }
                }).toObservable();

        // The load emits one sorted list, so the zip emits at most once, and it emits the gate's
        // item instead of the list.
        if (gate != null) {
            return observable.zipWith(gate, new BiFunction() {
                @Override
                public Object apply(Object o, Object o2) throws Exception {
                    return o2;
                }
            });
        }
        return observable;


    }

    private static ObservableSource<Dependent> toDependentStream(DependentsResponse response) throws Exception {
        return Observable.fromIterable(response.getDependents());
    }

    private static boolean isNotSelf(Dependent dependent) throws Exception {
        // Matches the SELF name without regard to case. A null relationship type does not match,
        // so such dependents are kept.
        return !StringUtils.equalsIgnoreCase(dependent.getRelationshipType(), DependentRelationshipType.SELF.name());
    }

    /**
     * Uses the same case-sensitive last-then-first order, here for the per-product lists.
     */
    private static int compareByFullNameAlt(Dependent a, Dependent b) {
        Name aName = a.getName(), bName = b.getName();
        int firstFirst = aName.getLast().compareTo(bName.getLast());
        if (firstFirst == 0) {
            return aName.getFirst().compareTo(bName.getFirst());
        } else {
            return firstFirst;
        }
    }

    MutableLiveData<RepositoryData<HashMap<Long, List<Dependent>>>> getProductDependentsLiveData() {
        return productDependentsLiveData;
    }
}
