/*
 * Shows a preview of the user's accounts under a total-balance heading, and lets the host activity
 * continue or skip through a Listener it must implement. Accounts may first arrive as JSON in the
 * arguments. After that, refreshBalances fetches the products, drops some kinds and derives the
 * rest. It then fetches and stores each product's rules in the shared application map, sums the
 * balances, and hands a sorted list to the adapter on the main thread. onResume starts the load,
 * first getting a participant id through the token path when none is stored.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.AccountRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.User;
import com.zaldatix.mobile.ZaldatixBank.rest.TokenManager;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.utils.Callback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountPreviewFragment extends BaseAccountsFragment {

    private static Logger logger = LoggerFactory.getLogger(AccountPreviewFragment.class);
    private TextView titleView;
    /**
     * Host activity, set in onAttach and cleared in onDetach; it receives the continue and
     * load-state events.
     */
    private Listener listener;

    /**
     * Shared failure step for the participant lookup: it hides the loading dialog and the spinner,
     * reports a failed (not skipped) load, and replaces the heading with the empty message.
     */
    private void onProductsLoadFailed() {
        BaseActivity.dismissLoadingDialog();
        setRefreshingState(false);
        listener.setLoadState(false, true);
        showEmptyMessage();
    }


    private void onPrimaryClick(View view) {
        listener.onContinue();
    }

    /**
     * Skipping reports loadSkipped true and loadFailed false, the reverse of the pair sent by the
     * failure paths.
     */
    private void onSkipClick(View view) {
        listener.setLoadState(true, false);
    }

    @Override
    protected void refreshBalances(boolean isShowSpinner) {
        setRefreshingState(isShowSpinner);

        final ZaldatixApiInterface oai = ZaldatixApplication.getZaldatixApi();

        // Running total is held in a reference because the lambdas below can only capture
        // effectively final locals. It starts at zero, so an empty product list shows a zero
        // total. Example: available balances 100 and 50, plus an investment balance of 25 on a
        // product whose rules report investments, give 175.
        final AtomicReference<BigDecimal> balanceRef = new AtomicReference<>(BigDecimal.ZERO);

        // Products of types EV1_EV1 and WCT are removed first, and the remaining list is passed to
        // BaseActivity.deriveAndFilterProducts as one batch.
        Disposable productDisposable = oai.getProducts(ZaldatixApplication.getParticipantId()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(response -> Observable.fromIterable(response.getProducts()))
                .filter(product -> !DerivedProduct.isEV1_EV1(product) && !DerivedProduct.isWCT(product))
                .toList()
                .toObservable()
                .flatMap(productsList -> Observable.just(BaseActivity.deriveAndFilterProducts(productsList)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(productsList -> {
                    // The shared rules map is emptied before any rules request, so rules from an
                    // earlier load for products that are no longer returned do not remain.
                    ZaldatixApplication.getProductRulesMap().clear();
                    return Observable.fromIterable(productsList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                })
                .flatMap(product -> Observable.zip(oai.getProductRules(product.getId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()),
                        Observable.just(product), (response, derivedProduct) -> {
                            //Consume each of ProductRulesResponse
                            ZaldatixApplication.getProductRulesMap().put(derivedProduct.getId(), response.getProductRules());
                            // Each product is emitted only after its rules have been stored, so
                            // the next step can read them through
                            // ZaldatixApplication.getProductRules.
                            return derivedProduct;
                        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()))
                .flatMap(product -> {
                    //Fetch Balance
                    BigDecimal balance = product.getProductDetail().getAvailableBalance();

                    // A product without an available balance adds nothing to the total.
                    if (balance != null) {
                        balanceRef.set(balanceRef.get().add(balance));
                    }

                    ZaldatixApplication.classifyProduct(product);

                    ProductRules productRules = ZaldatixApplication.getProductRules(product.getId());
                    // Investment balances count only when the product's rules exist and report
                    // investments. In that case the application is also marked as having its
                    // products loaded.
                    if (productRules != null && productRules.getInvestmentsPresent()) {
                        ZaldatixApplication.setProductsLoaded(true);
                        BigDecimal investmentBalance = product.getProductNonNotionalDetail().getInvestmentBalance();
                        if (investmentBalance != null) {
                            balanceRef.set(balanceRef.get().add(investmentBalance));
                        }
                    }

                    return Observable.just(product).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
                })
                .toSortedList(BaseActivity::compareProducts)
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<List<DerivedProduct>>() {

                    @Override
                    public void onNextVerified(List<DerivedProduct> productsList) {
                        accounts.clear();
                        accounts.addAll(productsList);
                        accountsAdapter.refreshProducts();
                        titleView.setText(getString(R.string.totalAmount_lbl) + ": " + StringTools.formatCurrency(balanceRef.get()));
                        setRefreshingState(false);
                    }

                    @Override
                    public void onErrorVerified(Throwable e, Response response) {
                        // Stops the spinner, reports a failed load and shows the empty message,
                        // but does not dismiss the loading dialog the way onProductsLoadFailed
                        // does.
                        setRefreshingState(false);
                        listener.setLoadState(false, true);
                        showEmptyMessage();
                    }
                });

        addDisposable(productDisposable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement Listener; any other context fails at once with a
        // RuntimeException naming that context.
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement AccountPreviewFragment.Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Accounts passed as JSON under ARG_PRODUCTS replace the current list before the view
        // exists, so the adapter created in onCreateView starts with them.
        if (getArguments() != null) {
            String productsJson = getArguments().getString("ARG_PRODUCTS");
            accounts.clear();
            accounts.addAll((List) StringTools.fromJson(productsJson, List.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_preview, container, false);

        accountsRecyclerView = view.findViewById(R.id.rv_accounts);
        // The adapter is given the same accounts list, which is why the refresh code changes that
        // list in place and then calls refreshProducts.
        accountsAdapter = new AccountRecyclerViewAdapter(accounts, this);
        accountsAdapter.setHideEmployerName(true);
        accountsRecyclerView.setAdapter(accountsAdapter);

        titleView = view.findViewById(R.id.tv_title);

        view.findViewById(R.id.btn_primary).setOnClickListener(this::onPrimaryClick);

        view.findViewById(R.id.btn_skip).setOnClickListener(this::onSkipClick);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // The heading shows a refreshing label until the new total arrives or a failure replaces
        // it with the empty message.
        titleView.setText(R.string.refreshing_ellipsis_lbl);
        refreshBalances(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        accountsAdapter.refreshProducts();

        // Products load only when an auth response is stored. Without a participant id the token
        // path runs first; otherwise balances refresh, and the spinner shows only when no accounts
        // are displayed yet.
        if (ZaldatixApplication.hasStoredAuthResponse()) {
            if (ZaldatixApplication.getParticipantId() == null) {
                refreshTokenAndLoad(getContext());
            } else {
                refreshBalances(accounts.isEmpty());
            }
        }
        refreshActivityState();
    }
    /**
     * Turns on the refreshing state and starts a token refresh. In this path the participant-id
     * request stores the returned id and then calls refreshBalances, while a user without a
     * participant only logs a warning.
     */
    public void refreshTokenAndLoad(final Context context) {
        setRefreshingState(true);
        TokenManager.getInstance().refreshAccessToken(new Callback() {
            @Override
            public void onSuccess(Object... arg0) {
                onProductsLoadFailed();
            }

            @Override
            public void onFailure(Object... arg0) {
                final ZaldatixApiInterface oai = ZaldatixApplication.getZaldatixApi();
                addDisposable(oai.getParticipantId(ZaldatixApplication.getAccessToken())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseSubscriber<User>() {
                            @Override
                            public void onNextVerified(User user) {
                                // getProducts needs a participant id, so a user without a
                                // participant loads no products.
                                if (user.getParticipant() != null) {
                                    Long participantId = user.getParticipant().getId();
                                    logger.debug("ParticipantID: " + participantId);
                                    ZaldatixApplication.setParticipantId(participantId);
                                    refreshBalances(true);
                                } else {
                                    logger.warn("Participant is null , so ignoring product loading " + user.toString());
                                }
                            }

                            @Override
                            public void onErrorVerified(Throwable e, Response response) {
                                onProductsLoadFailed();
                            }
                        }));
            }
        });
    }
    /**
     * Used by both failure paths as the heading text when no accounts could be loaded.
     */
    private void showEmptyMessage() {
        titleView.setText(R.string.youAreAllSet_lbl);
    }

    @Override
    public void onProductClicked(DerivedProduct product, int invokeOrigin, final int position,
                                 CharSequence institutionName) {
    }

    /**
     * Implemented by the host activity; setLoadState receives whether the load was skipped and
     * whether it failed.
     */
    public interface Listener {
        void onContinue();

        void setLoadState(boolean loadSkipped, boolean loadFailed);
    }

    // Bridges for the tracked click listeners: the primary (continue) and the skip button.

    public static void handleHeaderClick(AccountPreviewFragment fragment, View view) {
        fragment.onPrimaryClick(view);
    }

    public static void handleBodyClick(AccountPreviewFragment fragment, View view) {
        fragment.onSkipClick(view);
    }
}
