/*
 * Loads linked bank accounts for each product, sorts them, caches them by product id and publishes
 * the cache through LiveData. loadAccounts builds one request chain per product. As each chain is
 * assembled it fills both accountsByProduct and the application-wide map, and the chains are then
 * zipped into one Observable that only signals completion. getAccountsForProduct and
 * getAllAccounts post the cached map, loading first on a cache miss. The getVerified methods read
 * the same map, so they only see products already loaded.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.BankAccountsResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BankAccountsRepo extends BaseRepository {
    /**
     * Package-visible cache keyed by product id; every RepositoryData posted holds this same map
     * object, so observers see later changes to it.
     */
    HashMap<Long, List<BankAccount>> accountsByProduct = new HashMap<>();
    private MutableLiveData<RepositoryData<HashMap<Long, List<BankAccount>>>> accountsLiveData = new MutableLiveData<>();

    public BankAccountsRepo() { }

    /**
     * Pairs a product id with its account request chain; extractObservables returns the chains in
     * the same order as the list.
     */
    private static class BankAccountMap {
        Long productId;
        Observable<BankAccountsResponse> observable;

        public BankAccountMap(Long id, Observable<BankAccountsResponse> obs) {
            productId = id;
            observable = obs;
        }

        public static List<Observable<BankAccountsResponse>> extractObservables(List<BankAccountMap> bmaps) {
            List<Observable<BankAccountsResponse>> observables = new ArrayList<>();

            int i = 0;
            while (i < bmaps.size()) {
                observables.add(bmaps.get(i).observable);
                i++;
            }

            return observables;
        }
    }

    private static ObservableSource<BankAccount> toAccountObservable(BankAccountsResponse accountsResponse) throws Exception {
        return Observable.fromIterable(accountsResponse.getBankAccounts());
    }

    /**
     * Orders by nickname ignoring case, then breaks ties by institution, also ignoring case;
     * StringUtils puts null before any text. Example: "Savings" and "savings" tie on nickname, so
     * institution decides.
     */
    private static int compareAccounts(BankAccount acct1, BankAccount acct2) {
        String inst1 = acct1.getInstitution();
        String inst2 = acct2.getInstitution();
        return StringUtils.compareIgnoreCase(acct1.getNickname(), acct2.getNickname()) == 0
                ? StringUtils.compareIgnoreCase(inst1, inst2)
                : StringUtils.compareIgnoreCase(acct1.getNickname(), acct2.getNickname());
    }

    // The zipped value only signals that all requests have finished.
    private static Integer combineResults(Object[] results) throws Exception {
        return 0;
    }

    /**
     * Drops only this repository's entry; the application-wide map keeps its list, and the next
     * getAccountsForProduct for that id loads again.
     */
    public void clearProductAccounts(Long productId) {
        accountsByProduct.remove(productId);
    }

    /**
     * Each chain flattens the response into single accounts, sorts them with compareAccounts and
     * stores the sorted list; an empty products list gives an Observable that completes without
     * emitting, in either branch.
     */
    public Observable loadAccounts(List<Product> products, Observable prevObservable) {
        List<BankAccountMap> observables = new ArrayList<>();

        for (Product product : products) {
            Observable accountObservable = ZaldatixApplication.getZaldatixApi().getProductBankAccounts(product.getId())
                    .subscribeOn(getUiScheduler())
                    .observeOn(Schedulers.io())
                    .flatMap(res -> toAccountObservable(res))
                    .toSortedList((BankAccount t1, BankAccount t2) -> compareAccounts(t1, t2))
                    .to(new Function<Single<List<BankAccount>>, Single<List<BankAccount>>>() {
                        @Override
                        public Single<List<BankAccount>> apply(Single<List<BankAccount>> listSingle) throws Exception {
                            // Both the application-wide cache and this repository's map receive
                            // the same sorted list for the product, replacing any earlier entry.
                            // blockingGet runs when the chain is assembled here, so this call
                            // waits for the request before loadAccounts returns. A failed request
                            // stores nothing, so a later getAccountsForProduct asks again.
                            ZaldatixApplication.getBankAccountsByProduct().remove(product.getId());
                            accountsByProduct.remove(product.getId());
                            // Compared by identity, not content, so a successful request with no
                            // accounts returns a different empty list and is still stored.
                            List<BankAccount> failed = new ArrayList<>();
                            List<BankAccount> list = listSingle.onErrorReturnItem(failed).blockingGet();
                            if (list != failed) {
                                ZaldatixApplication.getBankAccountsByProduct().put(product.getId(), list);
                                accountsByProduct.put(product.getId(), list);
                            }
                            return listSingle;
                        }
                    }).toObservable();

            observables.add(new BankAccountMap(product.getId(), accountObservable));
        }

        if (prevObservable != null) {
            // zipWith takes the list itself as an Iterable: the n-th item of prevObservable is
            // paired with the n-th chain object, that object is emitted, and the stream ends when
            // either side runs out.
            Observable combined = prevObservable.zipWith(BankAccountMap.extractObservables(observables), new BiFunction() {
                @Override
                public Object apply(Object o, Object o2) throws Exception {
                    return o2;
                }
            });

            return combined;
        } else {
            // Emits 0 once, after one item has come from every chain; if any chain fails the zip
            // fails, and if one completes empty, no 0 is emitted.
            return Observable.zip(BankAccountMap.extractObservables(observables), objects -> {
                return BankAccountsRepo.combineResults(objects);
            });
        }
    }

    /**
     * Posts the cached map even when it is empty and starts no load; postValue delivers it on the
     * main thread later, so the returned LiveData may not hold it yet.
     */
    public MutableLiveData<RepositoryData<HashMap<Long, List<BankAccount>>>> getAllAccounts() {
        accountsLiveData.postValue(new RepositoryData<>(accountsByProduct, null));

        return accountsLiveData;
    }

    /**
     * Only an absent entry starts a load; a product cached with an empty list counts as loaded. On
     * a miss the calling thread waits for the request inside loadAccounts, then success posts the
     * whole map and an error posts the Response with no data.
     */
    public MutableLiveData<RepositoryData<HashMap<Long, List<BankAccount>>>> getAccountsForProduct(Product product) {
        if (accountsByProduct.get(product.getId()) != null) {
            accountsLiveData.postValue(new RepositoryData<>(accountsByProduct, null));
        } else {
            List<Product> accounts = new ArrayList<>();
            accounts.add(product);

            loadAccounts(accounts, null)
                    .subscribeOn(getUiScheduler())
                    .observeOn(getIoScheduler())
                    .subscribeWith(new ResponseSubscriber() {
                        @Override
                        public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
                            super.onErrorVerified(throwable, response);
                            runOnMainThread(o -> postResponse(response, o));
                        }

                        @Override
                        public void onNextVerified(Object response) {
                            super.onNextVerified(response);
                            runOnMainThread(o -> postAccounts(o));
                        }

                        private void postAccounts(Object o) throws Exception {
                            accountsLiveData.postValue(new RepositoryData<>(accountsByProduct, null));
                        }

                        private void postResponse(Response response, Object o) throws Exception {
                            accountsLiveData.postValue(new RepositoryData<>(null, response));
                        }
                    });
        }

        return accountsLiveData;
    }

    /**
     * Returns the first account in sorted order whose verification status is "Verified", ignoring
     * case, or null when none matches or the product is not loaded.
     */
    public BankAccount getVerifiedAccount(Long productId) {
        List<BankAccount> accounts = accountsByProduct.get(productId);

        if (accounts != null) {
            for (BankAccount account : accounts) {
                if ("Verified".equalsIgnoreCase(account.getVerificationStatusType())) {
                    return account;
                }
            }
        }

        return null;
    }

    /**
     * Uses the same test as getVerifiedAccount but collects every match; for a product not yet
     * loaded it returns an empty list, not null.
     */
    public List<BankAccount> getVerifiedAccounts(Long productId) {
        List<BankAccount> accounts = accountsByProduct.get(productId);
        List<BankAccount> verifiedAccounts = new ArrayList<>();

        if (accounts != null) {
            for (BankAccount account : accounts) {
                if ("Verified".equalsIgnoreCase(account.getVerificationStatusType())) {
                    verifiedAccounts.add(account);
                }
            }
        }

        return verifiedAccounts;
    }
}
