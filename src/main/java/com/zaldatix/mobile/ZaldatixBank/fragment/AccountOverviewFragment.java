/*
 * Shows a product's recent transactions, at most five, kept by status and, for notional products,
 * by plan year. onCreate fills the list right away from the app-wide per-product transaction
 * cache. Then onResume and pull-to-refresh call loadTransactions, which fetches from the API and
 * replaces the cache entry. The new list is filtered and sorted on io threads, and the shared
 * transactions list is then cleared and refilled in place on the main thread, so any adapter bound
 * to that same list object sees each update. An info button shows one of two tooltips and records
 * an analytics event.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ob.ws.dom.ProductNotional;
import com.ob.ws.dom.Transaction;
import com.ob.ws.dom.message.Response;
import com.ob.ws.dom.message.TransactionsResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.adapter.RecentTransactionsAdapter;
import com.zaldatix.mobile.ZaldatixBank.enums.TransactionStatusType;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.transactions.activities.TransactionActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//
// deals with normal/derived accounts/products
//
public class AccountOverviewFragment extends BaseFragment {

    private static Logger log = LoggerFactory.getLogger(AccountPreviewFragment.class);

    // model vars
    protected DerivedProduct product;

    // product/transaction layout
    protected final List<Transaction> transactions = new ArrayList<>();
    /**
     * Every caller checks this for null before notifying it, because it may be unset when the list
     * changes.
     */
    protected RecentTransactionsAdapter transactionsAdapter;

    public AccountOverviewFragment() {
    }

    /**
     * Returning true turns on pull-to-refresh, which reaches onRefresh and a forced reload.
     */
    @Override
    public boolean hasSwipeRefresh() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The product is read from the same literal key that AccountDetailsFragment uses;
            // unlike there, no empty check is made first.
            product = StringTools.fromJson ( getArguments().getString( "ARG_PRODUCT" ),
                                             DerivedProduct.class );

            // ******************************************************************************
            // load cached transactions
            // ******************************************************************************

            List<Transaction> cachedTransactions =
                    ZaldatixApplication.getTransactionsByProduct().get(product.getId());
            // The cache has no entry until some load has stored transactions for this product id.
            if (cachedTransactions != null) {
                // Collections.sort sorts in place, so the list held in the app-wide cache is
                // reordered too.
                Collections.sort(
                        cachedTransactions,
                        (t1, t2) -> AccountOverviewFragment.compareTransactionsByPlanYear(t1, t2));

                transactions.clear();

                // filter transactions
                for (int i = 0; i < cachedTransactions.size(); i++) {
                    Transaction t = cachedTransactions.get(i);
                    log.debug("transaction status {}, amount {}", t.getStatus(), t.getAmount());
                    // This filter repeats isRelevantTransaction; the two must be changed together,
                    // or the cached view and the refreshed view will disagree.
                    if (product.getProductNotionalDetail() != null) {
                        Date acctPlanYearEffDate, acctPlanYearExpDate, planYear;

                        ProductNotional productNotional = product.getProductNotionalDetail();

                        acctPlanYearEffDate = TimestampTools.parseIsoDate( productNotional.getAcctPlanYearEffectiveDate());
                        acctPlanYearExpDate = TimestampTools.parseIsoDate(productNotional.getAcctPlanYearExpirationDate());
                        planYear = TimestampTools.parseIsoDate(t.getPlanYear());


                        // Both ends of the range are inclusive, since compareTo < 1 means on or
                        // before the expiration date. With a year from Jan 1 to Dec 31, a plan
                        // year of Dec 31 is kept, and a null plan year is dropped.
                        if (planYear != null && planYear.compareTo(acctPlanYearEffDate) >= 0 &&
                                planYear.compareTo(acctPlanYearExpDate) < 1) {
                            // Notional products keep PAID, DENIED, PENDING and SCHEDULED; the else
                            // branch keeps PROCESSED instead of PAID and has no DENIED.
                            if (StringUtils.equalsIgnoreCase(t.getStatus(), TransactionStatusType.PAID.name())
                                    || StringUtils.equalsIgnoreCase(t.getStatus(), "DENIED")
                                    || StringUtils.equalsIgnoreCase(t.getStatus(), TransactionStatusType.PENDING.name())
                                    || StringUtils.equalsIgnoreCase(t.getStatus(), TransactionStatusType.SCHEDULED.name())) {

                                transactions.add(t);
                            }
                        }
                    } else {
                        if (StringUtils.equalsIgnoreCase( t.getStatus(),
                                                         TransactionStatusType.PROCESSED.name() )
                                || StringUtils.equalsIgnoreCase( t.getStatus(),
                                                                 TransactionStatusType.PENDING.name() )
                                || StringUtils.equalsIgnoreCase( t.getStatus(),
                                                                 TransactionStatusType.SCHEDULED.name() )) {
                            transactions.add ( t );
                        }
                    }
                    // This stops once five transactions are kept, for example after five matches.
                    // Only the loop ends, so setSkipActivityReset and setActivityOption
                    // still run when the cache fills five slots.
                    if ( transactions.size() > 4 ) {
                        break;
                    }
                }
            }
            // ******************************************************************************
        }

        // These two calls run whether or not arguments were supplied.
        setSkipActivityReset(true);
        setActivityOption(R.id.item_bottom_home, true);
    }

    /**
     * Inherited menu items are cleared so that only the help action shows.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        menu.clear();
        menuInflater.inflate(R.menu.menu_help_toolbar, menu);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadTransactions(true);
    }

    /**
     * The cached list is redrawn first and a processing message is shown when it is empty; a
     * network load then follows on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (transactionsAdapter != null) {
            transactionsAdapter.notifyDataSetChanged();
        }

        if (transactions.isEmpty()) {
            setViewVisibilityById(getView(), R.id.tvEmptyRecentTransactions, true);
            setChildText(getView(), R.id.tvEmptyRecentTransactions,
                         getString(R.string.error_empty_recent_transactions_processing));
        }

        // lastly, load the transactions
        loadTransactions(true);
    }

    /**
     * Notional products get a tooltip layout of their own; all other products share the second
     * one.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageButton button = view.findViewById(R.id.btnLabelInfo);
        if (DerivedProduct.isNotional(product)) {
            button.setOnClickListener(rbView -> onNotionalInfoClick(button, rbView));
        } else {
            button.setOnClickListener(rbView -> onInfoClick(button, rbView));
        }
    }

    /**
     * Only the help item is handled here; every other item goes to the base class.
     */
    @Override
    public boolean handleOptionsItem ( MenuItem menuItem ) {
        if ( menuItem.getItemId() == R.id.menu_toolbar_help ) {
            new MaterialDialog.Builder ( getActivity ( ) )
                    .title  ( R.string.pop_account_refresh_title  )
                    .content( R.string.pop_account_refresh_detail )
                    .positiveText(android.R.string.ok)
                    .onPositive( ( dialog, which) -> dismissDialog( dialog, which ) )
                    .build()
                    .show();
            return true;
        }

        return super.handleOptionsItem(menuItem);
    }

    // *********************************************************************************************
    //
    // Private Implementation
    //
    // *********************************************************************************************

    private void showError(@NonNull Throwable throwable, @Nullable Response response) {
        // The empty-state error text is shown only when no transactions are displayed, so a failed
        // refresh leaves the previous list visible.
        if (response != null) {
            log.warn(response.toString());
        }

        // update ui
        setRefreshingState(false);
        if (transactions.isEmpty()) {
            setViewVisibilityById( getView(),
                                   R.id.tvEmptyRecentTransactions, true );
            setChildText ( getView(),
                           R.id.tvEmptyRecentTransactions,
                           getString(R.string.error_loading_recent_transactions ) );
        }
    }

    // *********************************************************************************************
    //
    // Static Implementation
    //
    // *********************************************************************************************

    private static void dismissDialog(MaterialDialog materialDialog, DialogAction dialogAction) {
        materialDialog.dismiss();
    }

    // *********************************************************************************************
    //
    // Protected Implementation
    //
    // *********************************************************************************************

    protected void loadTransactions(boolean forceRefresh) {
        // forceRefresh only sets the refreshing indicator; the request is made either way.
        setRefreshingState(forceRefresh);
        addDisposable ( ZaldatixApplication.getZaldatixApi().getProductsTransactions ( product.getId() )
                                        .subscribeOn ( Schedulers.io ( ) )
                                        .observeOn ( AndroidSchedulers.mainThread ( ) )
                                        .subscribeWith ( new ResponseSubscriber<TransactionsResponse> ( ) {
                                            @Override
                                            public void onNextVerified ( TransactionsResponse response ) {
                                                displayTransactions (response);
                                           }

                                           @Override
                                           public void onErrorVerified ( @NonNull Throwable throwable, @Nullable Response response ) {
                                               showError ( throwable, response );
                                            }
                                        } ) );
    }

    protected void displayTransactions(TransactionsResponse response) {
        // cacheTransactions stores the raw response before filtering. The kept transactions are
        // then sorted as one list, and only the UI update runs on the main thread.
        addDisposable(Observable.just(response)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(this::cacheTransactions)
                .filter(this::isRelevantTransaction)
                .toSortedList(AccountOverviewFragment::compareTransactions)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<List<Transaction>>() {
                    @Override
                    public void onNextVerified(List<Transaction> aList) {
                        log.debug("getTransactions() {} {} ", "onNextVerified()", aList.size());

                        transactions.clear();

                        // For example, 8 relevant transactions are cut to the first 5, while 3 are
                        // kept whole.
                        int size = aList.size ( ) > 5 ? 5 : aList.size ( );
                        transactions.addAll(aList.subList ( 0, size ) );
                        if (transactionsAdapter != null) {
                            transactionsAdapter.notifyDataSetChanged();
                        }
                        if (transactions.isEmpty()) {
                            setViewVisibilityById( getView(), R.id.tvEmptyRecentTransactions, true);
                            setChildText(getView(), R.id.tvEmptyRecentTransactions,
                                    getString(R.string.error_empty_recent_transactions));
                        } else {
                            setViewVisibilityById(getView(), R.id.tvEmptyRecentTransactions, false);
                        }

                        // The all-transactions layout is shown after every successful response,
                        // even an empty one.
                        setViewVisibilityById(getView(), R.id.all_transactions_layout, true);
                        setRefreshingState(false);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
                        showError(throwable, response);
                    }
                }));
    }

    /**
     * The unfiltered list is stored, so onCreate reapplies the status and plan-year filters when
     * it reads the cache.
     */
    private ObservableSource<Transaction> cacheTransactions(TransactionsResponse aResponse) throws Exception {
        // ******************************************************************************
        // cache transactions by product
        // ******************************************************************************
        ZaldatixApplication.getTransactionsByProduct().remove(product.getId());
        ZaldatixApplication.getTransactionsByProduct().put(product.getId(), aResponse.getTransactions());
        // ******************************************************************************
        return Observable.fromIterable(aResponse.getTransactions()).observeOn(Schedulers.io()).subscribeOn(Schedulers.io());
    }

    /**
     * This mirrors the cache filter in onCreate: both ends of the plan-year range are inclusive
     * and the status sets are the same, and any other status returns false.
     */
    private boolean isRelevantTransaction(Transaction result) throws Exception {
        if (product.getProductNotionalDetail() != null) {
            Date acctPlanYearEffDate, acctPlanYearExpDate, planYear;

            ProductNotional productNotional = product.getProductNotionalDetail();

            acctPlanYearEffDate = TimestampTools
                    .parseIsoDate(productNotional.getAcctPlanYearEffectiveDate());
            acctPlanYearExpDate = TimestampTools
                    .parseIsoDate(productNotional.getAcctPlanYearExpirationDate());
            planYear = TimestampTools.parseIsoDate(result.getPlanYear());

            if (planYear != null && planYear.compareTo(acctPlanYearEffDate) >= 0 &&
                    planYear.compareTo(acctPlanYearExpDate) < 1) {
                if (StringUtils.equalsIgnoreCase(result.getStatus(), TransactionStatusType.PAID.name())
                        || StringUtils.equalsIgnoreCase(result.getStatus(), "DENIED")
                        || StringUtils.equalsIgnoreCase(result.getStatus(), TransactionStatusType.PENDING.name())
                        || StringUtils.equalsIgnoreCase(result.getStatus(), TransactionStatusType.SCHEDULED.name())) {
                    return true;
                }
            }
        } else {
            if (StringUtils.equalsIgnoreCase(result.getStatus(), TransactionStatusType.PROCESSED.name())
                    || StringUtils.equalsIgnoreCase(result.getStatus(), TransactionStatusType.PENDING.name())
                    || StringUtils.equalsIgnoreCase(result.getStatus(), TransactionStatusType.SCHEDULED.name())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Map.of builds an immutable map, which is copied into a HashMap before it goes to the
     * tracker; the product type is lower-cased with Locale.ROOT so the values do not depend on the
     * device locale.
     */
    private void onInfoClick(ImageButton button, View rbView) {
        AnalyticsHelper.getInstance().trackMobileCoreAction("link",
                new HashMap<>(Map.of(
                        "pd.actions.linkName", "northwind savings app:icon:information",
                        "pd.content.siteSectionL1", "accounts",
                        "pd.content.siteSectionL2", product.getProductType().toLowerCase(
                                Locale.ROOT),
                        "pd.content.pageName", "northwind:northwind savings app:accounts:" +
                                product.getProductType().toLowerCase(Locale.ROOT)
                                        + ":overview")));
        showTooltip(button, R.layout.view_popover_deal1);
    }

    /**
     * The analytics payload matches onInfoClick; only the tooltip layout differs.
     */
    private void onNotionalInfoClick(ImageButton button, View rbView) {
        AnalyticsHelper.getInstance().trackMobileCoreAction("link",
                new HashMap<>(Map.of(
                        "pd.actions.linkName", "northwind savings app:icon:information",
                        "pd.content.siteSectionL1", "accounts",
                        "pd.content.siteSectionL2", product.getProductType().toLowerCase(
                                Locale.ROOT),
                        "pd.content.pageName", "northwind:northwind savings app:accounts:" +
                                product.getProductType().toLowerCase(Locale.ROOT)
                                        + ":overview")));
        showTooltip(button, R.layout.view_popover_deal2);
    }

    /**
     * The whole product is passed on as JSON under EXTRA_PRODUCT.
     */
    public void openAllTransactions() {
        Intent intent = new Intent(getContext(), TransactionActivity.class);
        intent.putExtra("EXTRA_PRODUCT", StringTools.toJson(product));
        startActivity(intent);
    }

    /**
     * Used for the cached list in onCreate; it gives the same ordering as compareTransactions
     * because both pass false to the shared date comparison.
     */
    private static int compareTransactionsByPlanYear(Transaction tx1, Transaction tx2) {
        return TransactionsFragment.compareTransactionDates(tx1, tx2, false);
    }

    private static int compareTransactions(Transaction tx1, Transaction tx2) {
        return TransactionsFragment.compareTransactionDates(tx1, tx2, false);
    }
}
