package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.ws.dom.Product;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BankAccountsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BeneficiariesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.BillPayActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ContributionsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.DebitCardsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.DependentsActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpensesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PayReimburseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PayeesActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ProfileActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ReceiptFolderActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.TransactionsActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.SimpleArrayAdapter;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ParticipantRules;
import com.zaldatix.mobile.ZaldatixBank.object.URLs;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.view.ListDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IWantToFragment extends DialogFragment implements SimpleArrayAdapter.Listener {

    private static Logger logger = LoggerFactory.getLogger(IWantToFragment.class);

    public static String TAG = "IWantToFragment";

    private String argParam1;
    private String argParam2;
    /**
     * Created in onCreateView, which runs before onResume, so buildMenuOptions can rely on the
     * adapter existing.
     */
    private RecyclerView        optionsRecyclerView;
    private SimpleArrayAdapter  optionsAdapter;
    /**
     * Read once in onCreate from application state, together with product. Each builder
     * null-checks it before reading a flag, except the bank-account check in
     * addCorePlusInvestmentsOptions.
     */
    private ParticipantRules    participantRules;
    private Product             product;
    private Context             hostContext;
    /**
     * Shared in place with the adapter: it is cleared and refilled, never replaced, so the adapter
     * keeps seeing the current items.
     */
    private final List<String>  menuOptions = new ArrayList<>();

    public IWantToFragment() {

        // Required empty public constructor
    }

    /**
     * Used when no HSA or MSA product exists. Its claim item needs both the participant
     * reimbursement flag and the application-wide reimbursement flag, and this list has no
     * customer-service or debit-card item.
     */
    private void addCamsOnlyOptions() {
        logger.debug("setCAMSOnly()");
        menuOptions.add(getString(R.string.text_i_want_to_view_my_receipts));
        // Adds "view my HSA" when a non-notional product exists, otherwise "view my CAMS account".
        addSecondaryItemOption();
        if (participantRules != null && BooleanUtils.isTrue(participantRules.getParticipantReimbursementAllowable()) && ZaldatixApplication.hasReimbursementsAllowable()) {
            menuOptions.add(getString(R.string.text_i_want_to_submit_a_claim));
        }

        menuOptions.add(getString(R.string.text_i_want_to_view_a_statement));

        menuOptions.add(getString(R.string.text_i_want_to_manage_my_payees));

        if (participantRules != null && BooleanUtils.isTrue(participantRules.getBankAccountsAllowable())) {
            menuOptions.add(getString(R.string.text_i_want_to_add_a_bank_account));
        }

        menuOptions.add(getString(R.string.text_i_want_to_view_my_faqs));
        menuOptions.add(getString(R.string.text_i_want_to_view_my_dependents));
        menuOptions.add(getString(R.string.text_i_want_to_manage_my_profile));
    }

    /**
     * Used for HSA participants without investments or a notional product. The payment and
     * self-reimbursement items depend only on participant flags, with no application-wide check.
     */
    private void addCoreOnlyOptions() {
        logger.debug("setCOREOnly()");
        menuOptions.add(getString(R.string.text_i_want_to_view_my_receipts));
        addPrimaryItemOption();
        if (participantRules != null && BooleanUtils.isTrue(participantRules.getPaymentAllowable())) {
            menuOptions.add(getString(R.string.text_i_want_to_make_a_payment));
        }

        if (participantRules != null && BooleanUtils.isTrue(participantRules.getParticipantReimbursementAllowable())) {
            menuOptions.add(getString(R.string.text_i_want_to_reimburse_myself_for_an_expense_paid));
        }

        menuOptions.add(getString(R.string.text_i_want_to_view_a_statement));
        menuOptions.add(getString(R.string.text_i_want_to_contact_customer_service));
        menuOptions.add(getString(R.string.text_i_want_to_manage_my_payees));

        // The wallet item is chosen only when a product exists and the bottom-nav flag is set:
        // false gives the non-activated wallet and true the activated one. A null flag or null
        // product falls back to ordering a debit card.
        if (product != null) {
            if (BaseActivity.bottomNavVisible != null) {
                if (!BaseActivity.bottomNavVisible) {
                    menuOptions.add(getString(R.string.text_i_want_to_view_non_activated_wallet));
                }
                else {
                    menuOptions.add(getString(R.string.text_i_want_to_view_activated_wallet));
                }
            }
            else {
                menuOptions.add(getString(R.string.text_i_want_to_order_a_debit_card));
            }
        }
        else {
            menuOptions.add(getString(R.string.text_i_want_to_order_a_debit_card));
        }

        menuOptions.add(getString(R.string.text_i_want_to_view_my_faqs));
        if (participantRules != null && BooleanUtils.isTrue(participantRules.getBankAccountsAllowable())) {
            menuOptions.add(getString(R.string.text_i_want_to_add_a_bank_account));
        }

        menuOptions.add(getString(R.string.text_i_want_to_manage_my_profile));
        menuOptions.add(getString(R.string.text_i_want_to_view_my_contributions));
    }

    /**
     * Used for HSA plus notional products without investments. It follows the CAMS pattern for the
     * account and claim items, offers linking rather than ordering a debit card, and adds manage
     * dependents.
     */
    private void addCorePlusCamsOptions() {
        logger.debug("setCOREPlusCAMS()");
        menuOptions.add(getString(R.string.text_i_want_to_view_my_receipts));
        addSecondaryItemOption();
        if (participantRules != null && BooleanUtils.isTrue(participantRules.getParticipantReimbursementAllowable()) && ZaldatixApplication.hasReimbursementsAllowable())
            menuOptions.add(getString(R.string.text_i_want_to_submit_a_claim));

        menuOptions.add(getString(R.string.text_i_want_to_view_a_statement));
        menuOptions.add(getString(R.string.text_i_want_to_contact_customer_service));
        menuOptions.add(getString(R.string.text_i_want_to_manage_my_payees));

        // Same wallet choice as in addCoreOnlyOptions, except that the fallback is linking a debit
        // card.
        if (product != null) {
            if (BaseActivity.bottomNavVisible != null) {
                if (!BaseActivity.bottomNavVisible) {
                    menuOptions.add(getString(R.string.text_i_want_to_view_non_activated_wallet));
                }
                else {
                    menuOptions.add(getString(R.string.text_i_want_to_view_activated_wallet));
                }
            }
            else {
                menuOptions.add(getString(R.string.text_i_want_to_link_a_debit_card));
            }
        }
        else {
            menuOptions.add(getString(R.string.text_i_want_to_link_a_debit_card));
        }

        menuOptions.add(getString(R.string.text_i_want_to_view_my_faqs));
        if (participantRules != null && BooleanUtils.isTrue(participantRules.getBankAccountsAllowable())) {
            menuOptions.add(getString(R.string.text_i_want_to_add_a_bank_account));
        }

        menuOptions.add(getString(R.string.text_i_want_to_manage_my_dependents));
        menuOptions.add(getString(R.string.text_i_want_to_manage_my_profile));
        menuOptions.add(getString(R.string.text_i_want_to_view_my_contributions));
    }

    /**
     * Used for HSA participants with investments allowed and no notional product; it adds the
     * investments item in the place where the core list has FAQs.
     */
    private void addCorePlusInvestmentsOptions() {
        logger.debug("setCOREPlusInvestments()");
        menuOptions.add(getString(R.string.text_i_want_to_view_my_receipts));
        addPrimaryItemOption();
        if (participantRules != null && BooleanUtils.isTrue(participantRules.getPaymentAllowable())) {
            menuOptions.add(getString(R.string.text_i_want_to_make_a_payment));
        }

        if (participantRules != null && BooleanUtils.isTrue(participantRules.getParticipantReimbursementAllowable())) {
            menuOptions.add(getString(R.string.text_i_want_to_reimburse_myself_for_an_expense_paid));
        }
        menuOptions.add(getString(R.string.text_i_want_to_view_a_statement));
        menuOptions.add(getString(R.string.text_i_want_to_contact_customer_service));
        menuOptions.add(getString(R.string.text_i_want_to_manage_my_payees));

        if (product != null) {
            if (BaseActivity.bottomNavVisible != null) {
                if (!BaseActivity.bottomNavVisible) {
                    menuOptions.add(getString(R.string.text_i_want_to_view_non_activated_wallet));
                }
                else {
                    menuOptions.add(getString(R.string.text_i_want_to_view_activated_wallet));
                }
            }
            else {
                menuOptions.add(getString(R.string.text_i_want_to_order_a_debit_card));
            }
        }
        else {
            menuOptions.add(getString(R.string.text_i_want_to_order_a_debit_card));
        }
        menuOptions.add(getString(R.string.text_i_want_to_view_my_investments));
        if (BooleanUtils.isTrue(participantRules.getBankAccountsAllowable())) {
            menuOptions.add(getString(R.string.text_i_want_to_add_a_bank_account));
        }

        menuOptions.add(getString(R.string.text_i_want_to_manage_my_profile));
        menuOptions.add(getString(R.string.text_i_want_to_view_my_contributions));
    }

    /**
     * Used for HSA participants with both investments and a notional product, combining the
     * CAMS-style account, claim and link-a-card items with investments and FAQs.
     */
    private void addCorePlusInvestmentsCamsOptions() {
        logger.debug("setCOREPlusInvestmentsPlusCAMS()");
        menuOptions.add(getString(R.string.text_i_want_to_view_my_receipts));
        addSecondaryItemOption();
        if (participantRules != null && BooleanUtils.isTrue(participantRules.getParticipantReimbursementAllowable()) &&
                        ZaldatixApplication.hasReimbursementsAllowable()) {
            menuOptions.add(getString(R.string.text_i_want_to_submit_a_claim));
        }

        menuOptions.add(getString(R.string.text_i_want_to_view_a_statement));
        menuOptions.add(getString(R.string.text_i_want_to_contact_customer_service));
        menuOptions.add(getString(R.string.text_i_want_to_manage_my_payees));

        if (product != null) {
            if (BaseActivity.bottomNavVisible != null) {
                if (!BaseActivity.bottomNavVisible) {
                    menuOptions.add(getString(R.string.text_i_want_to_view_non_activated_wallet));
                }
                else {
                    menuOptions.add(getString(R.string.text_i_want_to_view_activated_wallet));
                }
            }
            else {
                menuOptions.add(getString(R.string.text_i_want_to_link_a_debit_card));
            }
        }
        else {
            menuOptions.add(getString(R.string.text_i_want_to_link_a_debit_card));
        }
        menuOptions.add(getString(R.string.text_i_want_to_view_my_investments));
        menuOptions.add(getString(R.string.text_i_want_to_view_my_faqs));
        if (participantRules != null && BooleanUtils.isTrue(participantRules.getBankAccountsAllowable())) {
            menuOptions.add(getString(R.string.text_i_want_to_add_a_bank_account));
        }

        menuOptions.add(getString(R.string.text_i_want_to_manage_my_profile));
        menuOptions.add(getString(R.string.text_i_want_to_view_my_contributions));
    }

    /**
     * Used whenever any product is MSA. These nine items are added unconditionally, with no rules
     * checked.
     */
    private void addMsaOptions() {
        logger.debug("setMSAOptions");
        menuOptions.add(getString(R.string.text_i_want_to_view_my_receipts));
        menuOptions.add(getString(R.string.text_i_want_to_make_a_payment));
        menuOptions.add(getString(R.string.text_i_want_to_reimburse_myself_for_an_expense_paid));
        menuOptions.add(getString(R.string.text_i_want_to_view_a_statement));
        menuOptions.add(getString(R.string.text_i_want_to_contact_customer_service));
        menuOptions.add(getString(R.string.text_i_want_to_manage_my_payees));
        menuOptions.add(getString(R.string.text_i_want_to_order_a_debit_card));
        menuOptions.add(getString(R.string.text_i_want_to_add_a_bank_account));
        menuOptions.add(getString(R.string.text_i_want_to_manage_my_profile));
    }

    /**
     * Opens debit cards for an HSA or MSA product, comparing the type string to the enum name
     * case-insensitively. The loop does not stop early, so the last matching product wins. With no
     * match, nothing opens and the dialog is still dismissed by onItemClicked.
     */
    private void openDebitCards() {
        Long productId = null;
        for (Product prod : ZaldatixApplication.getProductsRepo().getProducts2()) {
            if (StringUtils.equalsIgnoreCase(prod.getProductType(), ProductType.HSA.name())
                || StringUtils.equalsIgnoreCase(prod.getProductType(), ProductType.MSA.name()))
            {
                productId = prod.getId();
            }
        }

        if (productId != null) {
            // The chosen id is stored application-wide and also passed as an intent extra.
            ZaldatixApplication.setSelectedProductId(productId);
            Intent intent = new Intent(getContext(), DebitCardsActivity.class);
            intent.putExtra("EXTRA_PRODUCT_ID", productId);
            startActivity(intent);
        }
    }

    private void openContributions() {
        Intent intent = new Intent(getActivity(), ContributionsActivity.class);
        startActivity(intent);
    }

    /**
     * Opens transactions for the first active derived product only, serialized to JSON; the break
     * leaves the loop after one pass, and an empty list opens nothing.
     */
    private void openTransactions() {
        for (DerivedProduct product : ZaldatixApplication.getActiveDerivedProducts()) {
            Intent intent = new Intent(getContext(), TransactionsActivity.class);
            intent.putExtra("EXTRA_PRODUCT", StringTools.toJson(product));
            startActivity(intent);
            break;
        }
    }

    /**
     * Each selection records the menu page and then the tapped label as an action, with the
     * referring section attached.
     */
    private void trackMenuSelection(String item) {
        AnalyticsHelper.getInstance().trackPage("i want to menu");
        AnalyticsHelper.getInstance().trackAction(item, Pair.create("referringSection", "I want to menu"));
    }

    /**
     * Puts "bank spending" first when a non-notional product exists, else "cash"; onItemClicked
     * sends both to openTransactions.
     */
    private void addPrimaryItemOption() {
        if (product != null) {
            menuOptions.add(getString(R.string.text_i_want_to_view_my_bank_spending));
        }
        else {
            menuOptions.add(getString(R.string.text_i_want_to_view_my_cash));
        }
    }

    private void addSecondaryItemOption() {
        if (product != null) {
            menuOptions.add(getString(R.string.text_i_want_to_view_my_hsa));
        }
        else {
            menuOptions.add(getString(R.string.text_i_want_to_view_my_cams_account));
        }
    }

    /**
     * The flags accumulate over all derived products, so one match sets a flag for good. MSA wins
     * over everything; otherwise HSA picks one of four core variants by investments and wallet,
     * and no HSA gives the CAMS-only list. For example, HSA plus notional products with
     * investments not allowed calls addCorePlusCamsOptions.
     */
    private void buildMenuOptions() {
        // Clearing first keeps repeated resumes from appending a second copy of every item.
        clearMenuOptions();
        boolean isParticipantInvestmentsAllowable = false;
        boolean isParticipantWallet = false;
        boolean isParticipantMSA = false;
        boolean isParticipantHSA = false;

        // With no rules, investments count as not allowed.
        if (participantRules != null) {
            // A null value from the getter counts as not allowed.
            isParticipantInvestmentsAllowable = BooleanUtils.isTrue(participantRules.getInvestmentsAllowable());
        }

        for (DerivedProduct derivedProduct : ZaldatixApplication.getDerivedProducts()) {
            if (DerivedProduct.isHSA(derivedProduct)) {
                isParticipantHSA = true;
            }
            if (DerivedProduct.isMSA(derivedProduct)) {
                isParticipantMSA = true;
            }
            if (DerivedProduct.isNotional(derivedProduct)) {
                isParticipantWallet = true;
            }
        }

        if (isParticipantMSA) {
            addMsaOptions();
        }
        else if (isParticipantHSA) {
            if (isParticipantInvestmentsAllowable) {
                if (isParticipantWallet) {
                    addCorePlusInvestmentsCamsOptions();
                }
                else {
                    addCorePlusInvestmentsOptions();
                }
            }
            else if (isParticipantWallet) {
                addCorePlusCamsOptions();
            }
            else {
                addCoreOnlyOptions();
            }
        }
        else {
            addCamsOnlyOptions();
        }

        // Must come after a builder has filled the list, so the adapter redraws the new items.
        refreshOptions();
    }

    private void clearMenuOptions() {
        menuOptions.clear();
    }

    /**
     * The displayed label is the routing key. Matching ignores case, and if two resources share
     * the same text, the first branch in onItemClicked wins.
     */
    private boolean matchesOption(String item, int optionId) {
        return StringUtils.equalsIgnoreCase(item, getString(optionId));
    }

    void onDismissClick(View view) {
        dismiss();
    }

    private void refreshOptions() {
        optionsAdapter.notifyDataSetChanged();
    }

    /**
     * The context is kept for the customer-service branch of onItemClicked.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argParam1 = getArguments().getString("param1");
            argParam2 = getArguments().getString("param2");
        }

        participantRules = ZaldatixApplication.getParticipantRules();
        // The presence of this product decides the spending-versus-cash and HSA-versus-CAMS labels
        // and allows the wallet items.
        product = ZaldatixApplication.getFirstNonNotionalProduct();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_i_want_to, container, false);
        optionsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The adapter receives menuOptions itself, so items added later by buildMenuOptions appear
        // after a notify call.
        optionsAdapter = new SimpleArrayAdapter(menuOptions, this);
        optionsRecyclerView.addItemDecoration(ListDividerItemDecoration.createDefault(getContext()));
        optionsRecyclerView.setAdapter(optionsAdapter);
        // The dismiss button closes the dialog through onDismissClick.
        view.findViewById(R.id.dismiss_button).setOnClickListener(this::onDismissClick);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume makes the list follow the current application data when the
        // dialog comes back.
        buildMenuOptions();
        // Widening the window to match its parent, with height wrapping the content, makes the
        // dialog span the screen width.
        final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * Tries each label in a fixed order, runs the first branch that matches, then falls through to
     * dismiss. A label that matches nothing simply closes the dialog.
     */
    @Override
    public void onItemClicked(int position, String item) {
        trackMenuSelection(item);
        if (matchesOption(item, R.string.text_i_want_to_view_my_cash) ||
                                matchesOption(item, R.string.text_i_want_to_view_my_bank_spending))
        {
            openTransactions();
        }
        else if (matchesOption(item, R.string.text_i_want_to_view_my_useful_links)) {
            BaseActivity.openWebUrl(getActivity(), URLs.EmbeddedWeb.getUsefulLinks());
        }
        else if (matchesOption(item, R.string.text_i_want_to_view_my_forms)) {
            BaseActivity.openWebUrlWithTitle(getActivity(), URLs.EmbeddedWeb.getFormsUrl(), getString(R.string.text_i_want_to_view_my_forms));
        }
        else if (matchesOption(item, R.string.text_i_want_to_submit_a_claim)) {
            // The claim item and the self-reimbursement item below both open the same activity
            // with the REIMBURSEMENT expense type.
            Intent intent = new Intent(getContext(), PayReimburseActivity.class);
            intent.putExtra("EXTRA_EXPENSE_TYPE", PaymentType.REIMBURSEMENT.name());
            startActivity(intent);
        }
        else if (matchesOption(item, R.string.text_i_want_to_track_my_expenses)) {
            Intent intent = new Intent(getContext(), ExpensesActivity.class);
            startActivity(intent);
        }
        else if (matchesOption(item, R.string.text_i_want_to_view_a_statement)) {
            BaseActivity.openWebUrlWithTitle(getActivity(), URLs.EmbeddedWeb.getStatementUrl(), getString(R.string.text_i_want_to_view_a_statement));
        }
        else if (matchesOption(item, R.string.text_i_want_to_view_my_wallet)) {
            // nothing to open, the dialog is only dismissed
        }
        else if (matchesOption(item, R.string.text_i_want_to_link_a_debit_card)) {
            openDebitCards();
        }
        else if (matchesOption(item, R.string.text_i_want_to_manage_my_beneficiaries) ||
                                matchesOption(item, R.string.text_i_want_to_view_my_beneficiaries))
        {
            Intent intent = new Intent(getContext(), BeneficiariesActivity.class);
            startActivity(intent);
        }
        else if (matchesOption(item, R.string.text_i_want_to_view_my_investments)) {
            BaseActivity.openWebUrl(getActivity(), URLs.getInvestmentsUrl());
        }
        else if (matchesOption(item, R.string.text_i_want_to_order_a_debit_card)) {
            openDebitCards();
        }
        else if (matchesOption(item, R.string.text_i_want_to_download_my_app)) {
            // nothing to open, the dialog is only dismissed
        }
        else if (matchesOption(item, R.string.text_i_want_to_reimburse_myself_for_an_expense_paid)) {
            Intent intent = new Intent(getContext(), PayReimburseActivity.class);
            intent.putExtra("EXTRA_EXPENSE_TYPE", PaymentType.REIMBURSEMENT.name());
            startActivity(intent);
        }
        else if (matchesOption(item, R.string.text_i_want_to_make_a_payment)) {
            Intent intent = new Intent(getContext(), BillPayActivity.class);
            startActivity(intent);
        }
        else if (matchesOption(item, R.string.text_i_want_to_view_my_account_activity)) {
            openTransactions();
        }
        else if (matchesOption(item, R.string.text_i_want_to_view_my_cams_account) ||
                                matchesOption(item, R.string.text_i_want_to_view_my_hsa))
        {
            openTransactions();
        }
        else if (matchesOption(item, R.string.text_i_want_to_view_my_transactions)) {
            openTransactions();
        }
        else if (matchesOption(item, R.string.text_i_want_to_view_my_positions)) {
            // nothing to open, the dialog is only dismissed
        }
        else if (matchesOption(item, R.string.text_i_want_to_manage_my_dependents) ||
                                matchesOption(item, R.string.text_i_want_to_view_my_dependents))
        {
            Intent intent = new Intent(getContext(), DependentsActivity.class);
            startActivity(intent);
        }
        else if (matchesOption(item, R.string.text_i_want_to_view_my_receipts)) {
            startActivity(new Intent(getContext(), ReceiptFolderActivity.class));
        }
        else if (matchesOption(item, R.string.text_i_want_to_contact_customer_service)) {
            // The host context is cast to BaseActivity, while the dialog itself is opened through
            // BaseActivity's static showQmeDialog with the application's customer-service info.
            BaseActivity host = (BaseActivity) hostContext;
            BaseActivity.showQmeDialog(ZaldatixApplication.getCustomerServiceInfo());
        }
        else if (matchesOption(item, R.string.text_i_want_to_manage_my_payees)) {
            Intent intent = new Intent(getContext(), PayeesActivity.class);
            startActivity(intent);
        }
        else if (matchesOption(item, R.string.text_i_want_to_view_my_faqs)) {
            BaseActivity.openWebUrl(getActivity(), URLs.EmbeddedWeb.getFaqsUrl());
        }
        else if (matchesOption(item, R.string.text_i_want_to_add_a_bank_account)) {
            Intent intent = new Intent(getContext(), BankAccountsActivity.class);
            startActivity(intent);
        }
        else if (matchesOption(item, R.string.text_i_want_to_manage_my_profile)) {
            Intent intent = new Intent(getContext(), ProfileActivity.class);
            startActivity(intent);
        }
        else if (matchesOption(item, R.string.text_i_want_to_view_my_contributions)) {
            openContributions();
        }
        else if (matchesOption(item, R.string.text_i_want_to_view_activated_wallet)) {
            BaseActivity.openWebUrlWithTitle(getActivity(), URLs.EmbeddedWeb.getWalletActivated(), getString(R.string.text_wallet));
        }
        else if (matchesOption(item, R.string.text_i_want_to_view_non_activated_wallet)) {
            BaseActivity.openWebUrlWithTitle(getActivity(), URLs.EmbeddedWeb.getWalletNotActivated(), getString(R.string.text_wallet));
        }
        // Runs after every branch, including the ones that open nothing.
        dismiss();
    }
}
