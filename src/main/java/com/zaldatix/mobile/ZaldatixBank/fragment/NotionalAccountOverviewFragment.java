/*
 * Shows the overview screen for a notional account. onCreateView fills election, balance,
 * contribution and claim amounts from the product's notional detail, and switches rows and labels
 * by product type, expiry and employer funding. It binds the inherited transactions list with a
 * divider and wires one view-all button to a handler that records an analytics action and opens
 * all transactions. For plans that can expire and have not yet expired, it starts a single
 * coachmark anchored on the first election row. That coachmark shares its shown-once preference
 * key with the non-notional overview.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.elconfidencial.bubbleshowcase.BubbleShowCase;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseListener;
import com.ob.ws.dom.ProductNotional;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.RecentTransactionsAdapter;
import com.zaldatix.mobile.ZaldatixBank.coachmarks_lib.utils.CoachMarkData;
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This fragment displays notional (e.g. FSA, CSA, etc.) account information along with a list
 * of recent transactions.
 */
public class NotionalAccountOverviewFragment extends AccountOverviewFragment {

    /**
     * Anchor for the coachmark: the first available-elections row, found in onCreateView just
     * before showCoachMarks is called.
     */
    RelativeLayout anchorLayout;
    /**
     * Raised when showCoachMarks starts and lowered only in the bubble's d callback. It stays
     * raised when the host is not an AccountOverviewActivity or the tour was already seen.
     */
    boolean coachmarkShowing = false;
    /**
     * Set in onAttach; it guards showCoachMarks and the list divider.
     */
    private Context context;

    /**
     * On recent transactions click
     **/
    private void onRecentTransactionsClick(View view) {
        //Analytics
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkName", "northwind money app:link:recent transactions:view all", "pd.content.siteSectionL1", "accounts", "pd.content.siteSectionL2", product.getProductType().toLowerCase(Locale.ROOT), "pd.content.pageName", "northwind:northwind money app:accounts:" + product.getProductType().toLowerCase(Locale.ROOT) + ":overview")));
        // Navigation goes through the inherited openAllTransactions after the analytics call.
        openAllTransactions();
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param product The product to display.
     * @return A new fragment.
     */
    public static NotionalAccountOverviewFragment newInstance(DerivedProduct product) {
        // As in the non-notional overview, the product is passed as JSON in the arguments Bundle
        // because fragments are rebuilt through the no-argument constructor.
        NotionalAccountOverviewFragment fragment = new NotionalAccountOverviewFragment();

        Bundle args = new Bundle();
        args.putString("ARG_PRODUCT", StringTools.toJson(product));
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Show coachmarks
     **/
    public void showCoachMarks() {
        // Returns early while a tour is running, or before onAttach has stored a context.
        if (coachmarkShowing || context == null) {
            return;
        }
        coachmarkShowing = true;
        if (getActivity() != null && getActivity() instanceof AccountOverviewActivity) {
            // Uses the non-notional fragment's key plus the access token, so finishing the tour on
            // either screen suppresses it on both for that token.
            boolean didShow = ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean(NonNotionalAccountOverviewFragment.accountOverviewCoachmarkKey + ZaldatixApplication.getAccessToken(), false);
            if (!didShow) {
                //Analytics
                AnalyticsHelper.getInstance().trackMobileCoreAction("impressions", new HashMap<>(Map.of("pd.actions.impressions", "account detail:available balance coachmark", "pd.content.siteSectionL1", "accounts", "pd.content.siteSectionL2", product.getProductType().toLowerCase(), "pd.content.pageName", "northwind:northwind money app:accounts:" + product.getProductType().toLowerCase() + ":overview")));

                ((AccountOverviewActivity) getActivity()).fragmentContainer.getParent().requestChildFocus(((AccountOverviewActivity) getActivity()).fragmentContainer, ((AccountOverviewActivity) getActivity()).fragmentContainer);
                // A single bubble anchored on anchorLayout. Its d callback ends the tour rather
                // than building a second bubble.
                new BubbleShowCaseBuilder(getActivity())
                        .H(CoachMarkData.Companion.getCoachMarkTitle())
                        .e(CoachMarkData.Companion.getAvailableBalanceDescription())
                        .b(BubbleShowCase.ArrowPosition.TOP)
                        .c(Color.WHITE)
                        .G(Color.BLACK)
                        .I(Gravity.CENTER)
                        .f(15)
                        .F(anchorLayout)
                        .B(new BubbleShowCaseListener() {
                            // Callbacks a, b and c do nothing.
                            @Override
                            public void a(@NonNull BubbleShowCase bubbleShowCase) {

                            }

                            @Override
                            public void b(@NonNull BubbleShowCase bubbleShowCase) {
                            }

                            @Override
                            public void c(@NonNull BubbleShowCase bubbleShowCase) {
                            }

                            @Override
                            public void d(@NonNull BubbleShowCase bubbleShowCase) {
                                // context was non-null when showCoachMarks was entered, as checked
                                // at its top.
                                FirebaseAnalyticsUtils.logEvent(context, "OB_COACHMARK_ACCOUNT_OVERVIEW_BALANCE");
                                AnalyticsHelper.getInstance().trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkname", "northwind money app:button:account detail:available balance coachmark:got it", "pd.content.siteSectionL1", "accounts", "pd.content.siteSectionL2", product.getProductType().toLowerCase(), "pd.content.pageName", "northwind:northwind money app:accounts:" + product.getProductType().toLowerCase() + ":overview")));

                                // Saves the seen flag for this token and lowers coachmarkShowing.
                                // A tour that never reaches this callback is offered again on a
                                // later call.
                                ZaldatixApplication.getCryptoUtils().getPreferences().edit().putBoolean(NonNotionalAccountOverviewFragment.accountOverviewCoachmarkKey + ZaldatixApplication.getAccessToken(), true).apply();
                                coachmarkShowing = false;

                            }

                        }).D();
            }
        }
    }

    /**
     * Called when the fragment is attached to a context.
     *
     * @param context The context being attached.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Kept for coachmark and divider setup.
        this.context = context;
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated unattached; the framework adds the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_notional_account_overview, container, false);

        ProductNotional productNotionalDetail = product.getProductNotionalDetail();
        // Display notional account and election data.
        if (product != null && productNotionalDetail != null) {
            // Election rows are hidden only for an expiring plan that has already expired. A
            // non-expiring plan always shows them.
            if (!DerivedProduct.isNonExpiringPlan(product) && DerivedProduct.isExpiredProduct(product)) {
                setViewVisibilityById(view, R.id.available_elections_data_1, false);
                setViewVisibilityById(view, R.id.available_elections_data_2, false);
            } else {
                setViewVisibilityById(view, R.id.available_elections_data_1, true);
                setViewVisibilityById(view, R.id.available_elections_data_2, true);
            }
            // Show last updated date.
            String accountUpdateDateStr = TimestampTools.formatDate(TimestampTools.parseIsoDate(productNotionalDetail.getAccountUpdatedDate()), "MMMM dd, yyyy");
            // The formatted date replaces %DATE% in the resource string.
            setChildText(view, R.id.last_updated, getString(R.string.last_updated_date).replace("%DATE%", accountUpdateDateStr));

            // Show available balance and total contributions.
            setChildText(view, R.id.notional_available_balance, StringTools.formatCurrency(productNotionalDetail.getAvailableBalance()));

            // FSA and FSA_DC, matched case-insensitively against the enum names, show annual
            // election, remaining election and YTD payroll deduction. For example, "fsa_dc"
            // matches FSA_DC. Other types hide both election rows, relabel the YTD title and show
            // the YTD contribution instead.
            if (product.getProductType().equalsIgnoreCase(ProductType.FSA.name()) ||
                    product.getProductType().equalsIgnoreCase(ProductType.FSA_DC.name())) {
                setChildText(view, R.id.annual_election_amount, StringTools.formatCurrency(productNotionalDetail.getAnnualElection()));
                setChildText(view, R.id.remaining_annual_election_amount, StringTools.formatCurrency(productNotionalDetail.getRemainingElection()));

                setChildText(view, R.id.ytd_contributions, StringTools.formatCurrency(productNotionalDetail.getYtdPayrollDeduction()));
            } else {
                setViewVisibilityById(view, R.id.annual_election, false);
                setViewVisibilityById(view, R.id.remaining_annual_election, false);

                setChildText(view, R.id.ytd_contributions_title, getString(R.string.ytd_total_contributions_label));

                setChildText(view, R.id.ytd_contributions, StringTools.formatCurrency(productNotionalDetail.getYtdContribution()));
            }

            // Show a breakdown of transaction amounts.
            setChildText(view, R.id.submitted_claims, StringTools.formatCurrency(productNotionalDetail.getSubmittedClaims()));
            setChildText(view, R.id.pending_claims, StringTools.formatCurrency(productNotionalDetail.getPendingClaims()));
            setChildText(view, R.id.denied_claims, StringTools.formatCurrency(productNotionalDetail.getDeniedClaims()));
            setChildText(view, R.id.paid_claims, StringTools.formatCurrency(productNotionalDetail.getPaidClaims()));

            // Employer-paid plans relabel the balance and hide the submitted-claims label.
            if (product.isEmployerPaidPlan()) {
                setChildText(view, R.id.account_label, getString(R.string.employer_funded_balance_label));
                setViewVisibility(view, R.id.submitted_claims_label, false);
            }
            // Product buttons are bound with the rules looked up by the product id.
            bindProductButtons(product, ZaldatixApplication.getProductRules(product.getId()), view);
        }

        RecyclerView recentTransactionsRecyclerView = view.findViewById(R.id.recent_transactions_list);
        // The adapter wraps the inherited transactions list and is stored in the inherited field.
        // The divider needs the attached context.
        transactionsAdapter = new RecentTransactionsAdapter(transactions, null);
        recentTransactionsRecyclerView.setAdapter(transactionsAdapter);
        if (context != null) {
            DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.recent_transactions_divider);
            divider.setDrawable(dividerDrawable);

            recentTransactionsRecyclerView.addItemDecoration(divider);
        }

        // Attach listeners to buttons.
        View recentTransactionsButton = view.findViewById(R.id.recent_transactions_view_all_button);
        recentTransactionsButton.setOnClickListener(this::onRecentTransactionsClick);

        setSkipActivityReset(true);

        // The anchor must be found before showCoachMarks, which reads it. The tour runs only for
        // plans that can expire and have not yet expired, a case in which the anchor row is left
        // visible above.
        anchorLayout = view.findViewById(R.id.available_elections_data_1);
        if (!DerivedProduct.isNonExpiringPlan(product) && !DerivedProduct.isExpiredProduct(product)) {
            showCoachMarks();
        }
        return view;
    }

    /** Bridge for NotionalAccountClickListener. */
    public static void invokeRecentTransactionsClick(NotionalAccountOverviewFragment fragment, View view) {
        // Static entry point that lets code outside the class reach the private handler.
        fragment.onRecentTransactionsClick(view);
    }
}
