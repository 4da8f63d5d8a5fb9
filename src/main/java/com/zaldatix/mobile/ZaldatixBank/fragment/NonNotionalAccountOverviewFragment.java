/*
 * Shows the overview screen for a non-notional account. onCreateView inflates the layout and fills
 * the balances and last-updated date from the product's non-notional detail. Except for MSA
 * products, it also shows current-year contribution totals as text and as a gauge. It then binds
 * the inherited transactions list and wires three buttons to private handlers. Each handler
 * records an analytics action and then opens the transactions or make-contribution screen. For
 * non-MSA products it finally starts a two-step coachmark tour on the balance and contributions
 * areas, guarded by the coachmarkShowing flag and a preference kept per access token.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.elconfidencial.bubbleshowcase.BubbleShowCase;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseListener;
import com.ob.ws.dom.ContributionTotals;
import com.ob.ws.dom.ProductNonNotional;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.RecentTransactionsAdapter;
import com.zaldatix.mobile.ZaldatixBank.coachmarks_lib.utils.CoachMarkData;
import com.zaldatix.mobile.ZaldatixBank.contributions.activity.MakeContributionActivity;
import com.zaldatix.mobile.ZaldatixBank.helpers.PieChartHelper;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.transactions.activities.TransactionActivity;
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import pl.pawelkleczkowski.customgauge.CustomGauge;

/**
 * This fragment displays non-notional (e.g. MSA, HSA, etc.) account information along with a
 * list of recent transactions.
 */
public class NonNotionalAccountOverviewFragment extends AccountOverviewFragment {
    /**
     * Preference key prefix; the current access token is appended to it, so the tour-seen flag is
     * stored separately for each token. The notional overview reads and writes the same key, so
     * finishing the tour on either screen marks it as seen on both.
     */
    public static String accountOverviewCoachmarkKey = "ACCOUNT_OVERVIEW_COACHMARK_KEY";
    /**
     * The first coachmark bubble points at availableBalanceLayout and the second at
     * contributionsLayout. These view fields are looked up in onCreateView and stay null until it
     * runs.
     */
    RelativeLayout availableBalanceLayout, contributionsLayout;
    LinearLayout contributionsContainer;
    /**
     * Hidden together with contributionsLayout for MSA products.
     */
    LinearLayoutCompat contributionsTitleLayout;
    private CustomGauge gauge;
    /**
     * Raised at the start of showCoachMarks and lowered only in the second bubble's d callback, so
     * repeat calls return early while a tour is in progress. On paths that build no bubble it
     * stays raised for this fragment instance.
     */
    boolean coachmarkShowing = false;
    /**
     * Set in onAttach. showCoachMarks does nothing while it is null, and the list divider is added
     * only when it is set.
     */
    private Context context;
    /**
     * Host activity cached by showCoachMarks and used to build both bubbles.
     */
    private Activity activity;

    /**
     * On recent transactions click
     **/
    private void onRecentTransactionsClick(View view) {
        //Analytics
        AnalyticsHelper.getInstance()
                .trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkName", "northwind money app:link:recent transactions:view all", "pd.content.siteSectionL1", "accounts", "pd.content.siteSectionL2", product.getProductType().toLowerCase(Locale.ROOT),
                        "pd.content.pageName", "northwind:northwind money app:accounts:" + product.getProductType().toLowerCase(Locale.ROOT) + ":overview")));
        // Navigation is delegated to the inherited openAllTransactions once the analytics call,
        // which lower-cases the product type with Locale.ROOT, has been made.
        openAllTransactions();
    }

    /**
     * On contributions click
     **/
    private void onContributionsClick(View view) {
        //Analytics
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkName", "northwind money app:link:contributions:view all", "pd.content.siteSectionL1", "accounts", "pd.content.siteSectionL2", product.getProductType().toLowerCase(Locale.ROOT), "pd.content.pageName", "northwind:northwind money app:accounts:" + product.getProductType().toLowerCase(Locale.ROOT) + ":overview")));
        // Both branches open the transactions screen with the product as JSON and
        // EXTRA_IS_CONTRIBUTION set to true.
        if (DerivedProduct.isMSA(product)) {
            // Display all contributions.
            Intent intent = new Intent(getContext(), TransactionActivity.class);
            intent.putExtra("EXTRA_PRODUCT", StringTools.toJson(product));
            intent.putExtra("EXTRA_IS_CONTRIBUTION", true);
            // Request code 4 is also used by onMakeContributionClick.
            startActivityForResult(intent, 4);
        } else {
            Intent intent = new Intent(getContext(), TransactionActivity.class);
            intent.putExtra("EXTRA_PRODUCT", StringTools.toJson(product));
            intent.putExtra("EXTRA_IS_CONTRIBUTION", true);
            startActivityForResult(intent, 4);
        }
    }

    /**
     * On make contribution click
     **/
    private void onMakeContributionClick(View view) {
        //Analytics
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkName", "northwind money app:button:make a one-time contribution", "pd.content.siteSectionL1", "accounts", "pd.content.siteSectionL2", product.getProductType().toLowerCase(Locale.ROOT), "pd.content.pageName", "northwind:northwind money app:accounts:" + product.getProductType().toLowerCase(Locale.ROOT) + ":overview")));
        Intent intent;
        // The companion factory receives the product JSON when a product exists and null
        // otherwise. EXTRA_PRODUCT is then also set from the same product.
        if (product != null) {
            intent = MakeContributionActivity.Companion.newIntent(getContext(), "PAGE_NAME_PRODUCT_SELECTION",
                    StringTools.toJson(product));
        } else {
            intent = MakeContributionActivity.Companion.newIntent(getContext(), "PAGE_NAME_PRODUCT_SELECTION", null);
        }

        intent.putExtra("EXTRA_PRODUCT", StringTools.toJson(product));
        startActivityForResult(intent, 4);

    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param product The product to display.
     * @return A new fragment.
     */
    public static NonNotionalAccountOverviewFragment newInstance(DerivedProduct product) {
        // Fragments are rebuilt through their no-argument constructor, so the product is passed as
        // a JSON string in the arguments Bundle, which is kept when the fragment is recreated.
        NonNotionalAccountOverviewFragment fragment = new NonNotionalAccountOverviewFragment();

        Bundle args = new Bundle();
        args.putString("ARG_PRODUCT", StringTools.toJson(product));
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Displays contribution totals.
     *
     * @param view               The view to update.
     * @param contributionTotals The contribution totals to show.
     */
    private void showContributionTotals(View view, ContributionTotals contributionTotals) {
        // Fills three text views with currency-formatted current-year values; only the remaining
        // amount gets the localized suffix. The caller must pass non-null totals, as onCreateView
        // does.
        setChildText(view, R.id.contributions_remaining, StringTools.formatCurrency(contributionTotals.getCurrentYearRemaining()) + " " + getString(R.string.contributions_remaining_suffix));
        setChildText(view, R.id.contribution_limit, StringTools.formatCurrency(contributionTotals.getCurrentYearContributionLimit()));
        setChildText(view, R.id.contributions, StringTools.formatCurrency(contributionTotals.getCurrentYearContribution()));
    }

    /**
     * Show coachmarks
     **/
    public void showCoachMarks() {
        // Returns early while a tour is already running, or before onAttach has stored a context.
        if (coachmarkShowing || context == null) {
            return;
        }

        // The flag is raised before the activity and preference checks. If the host is not an
        // AccountOverviewActivity, or the tour was already seen, it stays raised.
        coachmarkShowing = true;
        if (getActivity() != null && getActivity() instanceof AccountOverviewActivity) {

            activity = getActivity();
            // The seen flag defaults to false, so a token with no stored entry gets the tour.
            boolean didShow = ZaldatixApplication.getCryptoUtils().getPreferences().getBoolean(accountOverviewCoachmarkKey + ZaldatixApplication.getAccessToken(), false);
            if (!didShow) {
                //Analytics
                AnalyticsHelper.getInstance().trackMobileCoreAction("impressions", new HashMap<>(Map.of("pd.actions.impressions", "account detail:available balance coachmark", "pd.content.siteSectionL1", "accounts", "pd.content.siteSectionL2", product.getProductType().toLowerCase(), "pd.content.pageName", "northwind:northwind money app:accounts:" + product.getProductType().toLowerCase() + ":overview")));

                ((AccountOverviewActivity) activity).fragmentContainer.getParent().requestChildFocus(((AccountOverviewActivity) activity).fragmentContainer, ((AccountOverviewActivity) activity).fragmentContainer);
                // The second bubble is built only inside this listener's d callback, so it cannot
                // start before that callback runs.
                new BubbleShowCaseBuilder(activity)
                        .H(getString(R.string.coachmark_available_balance_title))
                        .e(CoachMarkData.Companion.getAvailableBalanceDescription())
                        .b(BubbleShowCase.ArrowPosition.TOP)
                        .c(Color.WHITE)
                        .G(Color.BLACK)
                        .I(Gravity.CENTER)
                        .f(15)
                        .F(availableBalanceLayout)
                        .B(new BubbleShowCaseListener() {
                            // Callbacks a, b and c do nothing here.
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
                                // In order, this logs the balance-coachmark event, tracks the
                                // "next" link, and records an impression for the contributions
                                // coachmark before that coachmark is built.
                                FirebaseAnalyticsUtils.logEvent(context, "OB_COACHMARK_ACCOUNT_OVERVIEW_BALANCE");

                                AnalyticsHelper.getInstance().trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkname", "northwind money app:button:account detail:available balance coachmark:next", "pd.content.siteSectionL1", "accounts", "pd.content.siteSectionL2", product.getProductType().toLowerCase(), "pd.content.pageName", "northwind:northwind money app:accounts:" + product.getProductType().toLowerCase() + ":overview")));


                                AnalyticsHelper.getInstance().trackMobileCoreAction("impressions", new HashMap<>(Map.of("pd.actions.impressions", "account detail:contributed amount coachmark", "pd.content.siteSectionL1", "accounts", "pd.content.siteSectionL2", product.getProductType().toLowerCase(), "pd.content.pageName", "northwind:northwind money app:accounts:" + product.getProductType().toLowerCase() + ":overview")));

                                // Asks the parent of contributionsLayout to focus it, with
                                // contributionsContainer as the focused view, so a scrolling
                                // parent can bring the second anchor into view.
                                contributionsLayout.getParent().requestChildFocus(contributionsLayout, contributionsContainer);
                                // The second bubble is anchored on contributionsLayout and takes
                                // its title from CoachMarkData, while the first bubble uses a
                                // string resource.
                                new BubbleShowCaseBuilder(activity)
                                        .H(CoachMarkData.Companion.getCoachMarkTitle())
                                        .e(CoachMarkData.Companion.getContributionsDescription())
                                        .b(BubbleShowCase.ArrowPosition.TOP)
                                        .c(Color.WHITE)
                                        .G(Color.BLACK)
                                        .I(Gravity.CENTER)
                                        .f(15)
                                        .B(new BubbleShowCaseListener() {
                                            // Callbacks a, b and c are empty here as well.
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
                                                // Unlike the first bubble's callback, this one skips
                                                // the event log when context is null.
                                                if (context != null) {
                                                    FirebaseAnalyticsUtils.logEvent(context, "OB_COACHMARK_CONTRIBUTIONS");
                                                }

                                                AnalyticsHelper.getInstance().trackMobileCoreAction("link", new HashMap<>(Map.of("pd.actions.linkname", "northwind money app:button:account detail:contributed amount coachmark:got it", "pd.content.siteSectionL1", "accounts", "pd.content.siteSectionL2", product.getProductType().toLowerCase(), "pd.content.pageName", "northwind:northwind money app:accounts:" + product.getProductType().toLowerCase() + ":overview")));

                                                // The only place in this class that saves the seen
                                                // flag and lowers coachmarkShowing. A tour that
                                                // never reaches this callback is offered again on a
                                                // later call.
                                                ZaldatixApplication.getCryptoUtils().getPreferences().edit().putBoolean(accountOverviewCoachmarkKey + ZaldatixApplication.getAccessToken(), true).apply();
                                                coachmarkShowing = false;
                                            }

                                        })
                                        .F(contributionsLayout)
                                        .D();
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

        // Kept for later coachmark and divider setup.
        this.context = context;
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_non_notional_account_overview, container, false);

        availableBalanceLayout = view.findViewById(R.id.available_current_balance_layout);
        contributionsLayout = view.findViewById(R.id.contributionRoundLayout);
        contributionsContainer = view.findViewById(R.id.parentAccountDetail);
        contributionsTitleLayout = view.findViewById(R.id.contributionsTitleLayout);

        // Make sure we have a product to work with.
        ProductNonNotional productNonNotionalDetail = product != null ? product.getProductNonNotionalDetail() : null;
        // All product-based filling is skipped when either the product or its non-notional detail
        // is null. The list and buttons below are still set up in that case.
        if (product != null && productNonNotionalDetail != null) {
            // Show last updated time.
            String accountUpdateDateStr = TimestampTools.formatDate(TimestampTools.parseIsoDate(productNonNotionalDetail.getAccountUpdatedDate()), "MMMM dd, yyyy");
            // The last-updated line is filled only when formatting produced non-blank text, which
            // replaces %DATE% in the resource string.
            if (StringUtils.isNotBlank(accountUpdateDateStr)) {

                setChildText(view, R.id.last_updated, getString(R.string.last_updated_date).replace("%DATE%", accountUpdateDateStr));
            }
            /*
             Transaction-related monetary info
             */
            setChildText(view, R.id.account_balance, StringTools.formatCurrency(productNonNotionalDetail.getCashBalance()));
            setChildText(view, R.id.available_balance, StringTools.formatCurrency(productNonNotionalDetail.getAvailableBalance()));

            // Display contribution totals when applicable.
            ContributionTotals contributionTotals = product.getContributionTotals();
            if (contributionTotals != null) {
                // Contribution views are touched only when totals exist. MSA products hide both
                // the title and the gauge area; other products get the text totals and the gauge.
                if (DerivedProduct.isMSA(product)) {
                    // Hide the contribution views for MSA accounts.
                    contributionsTitleLayout.setVisibility(View.GONE);
                    contributionsLayout.setVisibility(View.GONE);
                } else {
                    // Show text-based contribution amounts.
                    showContributionTotals(view, contributionTotals);

                    // Fill the gauge with the contributed and remaining amounts.
                    gauge = view.findViewById(R.id.gauge);
                    // The gauge receives the current-year contributed and remaining amounts, a
                    // false flag, and the limit as its last argument.
                    PieChartHelper.updateGauge(requireActivity(),
                            gauge,
                            contributionTotals.getCurrentYearContribution(),
                            contributionTotals.getCurrentYearRemaining(),
                            false,
                            contributionTotals.getCurrentYearContributionLimit());

                    RelativeLayout gaugeLayoutContainer = view.findViewById(R.id.contribution_limit_layout);
                    // The accessibility text joins resource labels with the raw toString of each
                    // amount rather than the currency-formatted text, so screen readers hear the
                    // unformatted numbers.
                    gaugeLayoutContainer.setContentDescription(getString(R.string.accessibility_gauge_contributed) + contributionTotals.getCurrentYearContribution().toString() +
                            getString(R.string.accessibility_gauge_limit) + contributionTotals.getCurrentYearContributionLimit() +
                            getString(R.string.accessibility_gauge_remaining) + contributionTotals.getCurrentYearRemaining() +
                            getString(R.string.accessibility_gauge_end));
                }
            }

            // Product buttons are bound with the rules looked up by the product id.
            bindProductButtons(product, ZaldatixApplication.getProductRules(product.getId()), view);
        }

        // Construct a recent transactions RecyclerView.
        RecyclerView recentTransactionsRecyclerView = view.findViewById(R.id.recent_transactions_list);
        // The adapter wraps the inherited transactions list and is stored in the inherited
        // transactionsAdapter field. The divider is added only when an attached context is known.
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
        // Buttons call the private handlers through method references; the static bridges at the
        // end of the class call the same handlers.
        recentTransactionsButton.setOnClickListener(this::onRecentTransactionsClick);

        View contributionsButton = view.findViewById(R.id.contributions_view_all_button);
        contributionsButton.setOnClickListener(this::onContributionsClick);

        View makeContributionButton = view.findViewById(R.id.make_contribution_button);
        makeContributionButton.setOnClickListener(this::onMakeContributionClick);

        setSkipActivityReset(true);

        setActivityOption(R.id.action_bar_title, true);
        // Shows the host's last_activity_view when the fragment has an activity.
        if (getActivity() != null) {
            getActivity().findViewById(R.id.last_activity_view).setVisibility(View.VISIBLE);
        }

        // No tour for MSA products, whose contribution area may be hidden above while the second
        // bubble is anchored on it.
        if (!DerivedProduct.isMSA(product)) {
            showCoachMarks();
        }
        return view;
    }

    /**
     * Called when the Fragment is visible to the user.  This is generally
     * tied to {@link Activity#onStart() Activity.onStart} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The referring section is set to "hsa account" on every resume, whatever the product
        // type.
        AnalyticsHelper.getInstance().setReferringSection("hsa account");

    }

    // Bridges for the tracked click listeners, in the order the buttons are bound in onCreateView.

    public static void handleHeaderClick(NonNotionalAccountOverviewFragment fragment, View view) {
        // The bridges are static so code outside the class can reach the private handlers. Header
        // maps to recent transactions, body to the contributions list, and footer to make
        // contribution.
        fragment.onRecentTransactionsClick(view);
    }

    public static void handleBodyClick(NonNotionalAccountOverviewFragment fragment, View view) {
        fragment.onContributionsClick(view);
    }

    public static void handleFooterClick(NonNotionalAccountOverviewFragment fragment, View view) {
        fragment.onMakeContributionClick(view);
    }
}
