/*
 * Shows a titled list of text entries, optionally with a message, and turns a tap on an entry into
 * navigation. Instances come from newMessageInstance or newListInstance. onCreate reads the
 * arguments and drops entries the participant's rules do not allow, onCreateView builds the
 * RecyclerView and the message, and onResume sets the title. Taps reach onItemSelected through the
 * adapter listener, which compares the item text, ignoring case, against string resources to
 * choose an activity, an embedded web page, a PDF or logout. Because matching uses the displayed
 * text, entries must equal those resources apart from case.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.AppTourViewPagerActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BankAccountsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseWebActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BeneficiariesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ContributionsOverviewActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.DependentsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpensesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.FeedbackActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.MainActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.NavListActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PayReimburseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PayeesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PlanFeesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PreferencesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ProfileActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ReceiptFolderActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.BaseListRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.billpay.activity.KotoBillPayActivity;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.object.ParticipantRules;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity;
import com.zaldatix.mobile.ZaldatixBank.service.SessionService;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.view.ListDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.threeten.bp.LocalDateTime;

public class BaseListFragment extends BaseFragment implements BaseListRecyclerViewAdapter.Listener {
    private static final Logger logger = LoggerFactory.getLogger(BaseListFragment.class);
    /**
     * Bundle keys written by the two factory methods and read back in onCreate.
     */
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    private static final String ARG_LIST = "ARG_LIST";

    /**
     * Stays empty when the fragment has no arguments.
     */
    private String title = "";
    private String message;
    /**
     * Starts empty, so the removals in onCreate and the adapter work without a list argument; it
     * is replaced by a copy of ARG_LIST when that argument is present.
     */
    private ArrayList<String> items = new ArrayList<>();

    /**
     * Creates the message form: it has a title and message text but no ARG_LIST, so items stays
     * empty.
     */
    public static BaseListFragment newMessageInstance(String title, String message) {

        BaseListFragment fragment = new BaseListFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Creates the list form: the options become the rows. onCreate copies them, so later removals
     * never change the caller's list.
     */
    public static BaseListFragment newListInstance(String title, ArrayList<String> options) {

        BaseListFragment fragment = new BaseListFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putStringArrayList(ARG_LIST, options);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Subclasses may return another layout. It must contain a view with id recyclerView, and a
     * message view whenever text is shown.
     */
    protected int getLayoutResId() {
        return R.layout.view_base_list;
    }

    /**
     * Shows a cached copy at fileName.pdf in the cache directory's pdf folder if that file exists.
     * Otherwise it opens the web activity with the URL, passing the file name under the print
     * extra. Example: "TermsOfUse" checks cache/pdf/TermsOfUse.pdf. A SecurityException from the
     * check or the preview is only logged.
     */
    private void openPdf(String fileName, String url){
        String pdfFileName = fileName + ".pdf";
        File pdfFile = new File(getContext().getCacheDir() + "/pdf/", pdfFileName);
        try {
            if(pdfFile.exists()){
                BaseActivity.previewFile(getBaseActivity(), pdfFile);
            }else {
                Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                intent.putExtra("EXTRA_PRINT_PDF", fileName );
                intent.putExtra("EXTRA_URL", url);
                startActivity(intent);
            }
        }catch (SecurityException se){
            logger.warn("Security Exception Thrown " + se.getMessage());
        }
    }

    /**
     * Sets the analytics referring section to payments and records the tapped item's text as the
     * action, with the same section attached as a pair.
     */
    private void trackPaymentClick(String itemName) {
        String REFERRING_SECTION = "referringSection";
        AnalyticsHelper.getInstance().setReferringSection("payments");
        AnalyticsHelper.getInstance().trackActionPairs(itemName,Pair.create(REFERRING_SECTION, "payments"));
    }

    /**
     * Override point for a different row adapter; the default passes this fragment as the tap
     * listener.
     */
    protected RecyclerView.Adapter createAdapter(ArrayList<String> items) {
        return new BaseListRecyclerViewAdapter(items, this);
    }

    /**
     * Branches are tested in order and the first match wins. Branches that return start their own
     * screen or action; the others only set clazz, which the shared code at the end launches.
     * Example: the payees text sets clazz to PayeesActivity and falls through to the final
     * startActivity.
     */
    @Override
    public void onItemSelected(int position, String item) {
        logger.debug("onBaseListItemClick() item: " + item);
        // Starting target; most branches that fall through overwrite it.
        Class clazz = PayeesActivity.class;
        // Pay-a-bill, payment request and reimburse each track the click and start their own
        // activity directly, returning before the shared launch.
        if (item.equalsIgnoreCase(getString(R.string.make_payment_pay_a_bill))) {
            trackPaymentClick(item);
            Intent intent = new Intent(getContext(), KotoBillPayActivity.class);
            startActivity(intent);
            return;
        } else if (item.equalsIgnoreCase(getString(R.string.make_payment_payment_request))) {
            trackPaymentClick(item);
            Intent intent = new Intent(getContext(), PayReimburseActivity.class);
            // The expense-type extra carries the enum's name, telling the request screen that this
            // is a reimbursement.
            intent.putExtra("EXTRA_EXPENSE_TYPE", PaymentType.REIMBURSEMENT.name());
            startActivity(intent);
            return;
        } else if (item.equalsIgnoreCase(getString(R.string.make_reimburse_pay_a_bill))) {
            trackPaymentClick(item);
            Intent intent = new Intent(getContext(), ReimburseActivity.class);
            startActivity(intent);
            return;
        } else if (item.equalsIgnoreCase(getString(R.string.make_payment_individual_payment))) {
            trackPaymentClick(item);
            clazz = ExpensesActivity.class;
        } else if (item.equalsIgnoreCase(getString(R.string.make_payment_funds_contributed))) {
            trackPaymentClick(item);

        } else if (item.equalsIgnoreCase(getString(R.string.make_payment_receipt_folder))|| item.equalsIgnoreCase(getString(R.string.menu_receipt_folder))) {
            // Two different strings, one from the payment menu and one from the side menu, both
            // lead to the receipt folder.
            trackPaymentClick(item);
            clazz = ReceiptFolderActivity.class;

        } else if (item.equalsIgnoreCase(getString(R.string.more_beneficiaries))) {
            // Entries from here on are not tracked as payment clicks.
            clazz = BeneficiariesActivity.class;

        } else if (item.equalsIgnoreCase(getString(R.string.more_dependents))) {
            clazz = DependentsActivity.class;

        } else if (item.equalsIgnoreCase(getString(R.string.menu_plan_fees))) {
            clazz = PlanFeesActivity.class;

        } else if (item.equalsIgnoreCase(getString(R.string.more_payees))) {
            clazz = PayeesActivity.class;

        } else if (item.equalsIgnoreCase(getString(R.string.more_bank_accounts))) {
            clazz = BankAccountsActivity.class;

        } else if (item.equalsIgnoreCase(getString(R.string.more_contributions))) {
            clazz = ContributionsOverviewActivity.class;

        } else if (item.equalsIgnoreCase(getString(R.string.more_profile))) {
            clazz = ProfileActivity.class;

        } else if (item.equalsIgnoreCase(getString(R.string.more_preferences))) {
            clazz = PreferencesActivity.class;

        } else if (item.equalsIgnoreCase(getString(R.string.help_contact_support))) {
            // Help entries open embedded web pages using URLs from the URLs helper, and return
            // without the shared launch.
            openEmbeddedWeb(URLs.EmbeddedWeb.getContactSupportUrl());
            return;

        } else if (item.equalsIgnoreCase(getString(R.string.help_faqs))) {
            openEmbeddedWeb(URLs.EmbeddedWeb.getFaqsUrl());
            return;

        } else if (item.equalsIgnoreCase(getString(R.string.help_statements))) {
            openEmbeddedWeb(URLs.EmbeddedWeb.getStatementUrl());
            return;
        }
        else if (item.equalsIgnoreCase(getString(R.string.help_useful_links))) {
            openEmbeddedWeb(URLs.EmbeddedWeb.getUsefulLinks());
            return;
        }
        else if (item.equalsIgnoreCase(getString(R.string.help_glossary))) {
            openEmbeddedWeb(URLs.EmbeddedWeb.getGlossaryUrl());
            return;

        } else if (item.equalsIgnoreCase(getString(R.string.help_send_feedback))) {
            clazz = FeedbackActivity.class;

        } else if (item.equalsIgnoreCase(getString(R.string.help_take_app_tour))) {
            clazz = AppTourViewPagerActivity.class;

        } else if (item.equalsIgnoreCase(getString(R.string.sign_off_message))) {

            /* Show the logout options list. */
            ArrayList<String> options = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.Logout)));

            // Logout takes two steps: this opens another list screen built from the Logout string
            // array, and the logout_yes branch below is what actually ends the session.
            Intent intent = new Intent(getActivity(), NavListActivity.class);
            intent.putExtra("EXTRA_TITLE", getString(R.string.logout_confirmation));
            intent.putExtra("EXTRA_LIST", options);
            startActivity(intent);
            return;
        }
        else if (item.equalsIgnoreCase(getString(R.string.more_privacy_policy))){
            // The privacy policy and the terms of use open as PDFs through openPdf under the file
            // names given here.
            openPdf("PrivacyPolicy", "https://www.portal.example/privacy-policy.html");
            return;
        }
        else if (item.equalsIgnoreCase(getString(R.string.more_termsofuse_policy))){
            openPdf("TermsOfUse", "https://www.portal.example/terms-of-use.html");
            return;
        }
        else if (item.equalsIgnoreCase(getString(R.string.more_disclaimer))){
            Intent intent = new Intent(getActivity(), NavListActivity.class);
            intent.putExtra("EXTRA_TITLE", getString(R.string.more_disclaimer));
            if(ZaldatixApplication.isProductsLoaded()){
                getString(2131952185);
            }
            String disclaimer = getString(R.string.disclaimer_epbm_product);

            // The message is the product disclaimer; when getOcProduct() is non-null, a blank line
            // and disclaimer_ee are appended to it. Example: with getOcProduct() null, only the
            // product disclaimer is sent.
            intent.putExtra("EXTRA_MESSAGE", disclaimer + (ZaldatixApplication.getOcProduct()==null?"": "\n\n" + getString(R.string.disclaimer_ee)));
            startActivity(intent);
            return;
        }
        else if (item.equalsIgnoreCase(getString(R.string.logout_yes))) {
            // Ends the session through SessionService for the host activity; no screen is started
            // here.
            SessionService.logoutSession(getActivity());
            return;
        }
        else if (item.equalsIgnoreCase(getString(R.string.menu_texting_settings))) {
            openEmbeddedWeb(URLs.EmbeddedWeb.getHsidSettingsURL());
            return;
        }
        else {
            // Fallback for any text that matched nothing above.
            clazz = MainActivity.class;
        }
        // Reached only by branches that set clazz without returning.
        Intent intent = new Intent(getContext(), clazz);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional; without them the title stays empty, the message null and items
        // empty.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
            message = getArguments().getString(ARG_MESSAGE);
            // Copied, so the removals below edit only this fragment's list.
            if (getArguments().getStringArrayList(ARG_LIST) != null) {
                items = new ArrayList<>(getArguments().getStringArrayList(ARG_LIST));
            }
        }

        ParticipantRules participantRules = ZaldatixApplication.getParticipantRules();

		/* Remove features that do not apply based on Participant rules */
        if (participantRules == null || BooleanUtils.isNotTrue(participantRules.getPaymentAllowable()) || ZaldatixApplication.areAllProductsNotional()) {
            // Each rule hides one entry when the rules object is missing or its flag is false or
            // null, since BooleanUtils.isNotTrue treats null as not true. Pay-a-bill is also
            // hidden when every product is notional. remove(Object) drops the first equal entry
            // and does nothing when the entry is absent, so any list can pass through.
            items.remove(getString(R.string.make_payment_pay_a_bill));
        }
        if (participantRules == null || BooleanUtils.isNotTrue(participantRules.getParticipantReimbursementAllowable())) {
            items.remove(getString(R.string.make_payment_payment_request));
        }
        if (participantRules == null || BooleanUtils.isNotTrue(participantRules.getBankAccountsAllowable())) {
            items.remove(getString(R.string.more_bank_accounts));
        }
        if (participantRules == null || BooleanUtils.isNotTrue(participantRules.getBeneficiariesAllowable())) {
            items.remove(getString(R.string.more_beneficiaries));
        }
        // This screen contributes no options-menu items.
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // showLastDivider also draws a divider under the final row.
        recyclerView.addItemDecoration(ListDividerItemDecoration.with(getActivity())
                .showLastDivider()
                .build());
        recyclerView.setAdapter(createAdapter(items));

        // A list that contains the disclaimer entry shows the disclaimer message, with %YEAR%
        // replaced by the current year from the device clock.
        if (items.contains(getString(R.string.more_disclaimer))) {
            setViewVisibilityById(view, R.id.message, true);
            setChildText(view, R.id.message, getString(R.string.more_disclaimer_message).replace("%YEAR%", "" + LocalDateTime.now().getYear()));
        } else if (ZaldatixApplication.isNoOpFeature()) {
            // Otherwise, when isNoOpFeature is true and the list holds the sign-off entry, the
            // message shows the app name followed by fixed build details.
            if (items.contains(getString(R.string.sign_off_message))) {
                String appName = getString(R.string.app_name);
                setViewVisibilityById(view, R.id.message, true);
                setChildText(view, R.id.message, appName + ", com.example.mobile.app\nversionName: 2.0.3, versionCode: 926");
            }
        }
        // An explicit message argument is applied last, so it replaces either text set above.
        if (StringUtils.isNotEmpty(message)) {
            setViewVisibilityById(view, R.id.message, true);
            setChildText(view, R.id.message, message);
            // A message that contains the product disclaimer text is drawn in the dark primary
            // colour.
            if (StringUtils.containsIgnoreCase(message, getString(R.string.disclaimer_epbm_product))) {
                TextView messageTextView = view.findViewById(R.id.message);
                messageTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once, so the host's title matches this list whenever it
        // comes back to the front.
        setTitleText(title);
    }
}
