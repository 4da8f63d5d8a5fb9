/*
 * Base for account list screens: it works out the user's total balance and opens a product's
 * overview or investments page when one is tapped. createBalanceObservable marks the load in
 * progress and hands the product flow from createAccountsFlow as the innermost argument of a
 * nested set of repository calls; the outer result is flat-mapped through markCompleted, which
 * sets the state to completed and emits the sum. computeBalances builds the total in the shared
 * balanceSum and pushes it to onBalanceUpdated on the main thread. Subclasses react by overriding
 * onBalanceUpdated and the onNext of createBalanceObserver.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.AccountRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.ExpiredAccountRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.adapter.InvestmentsRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseAccountsFragment extends BaseFragment implements AccountRecyclerViewAdapter.OnAccountRecyclerViewAdapterListener, ExpiredAccountRecyclerViewAdapter.OnExpiredAccountRecyclerViewAdapterListener, InvestmentsRecyclerViewAdapter.OnInvestmentRecyclerViewAdapterListener {

    private static Logger log = LoggerFactory.getLogger(BaseAccountsFragment.class);
    protected final List<DerivedProduct> accounts = new ArrayList<>();
    protected final List<DerivedProduct> expiredAccounts = new ArrayList<>();
    protected final List<DerivedProduct> investmentAccounts = new ArrayList<>();
    protected AccountRecyclerViewAdapter accountsAdapter;
    protected InvestmentsRecyclerViewAdapter investmentsAdapter;
    protected ExpiredAccountRecyclerViewAdapter expiredAdapter;
    protected RecyclerView accountsRecyclerView;
    protected RecyclerView investmentsRecyclerView;
    protected RecyclerView expiredRecyclerView;
    protected BigDecimal totalBalance = new BigDecimal(0);

    /**
     * Shared by createAccountsFlow, which resets it, computeBalances, which adds to it, and
     * markCompleted, which emits it; the reset stops a refresh from adding onto the previous
     * total.
     */
    final AtomicReference<BigDecimal> balanceSum = new AtomicReference<>(BigDecimal.ZERO);
    /**
     * Set to IN_PROGRESS when createBalanceObservable starts and to COMPLETED by markCompleted;
     * read through getLoadState.
     */
    AtomicReference<String> loadState = new AtomicReference<>("INTIAL");

    /**
     * Resets the running sum before fetching the participant's product list, then hands each
     * emitted list to computeBalances.
     */
    private Observable createAccountsFlow() {
        balanceSum.set(BigDecimal.ZERO);
        return ZaldatixApplication.getRepositoryManager().getProductsRepo().fetchProductList(ZaldatixApplication.getParticipantId())
                .flatMap(this::computeBalances);
    }

    /**
     * The total is built from the application's sorted derived products, not from the argument,
     * which is only re-emitted one item at a time; example: an available balance of 100 plus
     * investment balances of 50 and 25, on a product whose rules report investments, gives 175.
     */
    private ObservableSource computeBalances(List<?> derivedProducts) throws Exception {
        for (DerivedProduct prod : ZaldatixApplication.getSortedDerivedProducts()) {
            ZaldatixApplication.classifyProduct(prod);
            BigDecimal availableBalance = prod.getProductDetail().getAvailableBalance();
            if (availableBalance != null) {
                balanceSum.set(balanceSum.get().add(availableBalance));
            }
            ProductRules rules = ZaldatixApplication.getProductRules(prod.getId());
            // Investment balances count only when the product's rules are cached and report
            // investments; each null balance is skipped.
            if ((rules != null) && rules.getInvestmentsPresent()) {
                ZaldatixApplication.setProductsLoaded(true);
                BigDecimal ibnp = prod.getProductNonNotionalDetail().getInvestmentBalance();
                BigDecimal ihb = prod.getProductNonNotionalDetail().getInvestmentHsbaTotalBal();
                BigDecimal ibb = prod.getProductNonNotionalDetail().getInvestmentBmtTotalBal();
                if (ibnp != null) {
                    balanceSum.set(balanceSum.get().add(ibnp));
                }
                if (ihb != null) {
                    balanceSum.set(balanceSum.get().add(ihb));
                }
                if (ibb != null) {
                    balanceSum.set(balanceSum.get().add(ibb));
                }
            }
        }
        // Delivers the finished total to onBalanceUpdated on the main thread in its own one-item
        // stream, before the products are passed on.
        Observable.just(balanceSum.get()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(this::onBalanceUpdated);
        return Observable.fromIterable(derivedProducts).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Used as a flatMap function, so the returned Observable is flattened and the sum is emitted;
     * it runs for each item that reaches the end of the chain.
     */
    private Object markCompleted(Object unused) throws Exception {
        loadState.set("COMPLETED");
        return Observable.just(balanceSum.get());
    }

    protected String getLoadState() {
        return loadState.get();
    }

    protected Observable<BigDecimal> createBalanceObservable() {

        loadState.set("IN_PROGRESS");
        // Without a participant id nothing is loaded, and the current sum (zero, or the last
        // computed total) is emitted at once.
        if (ZaldatixApplication.getParticipantId() == null) {
            return Observable.just(balanceSum.get())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        RepositoryManager mgr = ZaldatixApplication.getRepositoryManager();

        // The calls nest outward from createAccountsFlow, through debit cards, bank accounts,
        // product dependents, relations, payees and expenses, to dependents.
        return mgr.getDependentRepo()
                .loadDependents(mgr.getExpensesRepo().loadExpenses(
                        ZaldatixApplication.getParticipantId(),
                        mgr.getPayeesRepo().requestPayees(
                                ZaldatixApplication.getParticipantId(),
                                mgr.getBeneficiariesRepo().fetchRelations(
                                        ZaldatixApplication.getParticipantId(),
                                        mgr.getDependentRepo().loadProductDependents(
                                                ZaldatixApplication.getNonOcProducts(),
                                                mgr.getBankAccountsRepo().loadAccounts(
                                                        ZaldatixApplication.getNonOcProducts(),
                                                        mgr.getDebitCardRepo().loadDebitCards(
                                                                ZaldatixApplication.getNonOcProducts(),
                                                                createAccountsFlow()
                                                        )
                                                )
                                        )
                                )

                        )
                )).flatMap(this::markCompleted)
                .subscribeOn(ZaldatixApplication.getExecutorScheduler())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Shows or hides the refresh indicator, then registers the subscription so it can be disposed
     * with the fragment.
     */
    protected void loadBalance(DisposableObserver<BigDecimal> observer, boolean setRefreshing) {
        setRefreshingState(setRefreshing);
        addDisposable(
                createBalanceObservable()
                        .subscribeWith(observer));

    }

    protected void refreshBalances(boolean setRefreshing) {
        // A one-item stream moves the work onto a computation thread, and loadBalance starts from
        // its completion callback.
        Observable.just(1)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseSubscriber<Integer>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        loadBalance(createBalanceObserver(), setRefreshing);
                    }
                });
    }

    @Override
    public boolean hasSwipeRefresh() {
        return true;
    }

    /**
     * Applies the same rules as computeBalances to the given products, but with a local sum that
     * leaves the shared field alone, and adds investment balances only when asked; example:
     * available balances of 100 and 40 give 140 with calculateInvestmentBal false.
     */
    protected BigDecimal sumBalances(List<DerivedProduct> products, Boolean calculateInvestmentBal) {
        AtomicReference<BigDecimal> balanceSum = new AtomicReference<>(BigDecimal.ZERO);
        for (DerivedProduct prod : products) {
            ZaldatixApplication.classifyProduct(prod);
            BigDecimal availableBalance = prod.getProductDetail().getAvailableBalance();
            if (availableBalance != null) {
                balanceSum.set(balanceSum.get().add(availableBalance));
            }
            if (calculateInvestmentBal){
                ProductRules rules = ZaldatixApplication.getProductRules(prod.getId());
                if ((rules != null) && rules.getInvestmentsPresent()) {
                    ZaldatixApplication.setProductsLoaded(true);
                    BigDecimal ibnp = prod.getProductNonNotionalDetail().getInvestmentBalance();
                    BigDecimal ihb = prod.getProductNonNotionalDetail().getInvestmentHsbaTotalBal();
                    BigDecimal ibb = prod.getProductNonNotionalDetail().getInvestmentBmtTotalBal();
                    if (ibnp != null) {
                        balanceSum.set(balanceSum.get().add(ibnp));
                    }
                    if (ihb != null) {
                        balanceSum.set(balanceSum.get().add(ihb));
                    }
                    if (ibb != null) {
                        balanceSum.set(balanceSum.get().add(ibb));
                    }
                }
            }

        }
        return balanceSum.get();

    }

    /**
     * The default observer ignores every value; subclasses override onNext to use the total.
     */
    protected DisposableObserver<BigDecimal> createBalanceObserver() {

        return new ResponseSubscriber<BigDecimal>() {

            @Override
            public void onNext(BigDecimal balanceSum) {
                // left empty for subclasses to override
            }
        };
    }

    protected void onBalanceUpdated(BigDecimal balanceSum) {
        // no-op by default; subclasses may override
    }

    @Override
    public void onProductClicked(DerivedProduct product, int mainActionRes, int iconColorRes, CharSequence accountNameDisplay) {
        // When already inside an account overview, that activity is closed first, so the new one
        // replaces it.
        if (getActivity() instanceof AccountOverviewActivity) {
            getActivity().finish();
        }

        // A null or empty type becomes "", so the comparison below never runs on null.
        String productType = StringUtils.isEmpty(product.getProductType()) ? "" : product.getProductType();


        if (productType.equalsIgnoreCase(ProductType.HSAI.name())) {
            BaseActivity.openWebUrl(getActivity(), URLs.getInvestmentsUrl(product));
        } else {
            Intent intent = new Intent(getActivity(), AccountOverviewActivity.class);
            intent.putExtra("EXTRA_PRODUCT", StringTools.toJson(product));
            // Example: a previous-year product that has not expired gets no colour extra; every
            // other product gets one.
            if (DerivedProduct.isExpiredProduct(product) || !DerivedProduct.isPreviousYearProduct(product)) {
                intent.putExtra("EXTRA_PRODUCT_COLOR", iconColorRes);
            }
            intent.putExtra("EXTRA_PRODUCT_DISPLAY_NAME", accountNameDisplay);
            startActivity(intent);
        }

    }

    @Override
    public void onInvestmentsChanged(boolean refreshBalances) {
        // do nothing
    }

}
