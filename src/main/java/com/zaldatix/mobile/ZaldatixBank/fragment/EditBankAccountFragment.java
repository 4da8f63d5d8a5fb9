package com.zaldatix.mobile.ZaldatixBank.fragment;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.InstitutionResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.enums.BankAccountType;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;
import com.zaldatix.mobile.ZaldatixBank.utils.ToolbarButton;
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Fragment to edit bank accounts.  This can be used when the bank account is new, or already
 * exists.  The screen works in different ways accordingly.  In the case that the bank account
 * exists, the routing, account and bank type can't be modified.  The institution name will automatically
 * be displayed once the routing number has been entered and a refresh occurs after the change.
 */
public class EditBankAccountFragment extends BaseFragment {

  private static final String ARG_BANK_ACCOUNT = "ARG_BANK_ACCOUNT";
  private static final String ARG_PRODUCT = "ARG_PRODUCT";
  
  // UI Components
  private RadioGroup accountTypeGroup;
  private TextInputEditText accountNumberInput;
  private TextInputEditText institutionInput;
  private TextInputEditText nicknameInput;
  private TextInputEditText routingInput;
  
  // Required arguments
  private BankAccount bankAccount;
  private String originalNickname;
  private Product product;
  
  private Listener listener;
  private Boolean listenersRegistered = FALSE;
  private Boolean hasChanges = FALSE;
  
  // Lists
  private final List<String> existingNicknames = new ArrayList<>();
  
  private ResponseSubscriber<InstitutionResponse> institutionSubscriber;
  
  // Validators
  private ValidatorTextWatcher nicknameValidator;
  private ValidatorTextWatcher accountNumberValidator;
  private ValidatorTextWatcher institutionValidator;
  private ValidatorTextWatcher routingValidator;
  
  private final TextWatcher routingWatcher = new TextWatcher() {
    @Override
    public void afterTextChanged(Editable s) {
      String routing = s.toString();
      
      // A routing number matching this constant shows a toast and skips the lookup and the
      // clearing of the institution field, so whatever institution text was there stays.
      if (StringUtils.equalsIgnoreCase(routing, "124384877")) {
        showToastById(R.string.invalid_occ_routing);
      } else if (StringUtils.length(routing) == 9) {
        lookupInstitution(routing);
      } else {
        institutionInput.setText("");
      }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
  };
  
  private final TextWatcher changeWatcher = new TextWatcher() {
    @Override
    public void afterTextChanged(Editable s) {
      hasChanges = TRUE;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
  };
  
  private final TextWatcher duplicateWatcher = new TextWatcher() {
    @Override
    public void afterTextChanged(Editable s) {
      isDuplicateAccount();
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
  };
  
  private final TextWatcher nicknameUpdateWatcher = new TextWatcher() {
    @Override
    public void afterTextChanged(Editable s) {
      if (isNewAccount()) {
        String institution;
        
        // While a lookup is running the institution field holds the loading text; treating it as
        // blank keeps that placeholder out of the generated nickname.
        if (StringUtils.equalsIgnoreCase(institutionInput.getText().toString(), getString(R.string.bank_account_institution_loading))) {
          institution = "";
        } else {
          institution = institutionInput.getText().toString();
        }
        
        // StringUtils.right returns the whole string when it is shorter than 4 characters, so "12"
        // yields the nickname "12" or "Bank 12".
        String last4 = StringUtils.right(accountNumberInput.getText().toString(), 4);
        String nickname;
        
        // With no institution the nickname is just the last 4 digits, e.g. "6789"; otherwise
        // "First Bank 6789".
        if (StringUtils.isBlank(institution)) {
          nickname = last4;
        } else {
          nickname = institution + " " + last4;
        }
        
        // Overwrites any nickname the user typed whenever the institution or account number
        // changes on a new account.
        nicknameInput.setText(nickname);
      }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
  };
  
  /**
   * Determines whether the user has selected an account type.
   *
   * @return boolean supplying the determination.
   */
  private boolean isAccountTypeSelected() {
    // RadioGroup reports -1 when no button is checked.
    return (accountTypeGroup.getCheckedRadioButtonId() > -1);
  }
  
  /**
   * Validates the validator for the bank account form are all passing.  This wraps them into
   * a single call.
   *
   * @return boolean supplying the determination.
   */
  private boolean areValidatorsPassing() {
    return routingValidator.getIsFieldValid()
        && institutionValidator.getIsFieldValid()
        && accountNumberValidator.getIsFieldValid()
        && nicknameValidator.getIsFieldValid();
  }
  
  /**
   * Validates the entire form.  This will determine if a duplicate exists, an account type has
   * been selected and that the validation is passing.  In the case that the validation isn't passing,
   * a dialog is shown.
   *
   * @return boolean supplying the validation result.  When true, the form is valid.
   */
  private boolean validateForm() {
    // Checks run in this order, so only the first failing rule is reported to the user.
    if (isDuplicateAccount()) {
      showToastById(R.string.bank_account_duplicate_alert);
      return false;
      
    } else if (!isAccountTypeSelected()) {
      showToastById(R.string.account_type_required);
      return false;
      
    } else if (!areValidatorsPassing()) {
      showUnavailableDialog();
      return false;
    }
    
    return true;
  }
  
  /**
   * Builds the bank account from the form fields.  If the bank account is a new bank account, a new
   * BankAccount object is created and all fields populated.  In the case that the bank account exists,
   * it will be updated accordingly.  In order to determine if this is a new account, we check if
   * the bankAccount or its id is null.
   *
   * @return BankAccount supplying the new/updated account.
   */
  private BankAccount buildBankAccount() {
    // If the account is new, we need to create it and set the account number.
    if (isNewAccount()) {
      // The account number is set only on creation; an existing account keeps its stored number,
      // because the field shows a formatted value.
      bankAccount = new BankAccount();
      bankAccount.setAccount(accountNumberInput.getText().toString());
    }
    
    bankAccount.setParticipantId(ZaldatixApplication.getParticipantId());
    bankAccount.setRouting(routingInput.getText().toString());
    bankAccount.setInstitution(institutionInput.getText().toString());
    
    // A blank nickname falls back to the institution name.
    if (nicknameInput.getText() == null || StringUtils.isBlank(nicknameInput.getText().toString())) {
      bankAccount.setNickname(institutionInput.getText().toString());
    } else {
      bankAccount.setNickname(nicknameInput.getText().toString());
    }
  
    // If neither radio button is checked the type is left as it was; validateForm rejects that
    // case before this is reached.
    if (accountTypeGroup.getCheckedRadioButtonId() == R.id.radio_button_checking) {
      bankAccount.setBankAccountType(BankAccountType.CHECKING.name());
    } else if (accountTypeGroup.getCheckedRadioButtonId() == R.id.radio_button_savings) {
      bankAccount.setBankAccountType(BankAccountType.SAVINGS.name());
    }
    
    return bankAccount;
  }
  
  /**
   * Handles setup of the toolbar buttons.  The save button is always shown.  The delete button
   * will optionally be shown if the delete setting on the product is enabled.
   */
  private void setupToolbarButtons() {
    ToolbarButton saveButton = new ToolbarButton(R.drawable.ic_save_white, v -> handleToolbarAction(R.id.action_save), getString(R.string.save));
    
    ToolbarButton[] buttons;
    
    if (BooleanUtils.isTrue(ZaldatixApplication.getProductRules(product.getId()).getBankAccountsDelete())) {
      ToolbarButton deleteButton = new ToolbarButton(R.drawable.ic_delete_white, v -> handleToolbarAction(R.id.action_delete), getString(R.string.delete));
      buttons = new ToolbarButton[] {saveButton, deleteButton};
    } else {
      buttons = new ToolbarButton[] {saveButton};
    }
    
    getBaseActivity().setToolbarButtons(buttons);
  }
  
  /**
   * Wrapper method to make the web service call to lookup the institution for a particular bank
   * account routing number.
   *
   * @param routing supplies the routing number.
   */
  private void lookupInstitution(String routing) {
    institutionInput.setText(R.string.bank_account_institution_loading);
    
    // Disposing the previous subscriber drops a stale response, so a slow reply for an earlier
    // routing number cannot overwrite the institution for the current one.
    if (institutionSubscriber != null) {
      institutionSubscriber.dispose();
    }
    
    institutionSubscriber = new ResponseSubscriber<InstitutionResponse>() {
      @Override
      public void onNextVerified(InstitutionResponse response) {
        // Setting the institution also regenerates the nickname for new accounts, since
        // nicknameUpdateWatcher listens on this field.
        institutionInput.setText(response.getInstitution().getName());
      }
      
      @Override
      public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
        institutionInput.setText("");
        
        ErrorHelper helper = new ErrorHelper();
        
        // A BAD_GATEWAY error gets its own message instead of the generic error handling.
        if (response != null && helper.hasErrorMessage(response, "BAD_GATEWAY")) {
          showToastById(R.string.routing_max_service_attempts);
        } else {
          helper.showErrorResponse(getActivity(), response);
        }
      }
    };
    
    DisposableObserver<InstitutionResponse> observer = ZaldatixApplication.getZaldatixApi().getBankAccountInstitution(routing)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(institutionSubscriber);
    
    // Registered with the fragment so the request is disposed along with the fragment's other
    // subscriptions.
    addDisposable(observer);
  }
  
  /**
   * Handles the action that occurred when the user clicked a toolbar button.
   *
   * @param id of the button clicked.
   * @return boolean supplying the result.
   */
  private boolean handleToolbarAction(int id) {
    if (id == R.id.action_save) {
      
      if (validateForm()) {
        // Only submit the account if the user has changed its nickname,
        // otherwise report it as unchanged.
        if (!nicknameInput.getText().toString().equals(originalNickname)) {
          listener.onAccountConfirmed(product, buildBankAccount());
        } else {
          listener.onAccountUnchanged(TRUE);
        }
      }
      
      return true;
      
    } else if (id == R.id.action_delete) {
      // Delete is offered only for existing accounts, so bankAccount and its id are set here.
      listener.onAccountDeleted(product.getId(), bankAccount.getId());
      
      return true;
    }
    
    return false;
  }
  
  /**
   * Determines whether the provided routing number and account number already exist with another
   * bank account.
   *
   * @return boolean supplying the duplication result.
   */
  private boolean isDuplicateAccount() {
    // With no cached accounts for the product nothing can be a duplicate.
    if (ZaldatixApplication.getBankAccountsByProduct() == null || ZaldatixApplication.getBankAccountsByProduct().get(product.getId()) == null) {
      return false;
    }
    
    Editable routingEditable = routingInput.getText();
    String routingInput = routingEditable == null ? "" : this.routingInput.getText().toString();
    String accountInput = accountNumberInput.getText() == null ? "" : accountNumberInput.getText().toString();
  
    for (BankAccount account : ZaldatixApplication.getBankAccountsByProduct().get(product.getId())) {
      // Exclude the current account in the list
      if (!isNewAccount() && Long.compare(account.getId(), bankAccount.getId()) == 0) {
        continue;
      }
    
      String routing = account.getRouting();
      String acctNumber = account.getAccount();
    
      // Comparison ignores case so symbol- or letter-bearing account numbers match regardless of
      // case.
      if (StringUtils.equalsIgnoreCase(routing, routingInput) && StringUtils.equalsIgnoreCase(acctNumber, accountInput)) {
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Determines whether this is the new account screen.  This is accomplished by checking if the
   * bank account / id is null.  New accounts do not have ids.
   *
   * @return boolean supplying the new account result.
   */
  private boolean isNewAccount() {
    // A deserialized account without an id still counts as new.
    return ((bankAccount == null) || (bankAccount.getId() == null));
  }
  
  /**
   * Handles when the user clicks the save button.
   *
   * @param view clicked.
   */
  private void onSaveClicked(View view) {
    if (validateForm()) {
      replaceFragmentInMainContainer(ConfirmBankAccountFragment.newInstance(product, buildBankAccount()), "ConfirmBankAccntFrgmnt");
    }
  }
  
  /**
   * Handles when the user clicks the cancel button.
   *
   * @param view clicked.
   */
  private void onCancelClicked(View view) {
    showBackDialogAlternate();
  }
  
  /**
   * Instance factory method used for new bank account.
   *
   * @param product used.
   * @return EditBankAccountFragment supplying the screen.
   */
  public static EditBankAccountFragment newInstanceForProduct(Product product) {
    EditBankAccountFragment fragment = new EditBankAccountFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PRODUCT, StringTools.toJson(product));
    fragment.setArguments(args);
    return fragment;
  }
  
  /**
   * Instance factory method used when editing a bank account.  In the case that the bank account
   * exists, the account fields are read-only.
   *
   * @param product     used.
   * @param bankAccount that is being edited.
   * @return EditBankAccountFragment used.
   */
  public static EditBankAccountFragment newInstanceForAccount(Product product, BankAccount bankAccount) {
    EditBankAccountFragment fragment = new EditBankAccountFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PRODUCT, StringTools.toJson(product));
    args.putString(ARG_BANK_ACCOUNT, StringTools.toJson(bankAccount));
    fragment.setArguments(args);
    return fragment;
  }
  
  @Override
  public void navigateBackConfirmed() {
    // With no edits the screen closes without asking for confirmation.
    if (!hasChanges) {
      finishScreen();
  
      return;
    }
  
    if (isNewAccount()) {
      showBackDialogAlternate();
    } else {
      showBackDialogDefault();
    }
  }
  
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    
    if (context instanceof Listener) {
      listener = (Listener) context;
    } else {
      // The host activity must implement Listener; attaching to anything else fails immediately.
      throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    if (getArguments() != null) {
      String bankAccountArg = getArguments().getString(ARG_BANK_ACCOUNT);
      
      if (StringUtils.isNotEmpty(bankAccountArg)) {
        bankAccount = StringTools.fromJson(bankAccountArg, BankAccount.class);
        // Kept to detect whether the user changed the nickname before saving.
        originalNickname = bankAccount.getNickname();
      }
      
      String productArg = getArguments().getString(ARG_PRODUCT);
  
      if (StringUtils.isNotEmpty(productArg)) {
        product = StringTools.fromJson(productArg, Product.class);
      }
    }
    
    // Build existence list
    if (ZaldatixApplication.getBankAccountsByProduct() != null && ZaldatixApplication.getBankAccountsByProduct().get(product.getId()) != null) {
      for (BankAccount existing : ZaldatixApplication.getBankAccountsByProduct().get(product.getId())) {
        // Nicknames are collected only when editing, so new accounts get no nickname duplicate
        // check.
        if (!isNewAccount()) {
          // Leave out the account being edited so its own nickname isn't flagged as a duplicate.
          if (!existing.getNickname().equalsIgnoreCase(originalNickname) || Long.compare(existing.getId(), bankAccount.getId()) != 0)  {
            existingNicknames.add(existing.getNickname());
          }
        }
      }
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_edit_bank_account, container, false);
    
    routingInput = (TextInputEditText) view.findViewById(R.id.input_routing);
    // Validators are added before the other watchers so validity is updated before those watchers
    // run.
    routingValidator = new ValidatorTextWatcher.Builder(routingInput)
        .setNumericOnly()
        .build();
    routingInput.addTextChangedListener(routingValidator);
    routingInput.addTextChangedListener(routingWatcher);
    routingInput.addTextChangedListener(duplicateWatcher);
    
    institutionInput = (TextInputEditText) view.findViewById(R.id.input_institution);
    institutionValidator = new ValidatorTextWatcher.Builder(institutionInput).build();
    institutionInput.addTextChangedListener(institutionValidator);
    institutionInput.addTextChangedListener(nicknameUpdateWatcher);
    // The institution is filled only from the lookup, never typed by the user.
    ViewTools.setEnabledAccent(institutionInput, FALSE);
    
    accountNumberInput = (TextInputEditText) view.findViewById(R.id.input_account);
  
    // Allow symbols when editing existing accounts in case the account
    // numbers / last 4 are prefixed by symbols.
    if (isNewAccount()) {
      accountNumberValidator = new ValidatorTextWatcher.Builder(accountNumberInput)
          .setNumericOnly()
          .build();
    } else {
      accountNumberValidator = new ValidatorTextWatcher.Builder(accountNumberInput)
          .setAllowSymbols(TRUE)
          .build();
    }
    
    accountNumberInput.addTextChangedListener(accountNumberValidator);
    accountNumberInput.addTextChangedListener(duplicateWatcher);
    accountNumberInput.addTextChangedListener(nicknameUpdateWatcher);
    
    nicknameInput = (TextInputEditText) view.findViewById(R.id.input_nickname);
    nicknameValidator = new ValidatorTextWatcher.Builder(nicknameInput)
        .setDuplicateErrorId(R.string.bank_account_nickname_duplicate)
        .setDuplicates(existingNicknames)
        .setRequired(TRUE)
        .build();
    nicknameInput.addTextChangedListener(nicknameValidator);
  
    accountTypeGroup = (RadioGroup) view.findViewById(R.id.radio_account_type);
    
    // Show container for deposit in case it's a new bank account.
    setViewVisibilityById(view, R.id.layout_bank_deposit, isNewAccount());

    Button submitButton = (Button) view.findViewById(R.id.button_submit);
    
    submitButton.setText(R.string.verify_identity);
    
    submitButton.setOnClickListener(this::onSaveClicked);
    
    Button cancelButton = (Button) view.findViewById(R.id.button_cancel);
    cancelButton.setOnClickListener(this::onCancelClicked);
  
    return view;
  }
  
  @Override
  public void onDetach() {
    super.onDetach();
    
    this.listener = null;
  }
  
  @Override
  public void onResume() {
    super.onResume();
    refreshActivityState();
    
    // listenersRegistered stops watchers from being added again on each resume, which would
    // otherwise stack up duplicates.
    if (isNewAccount()) {
      if (!listenersRegistered) {
        // Added after the initial state is in place so only user edits mark the form as changed.
        routingInput.addTextChangedListener(changeWatcher);
        accountNumberInput.addTextChangedListener(changeWatcher);
        institutionInput.addTextChangedListener(changeWatcher);
        nicknameInput.addTextChangedListener(changeWatcher);
        accountTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(RadioGroup group, int checkedId) {
            hasChanges = TRUE;
          }
        });
      
        listenersRegistered = TRUE;
      }
    } else {
      setupToolbarButtons();
      
      // Setup the fields from existing account, on the first resume only, so text typed before
      // a pause stays on screen.
      if (!listenersRegistered) {
        accountTypeGroup.check(StringUtils.equalsIgnoreCase(bankAccount.getBankAccountType(), BankAccountType.CHECKING.name())
            ? R.id.radio_button_checking
            : R.id.radio_button_savings);

        routingInput.setText(StringTools.nullToEmpty(bankAccount.getRouting()));
        institutionInput.setText(StringTools.nullToEmpty(bankAccount.getInstitution()));
        accountNumberInput.setText(StringTools.maskAllButLast4(bankAccount.getAccount()));
        nicknameInput.setText(StringTools.nullToEmpty(bankAccount.getNickname()));
      }
      
      if (!listenersRegistered) {
        // Attached after the fields are filled so the reload itself does not set hasChanges on
        // first resume.
        nicknameInput.addTextChangedListener(changeWatcher);
        listenersRegistered = TRUE;
      }
      
      // Disable fields
      ViewTools.setEnabledAccent(accountTypeGroup, false);
      ViewTools.setEnabledAccent(routingInput, FALSE);
      ViewTools.setEnabledAccent(institutionInput, FALSE);
      ViewTools.setEnabledAccent(accountNumberInput, FALSE);
  
      ViewTools.setEnabledById(getView(), R.id.radio_button_checking, false);
      ViewTools.setEnabledById(getView(), R.id.radio_button_savings, false);
    }
    
    setTitleRes(isNewAccount() ? R.string.bank_account_title_add : R.string.bank_account_title_edit);
  }

  /**
   * Interface definition to respond to interactions from the bank account screens.
   */
  public interface Listener {
  
    /**
     * Callback to submit a modified account.
     *
     * @param product      used by the account.
     * @param bankAccount  that was modified or created.
     */
    void onAccountConfirmed(Product product, BankAccount bankAccount);
  
    /**
     * Callback to request deletion of the account.
     *
     * @param productId used by the account.
     * @param accountId of the account to delete.
     */
    void onAccountDeleted(Long productId, Long accountId);
  
    /**
     * Callback to indicate that the account wasn't modified.
     */
    void onAccountUnchanged(Boolean value);
    
  }

  /** Bridge for EditBankAccountClickListener. */
  public static void onSaveClickedFor(EditBankAccountFragment fragment, View view) {
    fragment.onSaveClicked(view);
  }
}
