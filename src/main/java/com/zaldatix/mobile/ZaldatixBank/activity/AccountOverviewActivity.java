/*
 * Shows one account's overview screen for a product passed as JSON in the launching intent.
 * onCreate decodes the product, an optional title, an optional tint color and an optional success
 * message. onResume then sets the title, status bar color and back button, and swaps in one of two
 * overview fragments depending on whether the product carries notional detail. It also fills the
 * balance, employer name and icon, plus either a maskable account number or a plan-year range. A
 * result carrying a product replaces the current one and sets its contribution totals on matching
 * entries of the two product lists kept by ZaldatixApplication. After a success message, back
 * closes this screen and opens the main activity.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import android.util.Pair;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.ob.ws.dom.ContributionTotals;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.ProductNotional;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.NonNotionalAccountOverviewFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.NotionalAccountOverviewFragment;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.support.activity.SupportV2Activity;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers itself as a back stack listener only when a product extra is present; the callback
 * only logs.
 */
public class AccountOverviewActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {
    private static Logger logger = LoggerFactory.getLogger(AccountOverviewActivity.class);

    /**
     * Assigned only when the intent has EXTRA_PRODUCT, yet bindProductDetails uses it on every
     * resume, so that extra is effectively required.
     */
    private FragmentManager fragmentManager;
    private Fragment currentFragment = null;

    /**
     * Decoded from the EXTRA_PRODUCT JSON in onCreate and replaced whenever a returning activity
     * sends back a newer product.
     */
    private DerivedProduct product;
    /**
     * Becomes true only when the screen opens with a success message, and it switches
     * onBackPressed to finish-and-go-home.
     */
    private Boolean successShown = false;
    /**
     * When non-empty, this replaces the title that would otherwise come from
     * DerivedProduct.getDisplayName.
     */
    private String displayNameOverride;
    /**
     * Zero means no color was supplied, so the status bar falls back to ob_light_blue and the
     * layouts keep their own tint.
     */
    private int statusBarColor = 0;
    public FrameLayout fragmentContainer;
    private MaterialButton backButton;
    private RelativeLayout contentLayout;
    private AppBarLayout appBarLayout;
    private ProductRules productRules;
    private AppCompatImageButton toolbarBackButton;
    private AppCompatButton disclosuresButton;
    private ImageButton supportButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The night mode default is app-wide in AppCompat, so light resources are used from here
        // on, not just on this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        setContentView(R.layout.activity_account_overview);

        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_account_overview);
        contentLayout = findViewById(R.id.ll_container);
        appBarLayout = findViewById(R.id.app_bar);

        toolbarBackButton = findViewById(R.id.topAppBar);
        // set visibility of back button
        toolbarBackButton.setVisibility(View.VISIBLE);
        backButton = findViewById(R.id.back_button);

        disclosuresButton = findViewById(R.id.btn_disclosures);
        disclosuresButton.setOnClickListener(this::onDisclosuresClicked);

        supportButton = (ImageButton) findViewById(R.id.topAppBar);
        supportButton.setOnClickListener(this::onSupportClicked);

        // The product, the fragment manager and the product rules are all set up together, and
        // only when this extra exists.
        if (getIntent().hasExtra("EXTRA_PRODUCT")) {
            product = StringTools.fromJson(getIntent().getStringExtra("EXTRA_PRODUCT"), DerivedProduct.class);
            fragmentManager = getSupportFragmentManager();
            fragmentManager.addOnBackStackChangedListener(this);
            productRules = ZaldatixApplication.getProductRules(product.getId());
        }

        if (getIntent().hasExtra("EXTRA_PRODUCT_DISPLAY_NAME")) {
            displayNameOverride = getIntent().getStringExtra("EXTRA_PRODUCT_DISPLAY_NAME");
        }

        if (getIntent().hasExtra("EXTRA_PRODUCT_COLOR")) {
            statusBarColor = getIntent().getIntExtra("EXTRA_PRODUCT_COLOR", 0);
            // Zero also stands for a fully transparent color, so that value can never be applied
            // as a tint.
            if (statusBarColor != 0) {
                contentLayout.setBackgroundTintList(ColorStateList.valueOf(statusBarColor));
                appBarLayout.setBackgroundTintList(ColorStateList.valueOf(statusBarColor));
            }
        }

        if (getIntent().hasExtra("EXTRA_SUCCESS_MESSAGE")) {
            // The flag is set before the dialog opens, so any back press after the message leads
            // to the main activity.
            successShown = true;
            AnalyticsHelper.getInstance().trackActionName("Success_appeared");
            AnalyticsHelper.getInstance().trackFullActionPairs("zaldatix:rfnansvcs:payments:thankyou", Pair.create("siteSectionL1", "payments"));
            showMessageDialog(this, getIntent().getStringExtra("EXTRA_SUCCESS_MESSAGE"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_generic, menu);

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.debug("onActivityResult()");

        // Results that carry no product are passed to the base class; results that do carry one
        // are consumed here without calling super.
        if (data != null && data.hasExtra("EXTRA_PRODUCT")) {
            logger.debug("onActivityResult() Update Product");

            product = StringTools.fromJson(data.getStringExtra("EXTRA_PRODUCT"), DerivedProduct.class);
            ContributionTotals contributionTotals = product.getContributionTotals();

            // Without contribution totals, the product is still replaced, but the cached lists are
            // left unchanged.
            if (contributionTotals != null) {
                logger.debug("Current getCurrentYearContributionLimit() {} ", contributionTotals.getCurrentYearContributionLimit());
                logger.debug("New getCurrentYearContributionLimit() {}", contributionTotals.getCurrentYearContributionLimit());

                // update the contribution totals in both cached product lists
                List<Product> products = ZaldatixApplication.getNonOcProducts();
                // Every entry with a matching id is updated, not just the first one;
                // Objects.equals also compares null ids without throwing.
                for (int i = 0; i < products.size(); i++) {
                    Product currentProduct = products.get(i);
                    if (Objects.equals(currentProduct.getId(), product.getId())) {
                        currentProduct.setContributionTotals(contributionTotals);
                    }
                }

                // The sorted derived list is updated the same way, so screens reading either
                // cached list see the new totals.
                List<DerivedProduct> derivedProducts = ZaldatixApplication.getSortedDerivedProducts();
                for (int i = 0; i < derivedProducts.size(); i++) {
                    Product currentProduct = derivedProducts.get(i);
                    if (Objects.equals(currentProduct.getId(), product.getId())) {
                        currentProduct.setContributionTotals(contributionTotals);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // track pageName
        if (product != null && product.getProductType() != null) {
            // The previous page is prefixed only when pageName does not already name this account
            // type's page. For example, pageName "payments:review" with type "HSA" gives
            // "zaldatix:zaldatix bank app:payments:review", while "accounts:hsa:overview" gives
            // "".
            AnalyticsHelper.getInstance().trackMobileCorePageAction(
                    "zaldatix:zaldatix bank app:accounts:" + product.getProductType().toLowerCase() + ":overview",
                    new HashMap<>(Map.of(
                            "pd.content.siteSectionL1", "accounts",
                            "pd.content.siteSectionL2", product.getProductType().toLowerCase(Locale.ROOT),
                            "pd.content.previouspage", pageName != "" && !pageName.contains("accounts:" + product.getProductType().toLowerCase()) ? "zaldatix:zaldatix bank app:" + pageName : ""
                    )));

            // set pageName for this view
            pageName = "accounts:" + product.getProductType().toLowerCase() + ":overview";
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both steps run on every resume, and onActivityResult runs before onResume, so a product
        // returned by another screen is redrawn here.
        applyToolbarState();
        bindProductDetails();
    }

    /**
     * Sends the analytics link event, then opens support, passing the product's id rather than its
     * JSON under EXTRA_PRODUCT.
     */
    private void onSupportClicked(View view){
        AnalyticsHelper.getInstance().trackMobileCoreAction(
                "link",
                new HashMap<>(Map.of(
                        "pd.actions.linkName", "zaldatix bank app:icon:support",
                        "pd.content.siteSectionL1", "accounts",
                        "pd.content.siteSectionL2", product.getProductType().toLowerCase(Locale.ROOT),
                        "pd.content.pageName", "zaldatix:zaldatix bank app:accounts:" + product.getProductType().toLowerCase(Locale.ROOT) + ":overview"
                ))
        );

        Intent intent = new Intent(this, SupportV2Activity.class);
        intent.putExtra("EXTRA_PRODUCT", product.getId());

        startActivity(intent);
    }

    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    /**
     * Logs the disclosures link with the same page fields as the support icon, then opens
     * DisclosureActivity with no extras.
     */
    private void onDisclosuresClicked(View view) {
        AnalyticsHelper.getInstance().trackMobileCoreAction(
                "link",
                new HashMap<>(Map.of(
                        "pd.actions.linkName", "zaldatix bank app:link:disclosures",
                        "pd.content.siteSectionL1", "accounts",
                        "pd.content.siteSectionL2", product.getProductType().toLowerCase(Locale.ROOT),
                        "pd.content.pageName", "zaldatix:zaldatix bank app:accounts:" + product.getProductType().toLowerCase(Locale.ROOT) + ":overview"
                ))
        );

        startActivity(new Intent(this, DisclosureActivity.class));

    }

    private void applyToolbarState() {
        // The framework action bar is hidden because the layout draws its own title and buttons.
        getSupportActionBar().hide();
        // set visibility of back button
        AppCompatImageButton topAppBar = findViewById(R.id.topAppBar);
        topAppBar.setVisibility(View.VISIBLE);

        // An empty override falls back to the derived display name; otherwise the override text is
        // used as the title.
        if (displayNameOverride.isEmpty()) {
            setTextById(R.id.txt_title, DerivedProduct.getDisplayName(product));
        } else {
            setTextById(R.id.txt_title, displayNameOverride);
        }


        // The status bar uses the intent color when one was supplied; otherwise it uses
        // ob_light_blue.
        if(statusBarColor != 0){
            getWindow().setStatusBarColor(statusBarColor);
        }else{
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.ob_light_blue));
        }

        setupBackButtonListener();
    }

    /**
     * Blank dates leave the message view untouched; otherwise the %DATE% placeholder in
     * account_updated is replaced after the last-reported label.
     */
    private void showDateMessage(String date){
        if (StringUtils.isNotBlank(date)) {
            setTextById(R.id.ll_msg_container, getString(R.string.txt_last_reported) + " " + getString(R.string.account_updated).replace("%DATE%", date));
        }
    }

    /**
     * Builds a new fragment on each call, choosing the non-notional overview when notional detail
     * is null and the notional one otherwise.
     */
    private void bindProductDetails() {
        currentFragment = product.getProductNotionalDetail() == null
                ? NonNotionalAccountOverviewFragment.newInstance(product)
                : NotionalAccountOverviewFragment.newInstance(product);

        // replace with no addToBackStack means resumes swap the fragment instead of stacking it;
        // commitAllowingStateLoss lets the commit go through even if state was already saved.
        fragmentManager.beginTransaction().replace(R.id.fragment_account_overview, currentFragment, "DashboardFragment").commitAllowingStateLoss();

        // A null available balance is shown as "$0.00" instead of being formatted.
        setTextById(R.id.current_balance, product.getProductDetail().getAvailableBalance() == null ? "$0.00" : StringTools.formatCurrency(product.getProductDetail().getAvailableBalance()));
        setTextById(R.id.txt_plan_emp_name, product.getEmployerGroupName());
        setImageById(R.id.img_product_icon, DerivedProduct.getImageIconBasedOnProduct(this, product));

        TextView txtFiltersApplied = (TextView) findViewById(R.id.txt_filters_applied);

        // Non-notional accounts show the last-reported date and a masked account number that
        // toggles on tap.
        if (product.getProductNonNotionalDetail() != null) {
            showDateMessage(TimestampTools.formatDate(TimestampTools.parseIsoDate(product.getProductNonNotionalDetail().getAccountUpdatedDate()), "MM/dd/yyyy"));

            txtFiltersApplied.setText(StringTools.maskAllButLast4(product.getAccountNumber()) );
            txtFiltersApplied.setContentDescription(getString(R.string.accessibility_account_number) + getString(R.string.accessibility_ending) + StringTools.last4(product.getAccountNumber()) + getString(R.string.accessibility_masked));
            txtFiltersApplied.setOnClickListener(view -> applyAccountNumberToggle(txtFiltersApplied, view));

        }
        else {
            // Notional detail can still be null here when neither detail is set; in that case the
            // label and the messages are left as they are.
            ProductNotional productNotionalDetail = product.getProductNotionalDetail();

            if (productNotionalDetail != null) {
                hideMessageView();
                // The label holds the coverage start and end dates converted to US format,
                // followed by the plan_year text.
                txtFiltersApplied.setText(TimestampTools.convertIsoToUs(productNotionalDetail.getAcctCoverageStartDate()) + " - "
                        + TimestampTools.convertIsoToUs(productNotionalDetail.getAcctCoverageEndDate())
                        + " " + txtFiltersApplied.getContext().getString(R.string.plan_year));

                // if notional and EV1 and not expired and days remaining at most 100
                if (DerivedProduct.isEV1(product) && DerivedProduct.isNotional(product) && !DerivedProduct.isExpiredProduct(product)){

                    // The grace-period expiry is turned into a day count as text, which is parsed
                    // below.
                    String daysRemaining = TimestampTools.daysFromTodayString(product.getProductNotionalDetail().getAcctPlanYearGracePeriodExpirationDate());
                    // The text must be an integer, or parseInt throws NumberFormatException; for
                    // example "45" shows the message and "120" does not.
                    final int iDaysRemaining = Integer.parseInt(daysRemaining);
                    // only show if we have 100 days or fewer remaining
                    if (iDaysRemaining <= 100) {
                        showDaysRemainingMessage(daysRemaining);
                    }
                }
            }
        }
    }

    /**
     * Hides the last-reported message, which has no use for notional accounts.
     */
    private void hideMessageView(){
        TextView msgContainer = findViewById(R.id.ll_msg_container);
        msgContainer.setVisibility(View.GONE);
    }

    /**
     * Reveals the days-remaining row and substitutes the count into the %DAYS% placeholder.
     */
    private void showDaysRemainingMessage(String daysRemaining){
        LinearLayout msgContainer = findViewById(R.id.ll_days_remaining);
        msgContainer.setVisibility(View.VISIBLE);
        setTextById(R.id.txt_days_remaining, getString(R.string.days_remaining_message).replace("%DAYS%", daysRemaining));
    }

    /**
     * The label's current text decides the direction: if it matches the full number (ignoring
     * case) it is masked again, otherwise the number is revealed and a 15-second re-mask is
     * scheduled.
     */
    private void applyAccountNumberToggle(TextView txtFiltersApplied, View view) {
        if (txtFiltersApplied.getText().toString().equalsIgnoreCase(product.getAccountNumber())) {
            txtFiltersApplied.setContentDescription(getString(R.string.accessibility_account_number) + getString(R.string.accessibility_ending) + StringTools.last4(product.getAccountNumber()) + getString(R.string.accessibility_masked));
            txtFiltersApplied.setText(StringTools.maskAllButLast4(product.getAccountNumber()));
        } else {
            // Reading the full number aloud keeps the accessibility text in step with what is
            // displayed.
            txtFiltersApplied.setContentDescription(getString(R.string.accessibility_account_number) + product.getAccountNumber() + getString(R.string.accessibility_visible));
            txtFiltersApplied.setText(product.getAccountNumber());

            // Restore original mask in 15 seconds, disposing the subscription after it finishes
            addDisposable(Observable.timer(15L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResponseSubscriber<Long>() {
                        @Override
                        public void onNextVerified(Long responseCode) {
                            txtFiltersApplied.setContentDescription(getString(R.string.accessibility_account_number) + getString(R.string.accessibility_ending) + StringTools.last4(product.getAccountNumber()) + getString(R.string.accessibility_masked));
                            txtFiltersApplied.setText(StringTools.maskAllButLast4(product.getAccountNumber()));

                            // The timer emits only once, so the subscriber disposes itself once
                            // the re-mask is done.
                            this.dispose();
                        }
                    }));
        }
    }

    private void setupBackButtonListener(){
        // This is reattached on every resume through applyToolbarState, and the lambda sends taps
        // to onBackPressed.
        backButton.setOnClickListener(view -> onBackButtonClicked(view));
    }

    @Override
    public void onBackStackChanged() {
        logger.debug("onBackStackChanged()");
    }

    @Override
    public void onBackPressed() {
        // When a success message was shown, this screen is finished first and then the main
        // activity is opened, so back does not return to the previous step.
        if (successShown) {
            finish();

            BaseActivity.openMainActivity(this, false);
        } else {
            super.onBackPressed();
        }
    }

    /** Bridge for AccountOverviewClickListener: toggles the account number shown in the label. */
    public static void toggleAccountNumber(AccountOverviewActivity activity, TextView accountNumberText, View view) {
        // Exposes the private toggle to callers outside the activity; the view argument is passed
        // through but not read.
        activity.applyAccountNumberToggle(accountNumberText, view);
    }
}
