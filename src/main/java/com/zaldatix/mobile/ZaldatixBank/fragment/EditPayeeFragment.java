/*
 * Adds a new payee or edits an existing one, and saves it to the server. A payee passed in as JSON
 * becomes the editing target, and its absence marks the form as new. onCreateView builds the
 * inputs with their validators and filters. onResume fills the form once and rebuilds the list of
 * nicknames already taken. The done action validates the form, runs risk-based authentication for
 * new payees when it is required, then calls savePayee3. savePayee3 copies the form into the
 * payee, sends an add or an update, refreshes the application's cached payee list and pops the
 * back stack.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ob.ws.dom.Address;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.message.PayeeResponse;
import com.ob.ws.dom.message.PayeesResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.ExpensesActivity;
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.rba.HRTAction;
import com.zaldatix.mobile.ZaldatixBank.rba.RBAAuthDirector;
import com.zaldatix.mobile.ZaldatixBank.tools.DefaultInputFilter;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EditPayeeFragment extends BasePayeeFragment {

    /**
     * Bundle key under which newInstance stores the payee as JSON and onCreate reads it back.
     */
    private static final String ARG_PAYEE = "ARG_PAYEE";

    /**
     * Each watcher checks one input; validateFields reads their getIsFieldValid results when the
     * user presses done.
     */
    private ValidatorTextWatcher
            nameWatcher, nicknameWatcher,
            accountNumberWatcher, address1Watcher,
            address2Watcher, cityWatcher, postalCodeWatcher, plusFourWatcher;

    private TextInputEditText nameInput, nicknameInput, accountNumberInput, address1Input,
            address2Input, cityInput, postalCodeInput,
            plusFourInput;
    private TextInputLayout accountNumberLayout;
    
    private MaterialCardView taxIdCard;
    
    private AppCompatSpinner stateSpinner;

    /**
     * The same final list instance goes to the nickname watcher's setDuplicates and is refilled in
     * place by onResume with clear and add, never reassigned.
     */
    private final List<String> nicknames = new ArrayList<>();

    /**
     * Fixed in onCreate and never changed, so it still marks the payee as new after collectPayee
     * has created this.payee.
     */
    private boolean isNewPayee;

    /**
     * Lets onResume copy the payee into the inputs only on the first resume, so text the user
     * typed is not overwritten when the fragment resumes again.
     */
    private boolean fieldsFilled;

    public EditPayeeFragment () {
    }

    public static EditPayeeFragment newInstance (Payee payee) {
        EditPayeeFragment fragment = new EditPayeeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PAYEE,
                StringTools.toJson(payee));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void navigateBackConfirmed () {
        showBackDialogDefault();
    }

    /**
     * Success message resource chosen by savePayee3 before the request and read in its onNext
     * callback.
     */
    int messageId;
    
    @Override
    public boolean handleOptionsItem (MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_done) {
            // When the spinner position maps to no state item, validateFields still runs but its
            // result is ignored, and nothing is saved.
            if (ViewTools.getArrayItem(getActivity(), stateSpinner.getSelectedItemPosition()) == null) {
                validateFields();
                return true;
            }
            // Valid fields lead to authorization and saving; invalid fields with a state selected
            // show the unavailable dialog instead.
            if (validateFields()) {
                authorizeAndSave();
            } else {
                if (ViewTools.getArrayItem(getActivity(), stateSpinner.getSelectedItemPosition()) == null){
                    return true;
                }else {
                    this.showUnavailableDialog();
                    
                }
            }
            return true;
        } else if (id == R.id.action_delete) {
            // collectPayee copies the current form into this.payee before the delete confirmation.
            // The delete item is visible only when a payee existed when the menu was built.
            confirmDeletePayee(collectPayee());
            return true;
        }
        return super.handleOptionsItem(item);
    }

    @Override
    protected void onRbaResultReceived(RBAAuthDirector.RBAResult result) {
        if(handleRbaResult(result)){
            savePayee3();
        }
    }

    /**
     * Only new payees go through risk-based authentication; edits, and new payees when it is not
     * required, save at once. The start callback never saves. It only records the result in
     * resultPending and pendingRbaResult, and the only other path in this class to savePayee3 is
     * onRbaResultReceived.
     */
    private void authorizeAndSave() {
        // Adding a new payee may require risk-based authentication first
        if(isNewPayee && RBAAuthDirector.getInstance().isRequired()) {
            RBAAuthDirector.getInstance().start(this, HRTAction.ADD_NEW_PAYEE, (action, result) -> {
                if(action == HRTAction.ADD_NEW_PAYEE){
                    resultPending = true;
                    pendingRbaResult = result;
                }
            });
        }else{
            savePayee3();
        }
    }

    /**
     * All watchers are queried before the results are combined, so && short-circuiting cannot skip
     * any of them. The account number watcher is queried, but its result does not affect the
     * outcome. The state spinner is checked separately in handleOptionsItem.
     */
    private boolean validateFields () {
        
        boolean nameOk = nameWatcher.getIsFieldValid();
        boolean nicknameOk = nicknameWatcher.getIsFieldValid();
        accountNumberWatcher.getIsFieldValid();
        boolean a1 = address1Watcher.getIsFieldValid();
        boolean a2 = address2Watcher.getIsFieldValid();
        boolean cityOk = cityWatcher.getIsFieldValid();
        boolean zipOk = postalCodeWatcher.getIsFieldValid();
        boolean plus4Ok = plusFourWatcher.getIsFieldValid();
        
        return nameOk && nicknameOk 
                && a1 && a2 && cityOk && zipOk && plus4Ok;
    }
    
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.payee = StringTools.fromJson(
                    getArguments().getString(ARG_PAYEE), Payee.class);
        }
        // A missing argument, or JSON that yields null, puts the form in add mode.
        isNewPayee = this.payee == null;
        
        setHasOptionsMenu(true);
    }
    
    @Override
    public void onCreateOptionsMenu (@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu, so only menu_edit's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_edit, menu);
        menu.findItem(R.id.action_delete).setVisible(payee != null);
    }
    
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each watcher's maximum length matches the LengthFilter set further down: 35 for name, 50
        // for nickname and 30 for the address lines. Account number, city, postal code and plus
        // four get no input filters, so they rely on their watchers alone.
        View view = inflater.inflate(R.layout.fragment_edit_payee, container, false);

        nameInput = view.findViewById(R.id.name_input);
        nameWatcher = new ValidatorTextWatcher.Builder(nameInput)
                .setMaxLength(35)
                .build();
        nameInput.addTextChangedListener(nameWatcher);
        
        nicknameInput = view.findViewById(R.id.nickname_input);
        // Nicknames in the shared list are reported with the validation_nickname_invalid message.
        nicknameWatcher = new ValidatorTextWatcher.Builder(nicknameInput)
                .setDuplicates(nicknames)
                .setDuplicateErrorId(R.string.validation_nickname_invalid)
                .setMaxLength(50)
                .build();
        nicknameInput.addTextChangedListener(nicknameWatcher);
        
        accountNumberInput = view.findViewById(R.id.account_number_input);
        accountNumberWatcher = new ValidatorTextWatcher.Builder(accountNumberInput)
                .setRequired(false)
                .setMaxLength(30)
                .build();
        accountNumberInput.addTextChangedListener(accountNumberWatcher);
        accountNumberLayout = view.findViewById(R.id.account_number_layout);

        address1Input = view.findViewById(R.id.address1_input);
        address1Watcher = new ValidatorTextWatcher.Builder(address1Input)
                .setMaxLength(30)
                .build();
        address1Input.addTextChangedListener(address1Watcher);

        address2Input = view.findViewById(R.id.address2_input);
        address2Watcher = new ValidatorTextWatcher.Builder(address2Input)
                .setRequired(false)
                .setMaxLength(30)
                .build();
        address2Input.addTextChangedListener(address2Watcher);

        cityInput = view.findViewById(R.id.city_input);
        cityWatcher = new ValidatorTextWatcher.Builder(cityInput)
                .setAlphaOnly()
                .setMaxLength(20)
                .build();
        cityInput.addTextChangedListener(cityWatcher);

        
        // The spinner has no watcher; handleOptionsItem and collectPayee read its selected
        // position through ViewTools.getArrayItem.
        stateSpinner = view.findViewById(R.id.state_spinner);

        postalCodeInput = view.findViewById(R.id.postal_code_input);
        postalCodeWatcher = new ValidatorTextWatcher.Builder(postalCodeInput)
                .setNumericOnly()
                .setMaxLength(5)
                .setZipCodeFormat(true)
                .build();
        postalCodeInput.addTextChangedListener(postalCodeWatcher);
        
        plusFourInput = view.findViewById(R.id.plus_four_input);
        plusFourWatcher = new ValidatorTextWatcher.Builder(plusFourInput)
                .setRequired(false)
                .setFourDigitFormat(true)
                .build();
        plusFourInput.addTextChangedListener(plusFourWatcher);
        
        taxIdCard = view.findViewById(R.id.tax_id_card);

        // setFilters replaces the whole filter array. The LengthFilter truncates typed or pasted
        // text beyond 35 characters, and DefaultInputFilter limits the characters to
        // AppConstant.ALLOWED_INPUT_CHARACTERS.
        nameInput.setFilters(new InputFilter[]{
                new DefaultInputFilter(AppConstant.ALLOWED_INPUT_CHARACTERS),
                new InputFilter.LengthFilter(35)
        });

        nicknameInput.setFilters(new InputFilter[]{
                new DefaultInputFilter(AppConstant.ALLOWED_INPUT_CHARACTERS),
                new InputFilter.LengthFilter(50)
        });

        address1Input.setFilters(new InputFilter[]{
                new DefaultInputFilter(AppConstant.ALLOWED_INPUT_CHARACTERS),
                new InputFilter.LengthFilter(30)
        });

        address2Input.setFilters(new InputFilter[]{
                new DefaultInputFilter(AppConstant.ALLOWED_INPUT_CHARACTERS),
                new InputFilter.LengthFilter(30)
        });
        // Payees with a tax ID only allow editing the nickname
        applyTaxIdLock();
        return view;
    }

    /**
     * StringUtils.isEmpty treats a null tax ID as empty, so a payee without one, or no payee at
     * all, stays editable and the tax ID card is hidden.
     */
    private void applyTaxIdLock () {
        boolean isLocked = payee != null && !StringUtils.isEmpty(payee.getTaxId());
        if(isLocked) {
            accountNumberInput.setEnabled(false);
            address1Input.setEnabled(false);
            address2Input.setEnabled(false);
            cityInput.setEnabled(false);
            nameInput.setEnabled(false);
            plusFourInput.setEnabled(false);
            postalCodeInput.setEnabled(false);
            stateSpinner.setEnabled(false);
            nicknameInput.setEnabled(true);
            taxIdCard.setVisibility(View.VISIBLE);
        }else{
            taxIdCard.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshActivityState();
        if(this.payee != null){
            setTitleRes(R.string.item_edit_payee);
        }else{
            setTitleRes(R.string.item_add_payee);
        }
        if(this.payee != null && !fieldsFilled){
            fieldsFilled = true;
            nameInput.setText(payee.getName());
            nicknameInput.setText(payee.getNickname());
            // The account number layout is made visible only for a non-empty account number;
            // otherwise it keeps the visibility set in the layout file.
            if(payee.getAccountNumber() != null && !payee.getAccountNumber().isEmpty()){
                accountNumberLayout.setVisibility(View.VISIBLE);
                accountNumberInput.setText(payee.getAccountNumber());
            } 
            
            Address payeeAddress = this.payee.getAddress();
            address1Input.setText(payeeAddress.getAddress1());
            address2Input.setText(payeeAddress.getAddress2());
            cityInput.setText(payeeAddress.getCity());
            postalCodeInput.setText(payeeAddress.getPostalCode());
            plusFourInput.setText(payeeAddress.getPlusFour());
            // The spinner is matched to the stored state value by ViewTools.selectSpinnerOption.
            ViewTools.selectSpinnerOption(stateSpinner, payeeAddress.getState());
        }
        // Nicknames already used by other payees
        nicknames.clear();
        List<Payee> existingPayees = ZaldatixApplication.getPayees();
        // In add mode every non-empty nickname counts as taken. In edit mode, names equal to this
        // payee's nickname ignoring case are left out, so keeping the current nickname passes. For
        // example, editing "Rent" with others named "rent" and "Gym" gives ["Gym"]. If the edited
        // payee's nickname is null, the list stays empty.
        for(Payee p : existingPayees){
            if(p != null && !StringUtils.isEmpty(p.getNickname()) ){
                if(this.payee == null ){
                    nicknames.add(p.getNickname());
                }else if(this.payee.getNickname() != null && !this.payee.getNickname().equalsIgnoreCase(p.getNickname())){
                    nicknames.add(p.getNickname());
                }
            }
        }
    }

    /**
     * Mutates this.payee in place, creating it first if needed, and always attaches a new Address.
     * Address data not held in the form therefore does not survive. The state may be null when the
     * spinner position gives no item.
     */
    public Payee collectPayee(){
        if(this.payee == null){
            this.payee = new Payee();
        }

        Payee currentPayee = this.payee;
        currentPayee.setName(nameInput.getText().toString());
        currentPayee.setNickname(nicknameInput.getText().toString());
        currentPayee.setAccountNumber(accountNumberInput.getText().toString());

        Address payeeAddress = new Address();
        payeeAddress.setAddress1(address1Input.getText().toString());
        payeeAddress.setAddress2(address2Input.getText().toString());
        payeeAddress.setCity(cityInput.getText().toString());

        payeeAddress.setState(ViewTools.getArrayItem(getContext(), stateSpinner.getSelectedItemPosition()));

        payeeAddress.setPostalCode(postalCodeInput.getText().toString());
        // An empty plus-four field leaves the new Address's plus four unset rather than setting an
        // empty string.
        if(StringUtils.isNotEmpty(plusFourInput.getText().toString())){
            payeeAddress.setPlusFour(plusFourInput.getText().toString());
        }

        payeeAddress.setCountryCode("US");

        currentPayee.setAddress(payeeAddress);
        
        return currentPayee;
    }
    
    public void savePayee3() {
        BaseActivity.showProgress(getContext());
        Observable<PayeeResponse> result;
        // Defaults to the add message; the edit branch overwrites it.
        messageId = R.string.success_add_payee;

        // In both branches collectPayee writes the form into this.payee before the request, so a
        // failed request still leaves this.payee non-null; the branch is therefore chosen by
        // isNewPayee.
        if (isNewPayee) {//new
            this.payee = collectPayee();
            result = ZaldatixApplication.getZaldatixApi().savePayee(ZaldatixApplication.getParticipantId(), payee);
            // Attach the new payee to the expense being edited
            if(getActivity() instanceof ExpensesActivity){
                List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
                for(Fragment fragment : fragments){
                    String tag = fragment.getTag();
                    if(tag.equals("EditExpenseFragment")){
                        EditExpenseFragment editExpenseFragment = (EditExpenseFragment)fragment;
                        Expense expense = editExpenseFragment.expense;
                        if(expense != null){
                            expense.setPayee(payee);
                            editExpenseFragment.setOtherDependentSelected(true);
                        }
                    }
                }
            }
           
        } else {
            messageId = R.string.success_edit_payee;
            this.payee = collectPayee();
            result = ZaldatixApplication.getZaldatixApi().updatePayee(ZaldatixApplication.getParticipantId(), payee);
        }
        
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // views and fragment manager are touched.
        result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseSubscriber<PayeeResponse>(){
            @Override
            public void onNext(@NonNull PayeeResponse payeesResponse) {
                applyRefreshColor(messageId);

                //Retrieve other payee
                ZaldatixApplication.getPayees().add(EditPayeeFragment.this.payee);
                ZaldatixApplication.getZaldatixApi().getPayees(ZaldatixApplication.getParticipantId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseSubscriber<PayeesResponse>(){
                            @Override
                            public void onNext(@NonNull PayeesResponse payeesResponse) {
                                // The cache is replaced entirely by the server's list, so it
                                // matches the server after both adds and edits.
                                ZaldatixApplication.getPayees().clear();
                                ZaldatixApplication.getPayees().addAll(payeesResponse.getPayees());
                                // The progress shown at the start of savePayee3 is hidden here,
                                // only after the second request succeeds, and popBackStack then
                                // leaves this screen.
                                BaseActivity.hideProgress();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                fragmentManager.popBackStack();
                            }
                        });

            }
        });
    }

}
