/*
 * Collects the two small deposit amounts that verify a linked bank account, and submits them.
 * newInstance passes the product and bank account as JSON, and onCreate restores them.
 * onCreateView attaches a ValidatorTextWatcher and a DepositTextWatcher to each amount field, then
 * binds the account details. On a verify click, isFormValid must pass before submitVerification
 * sends both amounts with "0." removed; success shows a snackbar and pops the back stack, and
 * failure shows the server error.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.BankAccountResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.validator.DepositTextWatcher;
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;

public class VerifyBankAccountFragment extends BaseFragment {
    private static final String ARG_PRODUCT = "ARG_PRODUCT";
    private static final String ARG_BANK_ACCOUNT = "ARG_BANK_ACCOUNT";

    private Product product;
    private BankAccount bankAccount;

    /**
     * Each amount field is paired with the validator watcher that isFormValid queries.
     */
    private TextInputEditText firstDepositInput;
    private ValidatorTextWatcher firstDepositWatcher;
    private TextInputEditText secondDepositInput;
    private ValidatorTextWatcher secondDepositWatcher;
    public VerifyBankAccountFragment() {
        // Required empty public constructor
    }
    /**
     * Valid only when both validator watchers report a valid field and both inputs are all digits
     * once "0." is removed. For example, "0.12" becomes "12" and passes, while "0.1a" or an empty
     * field fails because StringUtils.isNumeric returns false for them.
     */
    private boolean isFormValid() {
        boolean isValid = true;
        boolean firstIsNumeric = StringUtils.isNumeric(firstDepositInput.getText().toString().replace("0.", ""));
        boolean secondIsNumeric = StringUtils.isNumeric(secondDepositInput.getText().toString().replace("0.", ""));

        if (!firstDepositWatcher.getIsFieldValid() || !secondDepositWatcher.getIsFieldValid() || !firstIsNumeric || !secondIsNumeric) {
            isValid = false;
        }

        return isValid;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param product the Product object for this fragment to display information on.
     * @param bankAccount the bank account to verify.
     * @return A new instance of fragment VerifyBankAccountFragment.
     */
    public static VerifyBankAccountFragment newInstance(Product product, BankAccount bankAccount) {
        VerifyBankAccountFragment fragment = new VerifyBankAccountFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT, StringTools.toJson(product));
        args.putString(ARG_BANK_ACCOUNT, StringTools.toJson(bankAccount));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The product and account stay null when their argument strings are missing or empty;
        // submitVerification reads both ids, so verification needs both to have been passed.
        if (getArguments() != null) {
            String bankAccountStr = getArguments().getString(ARG_BANK_ACCOUNT);
            if (StringUtils.isNotEmpty(bankAccountStr)) {
                bankAccount = StringTools.fromJson(bankAccountStr, BankAccount.class);
            }
            String productStr = getArguments().getString(ARG_PRODUCT);
            if (StringUtils.isNotEmpty(productStr)) {
                product = StringTools.fromJson(productStr, Product.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.verify_bank_account_fragment, container, false);

        rootView.findViewById(R.id.myBank_showLeftNav).setOnClickListener(new VerifyBankAccountClickListener2(this));

        rootView.findViewById(R.id.btn_verifyDeposit).setOnClickListener(new VerifyBankAccountClickListener1(this));

        this.firstDepositInput = rootView.findViewById(R.id.first_deposit_amount_input);
        // setSelection(2) puts the cursor after the first two characters, which requires the
        // field's starting text to hold at least two characters.
        this.firstDepositInput.setSelection(2);
        // The validator watcher is added before the deposit watcher, and both respond to every
        // edit of the same field.
        firstDepositWatcher = new ValidatorTextWatcher.Builder(firstDepositInput).build();
        this.firstDepositInput.addTextChangedListener(firstDepositWatcher);
        this.firstDepositInput.addTextChangedListener(new DepositTextWatcher());

        this.secondDepositInput = rootView.findViewById(R.id.second_deposit_amount_input);
        this.secondDepositInput.setSelection(2);
        secondDepositWatcher = new ValidatorTextWatcher.Builder(secondDepositInput).build();
        this.secondDepositInput.addTextChangedListener(secondDepositWatcher);
        this.secondDepositInput.addTextChangedListener(new DepositTextWatcher());

        bindAccountDetails(rootView, bankAccount);

        return rootView;
    }

    /**
     * Shows the type, routing number, masked account number, institution and nickname. nullToEmpty
     * turns missing values into blank text, and the type is title-cased, so "CHECKING" becomes
     * "Checking Account". Nothing is bound when the account is null.
     */
    private void bindAccountDetails(@NonNull View rootView, @NonNull BankAccount bankAccount) {
        if (bankAccount != null) {
            setChildText(rootView, R.id.txt_bank_account_type, WordUtils.capitalizeFully(StringTools.nullToEmpty(bankAccount.getBankAccountType())) + " Account");
            setChildText(rootView, R.id.txt_bank_account_routing_number, StringTools.nullToEmpty(bankAccount.getRouting()));
            setChildText(rootView, R.id.txt_bank_account_account_number, StringTools.maskAllButLast4(bankAccount.getAccount()));
            setChildText(rootView, R.id.txt_bank_account_institution, StringTools.nullToEmpty(bankAccount.getInstitution()));
            setChildText(rootView, R.id.txt_bank_account_nickname, StringTools.nullToEmpty(bankAccount.getNickname()));
        }
    }

    private void onBackClick(View view) {
        this.finishScreen();
    }


    /**
     * A failing form shows the unavailable dialog instead of sending anything.
     */
    private void onVerifyClick(View view) {
        if (isFormValid()) {
            submitVerification();
        } else {
            showUnavailableDialog();
            this.isFormValid();
        }
    }

    /**
     * Sends the product id, account id and both amounts with "0." removed, so "0.07" is sent as
     * "07". The request runs on the io scheduler with callbacks on the main thread. The loading
     * dialog is dismissed on both outcomes, and the subscription goes to addDisposable.
     */
    private void submitVerification() {
        BaseActivity.showLoading(getActivity());
        addDisposable(
                ZaldatixApplication
                        .getZaldatixApi()
                        .verifyBankAccount(product.getId(), bankAccount.getId(), firstDepositInput.getText().toString().replace("0.", ""), secondDepositInput.getText().toString().replace("0.", ""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new ResponseSubscriber<BankAccountResponse>() {
                                    @Override
                                    public void onNextVerified(BankAccountResponse response) {
                                        // On success the snackbar appears over the bottom
                                        // navigation, and popping the back stack leaves this
                                        // screen.
                                        getBaseActivity().showSuccessSnackbarRes(getBaseActivity().getBottomNavigation(), R.string.msg_success);
                                        BaseActivity.dismissLoadingDialog();
                                        getFragmentManager().popBackStack();
                                    }

                                    @Override
                                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response responsePayload) {
                                        BaseActivity.dismissLoadingDialog();
                                        ErrorHelper helper = new ErrorHelper();
                                        // ErrorHelper shows the error from the response payload,
                                        // which may be null.
                                        helper.showErrorResponse(getActivity(), responsePayload);
                                    }
                                }
                        ));
    }

    /**
     * On each resume the activity state is refreshed, the title is set and the action bar is
     * shown. Null is passed for the toolbar buttons, so this screen supplies none.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshActivityState();
        setTitleRes(R.string.nav_verify_deposit);
        getBaseActivity().getSupportActionBar().show();
        getBaseActivity().setupToolbarButtons(null);
    }

    @Override
    public void navigateBackConfirmed() {
        finishScreen();
    }

    /**
     * Static entry points that forward to the private back and verify handlers.
     */
    public static void handleBackClick(VerifyBankAccountFragment fragment, View view) {
        fragment.onBackClick(view);
    }

    public static void handleVerifyClick(VerifyBankAccountFragment fragment, View view) {
        fragment.onVerifyClick(view);
    }
}
