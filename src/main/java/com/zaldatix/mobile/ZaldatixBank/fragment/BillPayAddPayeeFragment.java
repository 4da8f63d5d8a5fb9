/*
 * Builds a new payee from a hand-filled form, saves it to the server and hands it to the bill pay
 * flow. onCreateView binds the fields, fills the state spinner from a string array and limits the
 * free-text fields. It also builds a validator whose failures appear in a dialog. onSaveClicked
 * runs that validator and the state check, assembles the Payee with its Address and calls
 * savePayee off the main thread. On success the payee goes into the sorted payee list, and
 * continueWithPayee stores it in the flow's expense and payment before showing step 2.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.ob.ws.dom.Address;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.message.PayeeResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.DefaultInputFilter;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;
import com.zaldatix.mobile.ZaldatixBank.validation.TextInputValidator;
import com.zaldatix.mobile.ZaldatixBank.validation.TextNotEmptyRule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Bill pay step for a payee the directory does not know: name, nickname and address are entered
 * by hand, saved as a new payee, and the flow goes on to step 2 with it.
 */
public class BillPayAddPayeeFragment extends BaseBillPayFlowFragment {

    private AppCompatEditText nameInput;
    private AppCompatEditText nicknameInput;
    private AppCompatEditText address1Input;
    private AppCompatEditText address2Input;
    private AppCompatEditText cityInput;
    private AppCompatEditText zipInput;
    private AppCompatEditText plusFourInput;
    private Spinner stateSpinner;
    private TextInputValidator validator;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billpay_add_payee, container, false);
        nameInput = view.findViewById(R.id.addEdit_name);
        nicknameInput = view.findViewById(R.id.addEdit_nickname);
        address1Input = view.findViewById(R.id.addEdit_address);
        address2Input = view.findViewById(R.id.addEdit_address_2);
        cityInput = view.findViewById(R.id.addEdit_city);
        zipInput = view.findViewById(R.id.addEdit_postalcode);
        plusFourInput = view.findViewById(R.id.addEdit_plus_four);
        stateSpinner = view.findViewById(R.id.addEdit_states_spinner);

        ArrayAdapter<String> states = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.stateSpinnerArray));
        states.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(states);

        nameInput.setFilters(new InputFilter[]{new DefaultInputFilter(AppConstant.allowedCharacters), new InputFilter.LengthFilter(35)});
        nicknameInput.setFilters(new InputFilter[]{new DefaultInputFilter(AppConstant.allowedCharacters), new InputFilter.LengthFilter(50)});
        address1Input.setFilters(new InputFilter[]{new DefaultInputFilter(AppConstant.allowedCharacters), new InputFilter.LengthFilter(30)});
        address2Input.setFilters(new InputFilter[]{new DefaultInputFilter(AppConstant.allowedCharacters), new InputFilter.LengthFilter(30)});

        validator = new TextInputValidator.Builder(getContext(), (errorView, viewName, message) ->
                showDismissDialog(viewName + ": " + message, (dialog, which) -> errorView.requestFocus()))
                .addRule(nameInput, new TextNotEmptyRule(getString(R.string.billpay_payee_name_label), getString(R.string.error_name_field_required)))
                .addRule(nicknameInput, new TextNotEmptyRule(getString(R.string.billpay_payee_nickname_label), getString(R.string.error_name_field_required)))
                .addRule(address1Input, new TextNotEmptyRule(getString(R.string.billpay_payee_street_label), getString(R.string.error_billpay_form_requires_label)))
                .addRule(cityInput, new TextNotEmptyRule(getString(R.string.billpay_payee_city_label), getString(R.string.error_billpay_form_requires_label)))
                .addRule(zipInput, new TextNotEmptyRule(getString(R.string.billpay_account_zip_code_label), getString(R.string.error_billpay_form_requires_label)))
                .build();

        Button saveButton = view.findViewById(R.id.next_button);
        Button cancelButton = view.findViewById(R.id.cancel_button);
        saveButton.setText(getString(R.string.btn_save));
        cancelButton.setText(getString(R.string.action_back));
        saveButton.setOnClickListener(v -> onSaveClicked());
        // Back leaves through the activity's back handling without saving anything.
        cancelButton.setOnClickListener(v -> getActivity().onBackPressed());
        return view;
    }

    private void onSaveClicked() {
        // A failing rule has already been reported through the dialog set up in onCreateView, so
        // the save just stops here.
        if (!validator.validate()) return;
        // Position 0 is the prompt: getArrayItem tells the user and gives null.
        String state = ViewTools.getArrayItem(getContext(), stateSpinner.getSelectedItemPosition());
        // A null state means the prompt entry is still selected, and the save stops without a
        // request.
        if (state == null) return;

        Payee payee = new Payee();
        payee.setName(nameInput.getText().toString());
        payee.setNickname(nicknameInput.getText().toString());
        // The participant id is set on the payee and also passed as the first argument to
        // savePayee.
        payee.setParticipantId(ZaldatixApplication.getParticipantId());
        // The account number is sent as an empty string rather than left unset.
        payee.setAccountNumber("");
        Address address = new Address();
        address.setAddress1(address1Input.getText().toString());
        address.setAddress2(address2Input.getText().toString());
        address.setCity(cityInput.getText().toString());
        address.setState(state);
        address.setPostalCode(zipInput.getText().toString());
        address.setPlusFour(plusFourInput.getText().toString());
        // The country code is fixed at US whichever state is picked.
        address.setCountryCode("US");
        payee.setAddress(address);

        // The loading dialog opened here is closed in onNextVerified; the error branch hands
        // everything to reportPaymentError.
        BaseActivity.showLoading(getContext());
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // views and dialogs are touched.
        addDisposable(ZaldatixApplication.getZaldatixApi().savePayee(ZaldatixApplication.getParticipantId(), payee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<PayeeResponse>() {
                    @Override
                    public void onNextVerified(PayeeResponse response) {
                        BaseActivity.dismissLoadingDialog();
                        // When the response carries no payee, the locally built one is used; it
                        // holds only the form values, and no id was set on it here.
                        Payee saved = response.getPayee() != null ? response.getPayee() : payee;
                        // The payee is added to the list before continueWithPayee runs, so it is
                        // already there when step 2 is shown.
                        addSortedPayee(saved);
                        continueWithPayee(saved);
                    }

                    @Override
                    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
                        reportPaymentError(e, response);
                    }
                }));
    }

    private void continueWithPayee(Payee payee) {
        // An expense or payment the flow already holds is kept, and only its payee fields change;
        // a new object is made only when the listener returns null.
        Expense expense = paymentListener.getExpense() != null ? paymentListener.getExpense() : new Expense();
        Payment payment = paymentListener.getPayment() != null ? paymentListener.getPayment() : new Payment();
        expense.setPayee(payee);
        payment.setPayeeId(payee.getId());
        paymentListener.setExpense(expense);
        paymentListener.setPayment(payment);
        // A step 2 fragment already registered under this tag is reused, so whatever it holds is
        // kept. Otherwise a new one is created under the same tag.
        Fragment step2 = getActivity().getSupportFragmentManager().findFragmentByTag("BillPayStep2Fragment");
        replaceFragmentInMainContainer(step2 != null ? step2 : new BillPayStep2Fragment(), "BillPayStep2Fragment");
    }
}
