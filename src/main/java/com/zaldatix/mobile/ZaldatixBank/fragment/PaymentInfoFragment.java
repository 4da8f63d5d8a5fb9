/*
 * Collects the details of a payment or reimbursement: the expense amount, the amount to pay, the
 * product to draw from, the payee, the date, the frequency and an optional total. The host
 * activity supplies the starting payment and expense and receives the result. onCreateView and
 * initViews wire the fields. onResume loads payees and calls setContent2 to refill the form from
 * the existing payment and expense. Text watchers keep three shared flags (isBalanceValid,
 * isPaymentAmountValid, isTotalAmountValid) up to date, and onSubmitClick reads them before
 * buildPayment hands the result back to the host.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.Provider;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.OIDCLoginWebActivity;
import com.zaldatix.mobile.ZaldatixBank.activity.PayReimburseActivity;
import com.zaldatix.mobile.ZaldatixBank.adapter.PaymentProductsAdapter;
import com.zaldatix.mobile.ZaldatixBank.enums.FrequencyType;
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType;
import com.zaldatix.mobile.ZaldatixBank.enums.PlatformType;
import com.zaldatix.mobile.ZaldatixBank.interfaces.BaseListener;
import com.zaldatix.mobile.ZaldatixBank.interfaces.PaymentReimbursementListener;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductReimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.object.denielLetters.MainDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.denielLettersPDF.MainPDFDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools;
import com.zaldatix.mobile.ZaldatixBank.validator.CurrencyTextWatcher;
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The products adapter reports a chosen product through onReimbursementSelected. Reimbursements
 * loaded in the background arrive through onReimbursementsLoaded, because this fragment is passed
 * to the loader as its BaseListener.
 */
public class PaymentInfoFragment extends BaseFragment
        implements PaymentProductsAdapter.Listener, BaseListener {

    private static final Logger logger = LoggerFactory.getLogger(PaymentInfoFragment.class);

    protected TextInputEditText dateInput;
    protected Spinner frequencySpinner;
    /**
     * Backing list for frequencyAdapter, refilled from a string-array resource in onCreate. The
     * displayed name that is selected also serves as the key into the application's frequency-type
     * map in buildPayment.
     */
    protected final List<String> frequencyNames = new ArrayList<>();
    protected ArrayAdapter frequencyAdapter;
    protected LinearLayout payeeLayout;
    protected Spinner payeeSpinner;
    /**
     * Index 0 always holds the "select pay to" placeholder, so a real payee at spinner position p
     * sits at index p-1 of the application payee list. loadPayees rebuilds the list, and
     * selectPayeeNickname may append to it.
     */
    protected final List<String> payeeNames = new ArrayList<>();
    protected ArrayAdapter payeeAdapter;
    protected Button nextButton;
    protected Button editPayeeButton;
    protected TextInputEditText paymentAmountInput;
    protected TextInputEditText reimburseAmountInput;
    protected TextInputEditText expenseAmountInput;
    protected TextInputEditText totalAmountInput;
    protected TextInputLayout totalAmountLayout;
    protected RadioGroup paymentTypeGroup;

    protected Payment payment;
    protected Expense expense;
    protected RecyclerView productsRecycler;
    protected PaymentProductsAdapter productsAdapter;
    /**
     * Shown by initViews while the products first load; onReimbursementsLoaded dismisses it.
     */
    protected ProgressDialog progressDialog2;
    /**
     * Shared with productsAdapter, which holds this same list instance. It is null only before the
     * first initViews, and onReimbursementsLoaded refills it in place so the adapter sees the new
     * items.
     */
    protected List<ProductReimbursement> productReimbursements;
    /**
     * The one max-balance watcher currently attached to either reimburseAmountInput or
     * paymentAmountInput. onDateChanged and onPaymentTypeChanged remove it from both fields before
     * they build a new one for the field in use.
     */
    protected TextWatcher activeAmountWatcher;

    /**
     * Host activity. It is set in onAttach and cleared in onDetach, so it is only usable while the
     * fragment is attached.
     */
    protected PaymentReimbursementListener listener;

    /**
     * Taken from listener.isSubmitted(). When true, setContent2 shows the existing payment as a
     * read-only payment form, and a missing expense is tolerated throughout validation.
     */
    protected boolean isReimbursement;

    //validators
    protected ValidatorTextWatcher dateValidator;
    protected ValidatorTextWatcher amountValidator;
    /**
     * Despite its name, this validator is attached to paymentAmountInput. checkValidation combines
     * its state with isPaymentAmountValid.
     */
    protected ValidatorTextWatcher reimburseAmountValidator;
    /**
     * checkValidation consults this only while totalAmountLayout is shown.
     */
    protected ValidatorTextWatcher totalAmountValidator;
    /**
     * Built lazily by getBalanceDialog and reused, so repeated balance errors share one dialog
     * instead of stacking new ones.
     */
    private MaterialDialog balanceDialog;
    private TextView headerText;

    /**
     * Handed to the reimbursement loader in initViews, so the loaded list comes back to
     * onReimbursementsLoaded.
     */
    BaseListener baseListener = this;

    public PaymentInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Fails fast with a RuntimeException when the host is not a PaymentReimbursementListener,
     * because onCreate and every button handler call listener right away.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PaymentReimbursementListener) {
            listener = (PaymentReimbursementListener) context;
            return;
        }

        throw new RuntimeException(context.toString() + " must implement PaymentReimbursementListener");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after onAttach, so listener is set. A later onResume reads the expense through the
        // same listener.
        payment = listener.getPayment();
        isReimbursement = listener.isSubmitted();

        frequencyNames.clear();
        // Cleared first so that re-creating the fragment does not duplicate the frequency names.
        frequencyNames.addAll(Arrays.asList(getResources().getStringArray(R.array.payment_frequency_names)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_payment_info, container, false);
        // initViews must run first: it creates paymentTypeGroup and the amount fields, which the
        // frequency and total wiring below rely on.
        initViews(fragmentView, this);

        totalAmountInput = (TextInputEditText) fragmentView.findViewById(R.id.totalAmountEdit);
        totalAmountInput.addTextChangedListener(new CurrencyTextWatcher());
        // "0.00" is set after the currency watcher is attached, and the cursor is moved to the end
        // so typing appends digits.
        totalAmountInput.setText("0.00");
        totalAmountInput.setSelection(totalAmountInput.length());
        totalAmountValidator = new ValidatorTextWatcher.Builder(totalAmountInput).build();
        totalAmountInput.addTextChangedListener(totalAmountValidator);

        totalAmountLayout = (TextInputLayout) fragmentView.findViewById(R.id.totalAmountLayout);

        dateInput = fragmentView.findViewById(R.id.dateEdit);
        // Only built here, not added as a watcher; checkValidation reads its state.
        dateValidator = new ValidatorTextWatcher.Builder(dateInput).build();

        // Both a click and gaining focus open the picker, so the first tap (which gives focus) and
        // any later taps all open it.
        dateInput.setOnClickListener(this::onDateClick);

        dateInput.setOnFocusChangeListener((view, b) -> onDateFocusChanged(view, b));

        frequencySpinner = (Spinner) fragmentView.findViewById(R.id.frequencySpinner);
        frequencyAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, frequencyNames);
        frequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frequencySpinner.setAdapter(frequencyAdapter);
        frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsHelper.getInstance().trackViewClick(view);
                Object selectedItem = parent.getSelectedItem();
                // Both the one-time choice and the placeholder entry hide the total. With the
                // total hidden, checkValidation skips its check and buildPayment leaves
                // amountTotal unchanged.
                boolean one_itme = (selectedItem.equals(getString(R.string.frequency_one_time)) || selectedItem.equals(getString(R.string.select_pay_to)));
                totalAmountLayout.setVisibility(one_itme ? View.GONE : View.VISIBLE);
                if (one_itme) {
                    // totalTextWatcher is only attached while a recurring frequency is chosen, so
                    // typing a total is checked against the range only then.
                    totalAmountInput.removeTextChangedListener(totalTextWatcher);
                } else {
                    totalAmountInput.addTextChangedListener(totalTextWatcher);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The previous page name is read into the analytics map before the next line overwrites it
        // with this page's name.
        AnalyticsHelper.getInstance().trackMobileCorePageAction("brightleaf:brightleaf bank app:expense journal:pay information",
                new HashMap<>(Map.of("pd.content.siteSectionL1", "expense journal", "pd.content.siteSectionL2", "",
                        "pd.content.siteSectionL3", "", "pd.content.previouspage", "brightleaf:brightleaf bank app:" + BaseActivity.pageName)));
        BaseActivity.pageName = "expense journal:add expense";

        refreshActivityState();
        setTitleRes(R.string.title_payment_info);

        // A PayReimburseActivity host owns the expense itself; any other host supplies it through
        // the listener.
        if (getActivity() instanceof PayReimburseActivity) {
            expense = ((PayReimburseActivity) getActivity()).getExpense();
        } else {
            expense = listener.getExpense();
        }

        headerText = getActivity().findViewById(R.id.headerTitle);
        setViewVisible(headerText, true);
        // The header is shown again on every resume because onEditPayeeClick hides it before
        // leaving.
        headerText.setText(isReimbursement ? R.string.reimbursement_FormTitle : R.string.makepayment_FormTitle);

        // Fills the spinner at once from the payees already cached; the subscription below reloads
        // it when fresh payees arrive.
        loadPayees();

        // Both the success path and the error path dismiss the shared loading dialog, so it does
        // not stay up after a failure.
        addDisposable(listener.getPayees()
                .subscribeWith(new ResponseSubscriber<List<Payee>>() {
                    @Override
                    public void onNextVerified(List<Payee> payees) {
                        loadPayees();

                        BaseActivity.dismissLoadingDialog();
                    }

                    @Override
                    public void onErrorVerified(Throwable throwable, Response response) {
                        BaseActivity.dismissLoadingDialog();

                        (new ErrorHelper())
                                .showErrorResponse(getActivity(), response);
                    }
                }));

        // Runs on every resume, so returning from EditPayeeFragment re-applies the product, the
        // radio choice and the amounts from the current payment and expense.
        setContent2(expense);
    }

    /**
     * Runs after onCreateView and before onResume. Only a PayReimburseActivity host gets the
     * expense pre-filled here; setContent2 fills it for the other hosts.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getActivity() instanceof PayReimburseActivity) {
            expense = ((PayReimburseActivity) getActivity()).getExpense();
            if (expense != null) {
                fillFromExpense(expense);
            }
        } else {
            expense = listener.getExpense();
        }
    }

    /**
     * The fragment argument is cast to the adapter listener, and its type
     * (ReimbursementInfoFragment or not) selects which reimbursements the loader returns.
     */
    protected void initViews(View fragmentView, Fragment fragment) {
        expenseAmountInput = (TextInputEditText) fragmentView.findViewById(R.id.expenseAmountEdit);
        // The text is set before the watchers below are attached, so the initial "0.00" does not
        // run the mirror watcher while paymentTypeGroup is still null.
        expenseAmountInput.setText("0.00");
        expenseAmountInput.setSelection(expenseAmountInput.length());
        expenseAmountInput.addTextChangedListener(new CurrencyTextWatcher());
        expenseAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // While the reimburse option is checked, the reimburse amount follows the expense
                // amount. For example, typing 42.50 as the expense copies 42.50 into
                // reimburseAmountInput.
                if (paymentTypeGroup.getCheckedRadioButtonId() == R.id.radio_reimburse) {
                    reimburseAmountInput.setText(expenseAmountInput.getText());
                }
            }
        });
        // The expense amount validator is built but never added as a watcher. checkValidation
        // only reads its state.
        amountValidator = new ValidatorTextWatcher.Builder(expenseAmountInput).setMinValue(new BigDecimal("0.00")).build();

        reimburseAmountInput = (TextInputEditText) fragmentView.findViewById(R.id.reimburseAmountEdit);
        reimburseAmountInput.addTextChangedListener(new CurrencyTextWatcher());
        reimburseAmountInput.setText("0.00");
        reimburseAmountInput.setSelection(reimburseAmountInput.length());
        // The reimburse amount is never edited directly; it only mirrors the expense amount.
        ViewTools.setEnabledAccent(reimburseAmountInput, false);

        paymentAmountInput = (TextInputEditText) fragmentView.findViewById(R.id.paymentAmountEdit);
        paymentAmountInput.addTextChangedListener(new CurrencyTextWatcher());
        paymentAmountInput.setText("0.00");
        paymentAmountInput.setSelection(paymentAmountInput.length());
        // Stays disabled until the payment option is chosen; onPaymentTypeChanged then enables it.
        paymentAmountInput.setEnabled(false);

        reimburseAmountValidator = new ValidatorTextWatcher.Builder(paymentAmountInput).setMinValue(new BigDecimal("0.00")).build();
        paymentAmountInput.addTextChangedListener(reimburseAmountValidator);

        paymentTypeGroup = (RadioGroup) fragmentView.findViewById(R.id.paymentTypeGroup);
        paymentTypeGroup.setOnCheckedChangeListener(this::onPaymentTypeChanged);

        nextButton = (Button) fragmentView.findViewById(R.id.savePaymentButton);
        nextButton.setText(R.string.next_name);
        nextButton.setOnClickListener(this::onSubmitClick);

        fragmentView.findViewById(R.id.cancelPaymentButton).setOnClickListener(this::onCancelClick);

        editPayeeButton = (Button) fragmentView.findViewById(R.id.editPayeeButton);
        editPayeeButton.setOnClickListener(this::onEditPayeeClick);

        productsRecycler = (RecyclerView) fragmentView.findViewById(R.id.reimbursementRecycler);

        // The list is a field, so it survives view re-creation: only the first initViews shows the
        // progress dialog and loads. Later calls reuse what was loaded.
        if (productReimbursements == null) {
            showProgressDialog(this.getActivity());

            productReimbursements = new ArrayList<>();
            // Whatever the loader returns immediately is copied in; onReimbursementsLoaded later
            // replaces the contents and closes the dialog.
            productReimbursements.addAll(ZaldatixApplication.getReimbursements(baseListener, (fragment instanceof ReimbursementInfoFragment)));
        }

        // Throws ClassCastException if the fragment passed in is not a
        // PaymentProductsAdapter.Listener.
        productsAdapter = new PaymentProductsAdapter(productReimbursements, (PaymentProductsAdapter.Listener) fragment, false);
        productsRecycler.setAdapter(productsAdapter);

        payeeLayout = (LinearLayout) fragmentView.findViewById(R.id.payee_layout);
        payeeSpinner = (Spinner) fragmentView.findViewById(R.id.payeeSpinner);
        payeeAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, payeeNames);
        payeeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payeeSpinner.setAdapter(payeeAdapter);
        payeeSpinner.setSelection(0);
        payeeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView addressText = (TextView) getView().findViewById(R.id.payeeAddress);
                if (addressText != null) {
                    // Position 0 is the placeholder. With 3 payees, positions 1 to 3 map to list
                    // indexes 0 to 2, while a position beyond the list size (a nickname appended
                    // by selectPayeeNickname) just clears the address.
                    if (position == 0 || position > ZaldatixApplication.getPayees().size()) {
                        addressText.setText("");
                    } else {
                        Payee payee = ZaldatixApplication.getPayees().get(position - 1);
                        if (payee != null) {
                            addressText.setText(StringTools.formatAddress(payee.getAddress()));
                        } else {
                            addressText.setText("");
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached fragment does not keep the activity reachable. Handlers that use
        // listener must not run after this.
        listener = null;
    }

    @Override
    public void navigateBackConfirmed() {
        showBackDialogAlternate();
    }

    /**
     * The checks run in a fixed order: product chosen, payee chosen, balance, and then full
     * validation. Only the first failing check shows its dialog.
     */
    private void onSubmitClick(View nextButton) {
        // Called for its side effect: it re-runs amountTextWatcher and refreshes
        // isPaymentAmountValid. The result is ignored here and re-checked in the last branch.
        checkValidation();

        if (!productsAdapter.isSelectionMade()) showErrorDialog();
        else if (!isPayeeSelected()) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.reim_error_title)
                    .customView(R.layout.balance_additional_payment, false)
                    .positiveText(android.R.string.ok)
                    .build()
                    .show();
        } else if (!isBalanceValid) showBalanceDialog();
        else if (checkValidation()) {
            buildPayment();
            // A reimbursement, or an expense that already has an id, goes straight to
            // confirmation; a new expense first goes to ExpenseInfoFragment. expense is non-null
            // here unless isReimbursement, because buildPayment creates it otherwise.
            if (isReimbursement || expense.getId() != null) {
                replaceFragmentInMainContainer(new PaymentConfirmationFragment(), "PaymentConfFragment");
            } else {
                replaceFragmentInMainContainer(new ExpenseInfoFragment(), "ExpenseInfoFragment");
            }
        } else showUnavailableDialog();

    }

    private void onCancelClick(View cancelButton) {
        listener.onCancel();
    }

    /**
     * The header is hidden before the edit screen replaces this one; onResume shows it again on
     * return.
     */
    private void onEditPayeeClick(View editButton) {

        setViewVisible(headerText, false);
        replaceFragmentInMainContainer(new EditPayeeFragment(), "EditPayeeFragment");
    }

    private void onDateClick(View editText) {
        showDatePicker();
    }

    private void onDateFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            showDatePicker();
        }
    }

    /**
     * Cancelling the loading dialog drops the pending subscriptions held by the activity and by
     * OIDCLoginWebActivity, so the load result is not delivered. This only happens when the
     * context is a BaseActivity.
     */
    private static void onProgressCancel(Context context, DialogInterface dialog) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).clearDisposables();
            OIDCLoginWebActivity.getDisposables().clear();
        }
    }

    private void setDate(Date date) {
        // The date is shown in US format; buildPayment converts this same text to ISO.
        dateInput.setText(TimestampTools.formatDateUs(date));

        // Picks which amount field gets the balance check, depending on whether the new date is
        // today.
        onDateChanged(date);
    }

    protected boolean isPayeeSelected() {
        int selectedPosition = payeeSpinner.getSelectedItemPosition();
        // -1 (nothing selected) and 0 (the placeholder) both count as no payee.
        return selectedPosition >= 1;
    }

    /**
     * Combines four checks and returns true only if all pass. For example, with the payment
     * option, an expense of 100.00 and a payment of 120.00, amountTextWatcher sets
     * isPaymentAmountValid to false, so the result is false.
     */
    protected boolean checkValidation() {
        logger.debug("checkValidation()");

        boolean paymentAmountValid = false;
        if (paymentTypeGroup.getCheckedRadioButtonId() != R.id.radio_reimburse) {
            // The watcher ignores its Editable argument, so passing null just re-runs the
            // payment-versus-expense comparison on the current field text.
            amountTextWatcher.afterTextChanged(null);
            paymentAmountValid = isPaymentAmountValid && reimburseAmountValidator.getIsFieldValid();
        } else {
            // With the reimburse option the amount mirrors the expense, so it has nothing separate
            // to check.
            paymentAmountValid = true;
        }
        // A hidden total (one-time frequency) counts as valid.
        boolean totalAmountValid = totalAmountLayout.isShown() ? isTotalAmountValid && totalAmountValidator.getIsFieldValid() : true;
        boolean isDateValid = dateValidator.getIsFieldValid();
        // A submitted reimbursement with no expense skips the expense checks; otherwise the
        // balance check from the active watcher must also have passed.
        boolean expenseAmountValid = (isReimbursement && expense == null) || (isBalanceValid && amountValidator.getIsFieldValid());

        logger.debug("checkValidation(): ", expenseAmountValid && paymentAmountValid &&
                totalAmountValid && isDateValid);
        logger.debug("expenseAmountValid: ", expenseAmountValid);
        logger.debug("isAmountValid: ", paymentAmountValid);
        logger.debug("isTotalAmountValid: ", totalAmountValid);
        logger.debug("isDateValid: ", isDateValid);

        return (expenseAmountValid && paymentAmountValid &&
                totalAmountValid && isDateValid);
    }

    /**
     * Writes the field values into payment and expense and hands both to the host. It relies on
     * the amount fields holding plain numeric text, because new BigDecimal throws
     * NumberFormatException on anything else and nothing here catches it.
     */
    protected void buildPayment() {
        // A new expense is created only outside the reimbursement flow; a reimbursement may go on
        // with no expense at all.
        if (!isReimbursement && expense == null) {
            expense = new Expense();
        }
        if (payment == null) {
            payment = new Payment();
        }

        if (expense != null) {
            expense.setAmount(new BigDecimal(expenseAmountInput.getText().toString()));
            expense.setPaymentType(PaymentType.PAYMENT.name());

            // The spinner payee is used only when the expense has no claim id. Otherwise the payee
            // id comes from the expense's provider, if it has one.
            Payee selectedPayee = StringUtils.isBlank(expense.getClaimId()) ? findSelectedPayee() : null;
            if (selectedPayee != null) {
                expense.setPayee(selectedPayee);
                payment.setPayeeId(selectedPayee.getId());
            } else if (expense.getProvider() != null && expense.getProvider().getPayeeId() != null) {
                payment.setPayeeId(expense.getProvider().getPayeeId());
            }
        } else {
            // The payee is looked up by the chosen nickname; onSubmitClick checks that one is chosen.
            Payee payee = findSelectedPayee();
            if (payee != null) {
                payment.setPayeeId(payee.getId());
            }
        }

        ProductReimbursement productReimbursement = productsAdapter.getSelectedReimbursement();
        // The product id changes only when the selected product is allowed; otherwise any earlier
        // product id stays on the payment.
        if (productReimbursement != null && productsAdapter.isAllowed(productReimbursement)) {
            payment.setProductId(productReimbursement.getId());
        }

        if (dateInput.getText() != null && dateInput.getText().toString() != null) {
            payment.setTransactionDate(TimestampTools.convertUsToIso(dateInput.getText().toString()));
        }

        // The reimburse option pays the mirrored expense amount; the payment option pays what was
        // typed.
        payment.setAmount(new BigDecimal((paymentTypeGroup.getCheckedRadioButtonId() == R.id.radio_reimburse ?
                reimburseAmountInput : paymentAmountInput).getText().toString()));
        // The displayed frequency name is looked up in the application map. When the spinner is
        // not shown, the payment defaults to ONE_TIME.
        payment.setFrequency(frequencySpinner.isShown() ? ZaldatixApplication.getFrequencyTypes().get(frequencySpinner.getSelectedItem()).toString() : FrequencyType.ONE_TIME.name());
        // When the total is hidden, any amountTotal set earlier is left as it was.
        if (totalAmountLayout.isShown()) {
            payment.setAmountTotal(new BigDecimal(totalAmountInput.getText().toString()));
        }

        // The host keeps these objects, and the next fragment reads them from there.
        listener.setExpense(expense);
        listener.setPayment(payment);
    }

    /**
     * Resolves the spinner choice by nickname; the first payee with that nickname wins. For
     * example, position 2 looks up payeeNames[2] in the application payee list. Positions at or
     * beyond the name list's size return null.
     */
    private Payee findSelectedPayee() {
        int position = payeeSpinner.getSelectedItemPosition();
        if (position <= 0 || position >= payeeNames.size()) {
            return null;
        }
        String nickname = payeeNames.get(position);
        for (Payee payee : ZaldatixApplication.getPayees()) {
            if (payee != null && nickname.equals(payee.getNickname())) {
                return payee;
            }
        }
        return null;
    }

    /**
     * This callback and the next two are required by BaseListener; this fragment does nothing with
     * them.
     */
    @Override
    public void onPdfDenialLettersLoaded(MainPDFDenialLetters mainPDFDenialLetters, Long expenseId) {

    }

    @Override
    public void onEligibleExpenseLoaded(MainEligibleExpense eligibleExpense) {

    }

    @Override
    public void onDenialLettersLoaded(MainDenialLetters denialLetters, Long expenseId) {

    }

    /**
     * Re-runs the balance check so that it uses the newly chosen product's balance against the
     * amount already entered.
     */
    @Override
    public void onReimbursementSelected(ProductReimbursement selectedReimbursement, int position) {
        if (activeAmountWatcher != null) {
            activeAmountWatcher.afterTextChanged(null);
        }
    }

    /**
     * A date of today attaches a balance watcher to the amount field in use and runs it at once. A
     * later date skips the balance check: isBalanceValid becomes true and the error on that field
     * is cleared.
     */
    protected void onDateChanged(Date date) {
        boolean today = TimestampTools.isDateToday(date);

        // The watcher is removed from both fields, because it may be attached to either one.
        reimburseAmountInput.removeTextChangedListener(activeAmountWatcher);
        paymentAmountInput.removeTextChangedListener(activeAmountWatcher);

        if (today) {
            logger.debug("onDateSet() Today? TRUE");
            // A submitted reimbursement always checks the payment field, since that is the only
            // amount it shows.
            if (isReimbursement) {
                activeAmountWatcher = createMaxAmountWatcher(paymentAmountInput);
                paymentAmountInput.addTextChangedListener(activeAmountWatcher);
            } else {
                switch (paymentTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.radio_reimburse:
                        activeAmountWatcher = createMaxAmountWatcher(reimburseAmountInput);
                        reimburseAmountInput.addTextChangedListener(activeAmountWatcher);
                        break;
                    case R.id.radio_payment:
                        activeAmountWatcher = createMaxAmountWatcher(paymentAmountInput);
                        paymentAmountInput.addTextChangedListener(activeAmountWatcher);
                        break;
                }
            }

            activeAmountWatcher.afterTextChanged(null);
        } else {
            logger.debug("onDateSet() Today? FALSE");

            isBalanceValid = true;
            if (isReimbursement) {
                paymentAmountInput.setError(null);
            } else {
                switch (paymentTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.radio_reimburse:
                        reimburseAmountInput.setError(null);
                        break;
                    case R.id.radio_payment:
                        paymentAmountInput.setError(null);
                        break;
                }
            }

        }

        // Refreshes the overall validity after the balance state changes.
        checkValidation();
    }

    /**
     * Starts true. Only a balance watcher that finds the amount above the product balance sets it
     * to false.
     */
    protected boolean isBalanceValid = true;

    /**
     * Limits the picker to dates from today (tomorrow after hours) up to 120 days ahead. It
     * excludes weekends and the dates flagged by disableAppDates.
     */
    public void showDatePicker() {
        DatePickerDialogFragment  fragment = DatePickerDialogFragment.createWithToday(this);

        fragment.disableAppDates();
        fragment.disableWeekendsFromToday();

        if (TimestampTools.isAfterHoursToday()) {
            fragment.setMinDateTomorrow();
        } else {
            fragment.setMinDateToday();
        }

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 120);
        fragment.setMaxDate(cal);

        // Uses the activity's framework FragmentManager rather than the support one.
        fragment.show(getActivity().getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Shows the expense amount, which can be edited only while the expense has no id, and hides
     * the field when there is no amount. It then picks the payee: the payment's payee id first,
     * then the expense's payee, then its provider.
     */
    protected void fillFromExpense(@Nullable Expense expense) {
        if (expense != null && expense.getAmount() != null) {
            expenseAmountInput.setText(expense.getAmount().toPlainString());
            ViewTools.setEnabledAccent(expenseAmountInput, expense.getId() == null);
        } else {
            setViewVisible(expenseAmountInput, false);
        }

        if (payment != null && payment.getPayeeId() != null) {
            for (Payee payee : ZaldatixApplication.getPayees()) {
                // The ids are compared with compareTo, and the method returns on the first match.
                // When no payee matches, it does not fall back to the expense's payee.
                if (payee.getId().compareTo(payment.getPayeeId()) == 0) {
                    selectPayeeNickname(payee.getNickname());
                    return;
                }
            }
        } else if (expense != null) {
            if (expense.getPayee() != null) {
                selectPayeeNickname(expense.getPayee().getNickname());
            } else if (expense.getProvider() != null) {
                selectPayeeNickname(expense.getProvider().getNickname());
            }
        }
    }

    /**
     * Only applies to an expense whose source is "IMPORT" (any case). The expense's payee is added
     * to the application payee list if it is missing, and then the provider's nickname and address
     * are shown.
     */
    protected void addImportedProvider(@Nullable Provider provider) {
        if (expense != null && expense.getSource() != null && expense.getSource().equalsIgnoreCase("IMPORT")) {
            if (provider != null) {
                if (!ZaldatixApplication.getPayees().contains(expense.getPayee())) {
                    ZaldatixApplication.getPayees().add(expense.getPayee());
                    selectPayeeNickname(provider.getNickname());
                    TextView addressText = (TextView) getView().findViewById(R.id.payeeAddress);
                    addressText.setText(StringTools.formatAddress(provider.getAddress()));
                }
            }
        }
    }

    /**
     * Appends an unknown nickname to the spinner before selecting it. Such an entry has no
     * matching position in the application payee list, which the address listener allows for.
     */
    protected void selectPayeeNickname(String nickname) {
        int index = payeeNames.indexOf(nickname);
        if (index < 0) {
            payeeNames.add(nickname);
            payeeAdapter.notifyDataSetChanged();
            payeeSpinner.setSelection(payeeNames.indexOf(nickname));
        } else {
            payeeSpinner.setSelection(index);
        }
    }

    /**
     * Returns false here, so the EV1 notional exception in createMaxAmountWatcher never applies to
     * this class.
     */
    protected boolean isReimbursementMode() {
        return false;
    }

    /**
     * Hook called after the product list is reloaded; empty here.
     */
    protected void onContentUpdated() {

    }

    /**
     * Shown by onSubmitClick when no product is selected.
     */
    protected void showErrorDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.makepayment_ErrorMsg)
                .customView(R.layout.balance_additional_payment, false)
                .positiveText(android.R.string.ok)
                .build()
                .show();
    }

    /**
     * Keeps products whose platform is not "OC" (any case) and that have a global nav account name
     * other than "EV1-EV1". The list instance is kept, so the adapter sees the change.
     */
    @Override
    public void onReimbursementsLoaded(List<ProductReimbursement> productReimbursements, boolean active) {

        if (productReimbursements != null) {
            this.productReimbursements.clear();

            for (ProductReimbursement pr : productReimbursements) {
                if (!pr.getPlatformType().equalsIgnoreCase("OC")) {
                    if (pr.getGlobalNavAccountName() != null && !pr.getGlobalNavAccountName().equals("EV1-EV1")) {
                        this.productReimbursements.add(pr);
                    }
                }
                productsAdapter.notifyDataSetChanged();
            }

            // active selects the reimbursement payment type on the adapter; otherwise it uses the
            // payment type.
            if (active)
                productsAdapter.setPaymentType(PaymentType.REIMBURSEMENT);
            else
                productsAdapter.setPaymentType(PaymentType.PAYMENT);

            onContentUpdated();
        }

        // The progress dialog is closed even when the list is null, so a failed load does not
        // leave it on screen.
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
    }

    /**
     * With the reimburse option, both amount fields become read-only, the reimburse amount copies
     * the expense, and the frequency resets to its first entry with the total hidden. With the
     * payment option, the payment field is enabled and reset to "0.00" with the amount watcher
     * attached. A call with -1 (from clearCheck) changes neither field.
     */
    protected void onPaymentTypeChanged(RadioGroup radioGroup, int radioButtonId) {

        if (radioButtonId == R.id.radio_reimburse) {
            ViewTools.setEnabledAccent(reimburseAmountInput, false);
            ViewTools.setEnabledAccent(paymentAmountInput, false);
            paymentAmountInput.removeTextChangedListener(amountTextWatcher);
            paymentAmountInput.setError(null);
            reimburseAmountInput.setText(expenseAmountInput.getText());
            if (frequencySpinner != null) {
                frequencySpinner.setSelection(0, false);
                ViewTools.setEnabledAccent(frequencySpinner, false);
                totalAmountLayout.setVisibility(View.GONE);
                totalAmountInput.removeTextChangedListener(totalTextWatcher);
            }
        } else if (radioButtonId == R.id.radio_payment) {
            ViewTools.setEnabledAccent(reimburseAmountInput, false);
            ViewTools.setEnabledAccent(paymentAmountInput, true);
            reimburseAmountInput.setError(null);
            paymentAmountInput.addTextChangedListener(amountTextWatcher);
            paymentAmountInput.setText("0.00");
            if (frequencySpinner != null) {
                ViewTools.setEnabledAccent(frequencySpinner, true);
            }
        }
        // ReimbursementInfoFragment always counts as today. Otherwise, a blank date counts as not
        // today, so no balance watcher is attached.
        boolean today = (this instanceof ReimbursementInfoFragment) ? true :
                (dateInput.getText() != null && StringUtils.isNotBlank(dateInput.getText().toString()) ?
                        TimestampTools.isDateToday(TimestampTools.parseUsDate(dateInput.getText().toString())) :
                        false);
        // Moves the balance watcher to the field for the new option and runs it right away against
        // the current text.
        if (today) {
            reimburseAmountInput.removeTextChangedListener(activeAmountWatcher);
            paymentAmountInput.removeTextChangedListener(activeAmountWatcher);

            if (radioButtonId == R.id.radio_reimburse) {
                activeAmountWatcher = createMaxAmountWatcher(reimburseAmountInput);
                reimburseAmountInput.addTextChangedListener(activeAmountWatcher);
            } else if (radioButtonId == R.id.radio_payment) {
                activeAmountWatcher = createMaxAmountWatcher(paymentAmountInput);
                paymentAmountInput.addTextChangedListener(activeAmountWatcher);
            }

            activeAmountWatcher.afterTextChanged(null);
        }
    }

    /**
     * Resets the product list and the radio choice, then fills the form from the expense and
     * payment. If fewer than two products are allowed, the first allowed one is selected
     * automatically.
     */
    protected void setContent2(Expense expense) {
        productsAdapter.setPaymentType(PaymentType.PAYMENT);
        productsAdapter.notifyDataSetChanged();

        if (productsAdapter.getAllowedReimbursements().size() < 2) {
            productsAdapter.selectFirstAllowed();
        }

        paymentTypeGroup.clearCheck();
        // Clearing first makes check() fire onPaymentTypeChanged even when reimburse was already
        // checked, so its field setup runs on every resume.
        paymentTypeGroup.check(R.id.radio_reimburse);

        if (expense == null && !isReimbursement) {
            logger.debug("setContent() mExpense == null");
        } else {
            logger.debug("setContent() mExpense != null");

            fillFromExpense(expense);

            // Editing a submitted reimbursement shows it read-only as a payment. This path assumes
            // the payment has a date and an amount; a missing total leaves the total field empty.
            if (isReimbursement) {
                logger.debug("setContent() 1");

                productsAdapter.selectById(payment.getProductId());
                setViewVisibilityById(PaymentInfoFragment.this.getView(), R.id.select_payee_label, false);
                setViewVisible(productsRecycler, false);
                setViewVisible(editPayeeButton, true);
                ViewTools.setEnabledAccent(payeeSpinner, true);
                // Setting the date first lets onDateChanged attach the balance watcher before the
                // option changes below.
                setDate(TimestampTools.parseIsoDate(payment.getTransactionDate()));
                paymentTypeGroup.check(R.id.radio_payment);
                setViewVisibilityById(PaymentInfoFragment.this.getView(), R.id.paymentTypeGroup, false);
                setViewVisibilityById(PaymentInfoFragment.this.getView(), R.id.reimburse_amount_layout, false);
                setViewVisible(reimburseAmountInput, false);
                ((TextInputLayout)getView().findViewById(R.id.payment_amount_layout)).setHint(getString(R.string.reimbursementamount_FormLabel));
                paymentAmountInput.setHint(R.string.reimbursementamount_FormLabel);

                // Set after check(R.id.radio_payment), because that handler resets the payment
                // field to "0.00".
                paymentAmountInput.setText(payment.getAmount().toPlainString());
                if (payment.getAmountTotal() != null) {
                    totalAmountInput.setText(payment.getAmountTotal().toPlainString());
                }
                FrequencyType frequency = FrequencyType.getFrequencyType(payment.getFrequency());
                // The position follows the iteration order of the application frequency map's
                // values. An index above 0 means an entry other than the first, and only then is
                // the amount already sent shown.
                int index = (new ArrayList<>(ZaldatixApplication.getFrequencyTypes().values())).indexOf(frequency);
                frequencySpinner.setSelection(index);
                if (index > 0 && payment.getAmountSent() != null) {
                    setViewVisibilityById(PaymentInfoFragment.this.getView(), R.id.already_sent_layout, true);
                    setChildText(PaymentInfoFragment.this.getView(), R.id.already_sent_amount, StringTools.formatCurrency(payment.getAmountSent()));
                }
                ViewTools.setEnabledAccent(paymentTypeGroup, false);
                ViewTools.setEnabledAccent(frequencySpinner, false);
            } else if (payment != null) {
                logger.debug("setContent() 2");

                if (payment.getProductId() != null) {
                    productsAdapter.selectById(payment.getProductId());
                }

                if (StringUtils.isNotBlank(payment.getTransactionDate())) {
                    setDate(TimestampTools.parseIsoDate(payment.getTransactionDate()));
                }

                paymentTypeGroup.clearCheck();
                // this.expense is the field, which the parameter shadows. When the amounts are
                // equal by compareTo (50.0 equals 50.00), the reimburse option is restored;
                // otherwise the payment option is chosen, and its "0.00" reset is overwritten with
                // the saved amount.
                if (this.expense != null && this.expense.getAmount().compareTo(payment.getAmount()) == 0) {
                    paymentTypeGroup.check(R.id.radio_reimburse);
                } else {
                    paymentTypeGroup.check(R.id.radio_payment);
                    paymentAmountInput.setText(payment.getAmount().toPlainString());
                }

                FrequencyType frequency = FrequencyType.getFrequencyType(payment.getFrequency());
                int index = (new ArrayList<>(ZaldatixApplication.getFrequencyTypes().values())).indexOf(frequency);
                frequencySpinner.setSelection(index);
                if (totalAmountLayout.isShown() && payment.getAmountTotal() != null) {
                    totalAmountInput.setText(payment.getAmountTotal().toPlainString());
                }

                // expense is non-null on this path, because the outer condition excludes a null
                // expense outside reimbursements.
                addImportedProvider(expense.getProvider());
            } else {
                logger.debug("setContent() 3");
                addImportedProvider(expense.getProvider());
            }

        }
    }

    /**
     * Calendar months are zero-based, as the picker reports them. The time of day comes from the
     * current moment, which does not affect the date checks. setDate already validates, and
     * validation runs once more here.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, monthOfYear, dayOfMonth);
        setDate(cal.getTime());
        checkValidation();
    }

    /**
     * Compares the payment amount with the expense amount: for example, an expense of 80.00 and a
     * payment of 80.01 flags the payment field. A submitted reimbursement with no expense has no
     * upper bound, so the amount is always valid. It also re-checks the total range while the
     * total is shown.
     */
    protected final TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isReimbursement && expense == null) {
                isPaymentAmountValid = true;
                if (totalAmountLayout != null && totalAmountLayout.isShown()) {
                    validateAmountRange();
                }
                return;
            }
            String sbalance = StringTools.getTextOrEmpty(expenseAmountInput);
            try {
                BigDecimal balance = new BigDecimal(sbalance);
                String sinput = StringTools.getTextOrEmpty(paymentAmountInput);
                BigDecimal input = new BigDecimal(sinput);
                if (input.compareTo(balance) > 0) {
                    paymentAmountInput.setError(getString(R.string.reim_error_admount));
                    isPaymentAmountValid = false;
                } else {
                    paymentAmountInput.setError(null);
                    isPaymentAmountValid = true;
                }
                if (totalAmountLayout != null && totalAmountLayout.isShown()) {
                    validateAmountRange();
                }
            } catch (NumberFormatException nfe) {
                logger.error("Exception", nfe);
            }
        }
    };

    /**
     * Attached only while a recurring frequency is chosen; it re-checks the total range on every
     * edit.
     */
    protected final TextWatcher totalTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            validateAmountRange();
        }
    };

    /**
     * Set by amountTextWatcher and read by checkValidation.
     */
    protected boolean isPaymentAmountValid = true;

    /**
     * Set by validateAmountRange and read by checkValidation only while the total is shown.
     */
    protected boolean isTotalAmountValid = true;

    /**
     * The total must lie between the payment amount and the expense amount, or up to 999999999.99
     * when there is no expense. For example, a payment of 25.00, an expense of 100.00 and a total
     * of 20.00 fails, and the hint's %MIN_AMOUNT% and %MAX_AMOUNT% placeholders are replaced with
     * the formatted 25.00 and 100.00.
     */
    private void validateAmountRange() {
        String minimalText;
        String maximumText;

        if (isReimbursement && expense == null) {
            minimalText = StringTools.getTextOrEmpty(paymentAmountInput);
            maximumText = "999999999.99";
        } else {
            minimalText = StringTools.getTextOrEmpty(paymentAmountInput);
            maximumText = StringTools.getTextOrEmpty(expenseAmountInput);
        }
        try {
            BigDecimal minimalAmount = new BigDecimal(minimalText);
            BigDecimal maximumAmount = new BigDecimal(maximumText);
            BigDecimal totalAmount = new BigDecimal(StringTools.getTextOrEmpty(totalAmountInput));
            if (totalAmount.compareTo(minimalAmount) < 0 || totalAmount.compareTo(maximumAmount) > 0) {
                String errorMsg = getString(R.string.frequency_total_hint).replace("%MIN_AMOUNT%", StringTools.formatCurrency(minimalAmount))
                        .replace("%MAX_AMOUNT%", StringTools.formatCurrency(maximumAmount));
                totalAmountInput.setError(errorMsg);
                isTotalAmountValid = false;
            } else {
                totalAmountInput.setError(null);
                isTotalAmountValid = true;
            }
        } catch (NumberFormatException nfe) {
            logger.error("Exception", nfe);
        }
    }

    /**
     * Checks amountEdit against the available balance of the selected product. When no product is
     * selected, an empty ProductReimbursement is used. Without a balance, or under the EV1
     * notional exception, the amount is always accepted.
     */
    protected TextWatcher createMaxAmountWatcher(EditText amountEdit) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    logger.debug(ViewTools.getViewResourceName(amountEdit));

                    ProductReimbursement selectedReimbursement = productsAdapter.getSelectedReimbursement() == null ? new ProductReimbursement() : productsAdapter.getSelectedReimbursement();
                    BigDecimal balance = DerivedProduct.getReimburseBalance(selectedReimbursement);

                    Boolean condition = PaymentInfoFragment.this.isReimbursementMode() && StringUtils.equalsIgnoreCase(selectedReimbursement.getPlatformType(), PlatformType.EV1.name()) && DerivedProduct.isReimburseNotional(selectedReimbursement);

                    if (balance == null || condition) {
                        amountEdit.setError(null);
                        isBalanceValid = true;
                        dismissBalanceDialog();
                    } else {
                        logger.debug("mMaxExpenseAmountWatcher Balance: " + balance.toPlainString());
                        BigDecimal textAmount = new BigDecimal(StringTools.getTextOrEmpty(amountEdit));
                        // Zero and negative amounts always pass. For example, with a balance of
                        // 200.00, entering 250.00 fails, while 200.00 passes.
                        if (textAmount.compareTo(BigDecimal.ZERO) > 0 && textAmount.compareTo(balance) > 0) {
                            isBalanceValid = false;
                            // The flag is set even without a product selection, but the error text
                            // and the dialog appear only once a product is selected.
                            if (productsAdapter.isSelectionMade()) {
                                amountEdit.setError(formatBalanceMessage(selectedReimbursement, balance));
                                showBalanceDialog();
                            }
                        } else {
                            amountEdit.setError(null);
                            isBalanceValid = true;
                            dismissBalanceDialog();
                        }
                    }
                } catch (NumberFormatException nfe) {
                    logger.error("Exception", nfe);
                }
            }
        };
    }

    /**
     * Rebuilds the spinner names from the application payee list, skipping null payees and blank
     * nicknames, and keeps the previous position when it still fits. For example, if position 3
     * was selected and only two payees remain (list size 3), the highest valid index is 2, so
     * selection falls back to 0.
     */
    protected void loadPayees() {

        int payeeSelection = payeeSpinner.getSelectedItemPosition();

        payeeNames.clear();

        payeeNames.add(getString(R.string.select_pay_to));
        for (Payee payee : ZaldatixApplication.getPayees()) {

            if (payee != null && payee.getNickname() != null && !payee.getNickname().isEmpty()) {
                payeeNames.add(payee.getNickname());
            }
        }
        payeeAdapter.notifyDataSetChanged();

        if (payeeSelection > -1 && payeeSelection <= payeeNames.size() - 1) {
            payeeSpinner.setSelection(payeeSelection);
        } else if (payeeNames.size() > 0) {
            payeeSpinner.setSelection(0);
        }
    }

    /**
     * Only one loading dialog exists at a time, because any previous one is dismissed first. A
     * touch outside does not close it, but the back key cancels it and runs onProgressCancel.
     */
    private void showProgressDialog(Context context) {
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
            progressDialog2 = null;
        }

        int theme = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                ? R.style.util_CustomProgressDialogTheme
                : R.style.util_CustomProgressDialogTheme_2;

        progressDialog2 = new ProgressDialog(context, theme);
        progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog2.setCanceledOnTouchOutside(false);

        progressDialog2.setOnCancelListener(dialog -> onProgressCancel(context, dialog));

        progressDialog2.setMessage("Loading");

        progressDialog2.show();
    }

    /**
     * Refreshes the title with the current balance and shows the dialog only when isCancelled()
     * reports true.
     */
    protected void showBalanceDialog() {
        MaterialDialog dialog = getBalanceDialog();
        if (dialog.isCancelled()) {
            dialog.setTitle(getBalanceMessage());
            dialog.show();
        }
    }

    protected void dismissBalanceDialog() {
        MaterialDialog dialog = getBalanceDialog();
        dialog.dismiss();
    }

    /**
     * The title is fixed when the dialog is built; showBalanceDialog updates it before showing.
     */
    protected MaterialDialog getBalanceDialog() {
        if (balanceDialog == null) {
            balanceDialog = new MaterialDialog.Builder(getActivity())
                    .title(getBalanceMessage())
                    .customView(R.layout.balance_additional_payment, false)
                    .positiveText(android.R.string.ok)
                    .build();
        }
        return balanceDialog;
    }

    /**
     * Returns null when no product is selected.
     */
    protected String getBalanceMessage() {

        ProductReimbursement productReimbursement = productsAdapter.getSelectedReimbursement();
        if (productReimbursement != null) {
            return formatBalanceMessage(productReimbursement, DerivedProduct.getReimburseBalance(productReimbursement));
        } else {
            return null;
        }
    }

    /**
     * Builds "label balance" from getBalanceLabelResId and the formatted amount. It returns null
     * if either the product or the balance is null.
     */
    protected String formatBalanceMessage(ProductReimbursement reimbursement, BigDecimal balance) {
        if (reimbursement != null && balance != null) {
            return getString(getBalanceLabelResId()) + " " + StringTools.formatCurrency(balance);
        }
        return null;
    }

    /**
     * Overridable, so another fragment can label the balance differently.
     */
    protected int getBalanceLabelResId() {
        return R.string.funds_available;
    }

    // Entry points for the tracked click listeners (PaymentInfoClickListener1..4), in the order the
    // fragment wires its fields: date, next, cancel, edit payee.
    public static void onFirstFieldClick(PaymentInfoFragment fragment, View view) {
        fragment.onDateClick(view);
    }

    public static void onSecondFieldClick(PaymentInfoFragment fragment, View view) {
        fragment.onSubmitClick(view);
    }

    public static void onThirdFieldClick(PaymentInfoFragment fragment, View view) {
        fragment.onCancelClick(view);
    }

    public static void onFourthFieldClick(PaymentInfoFragment fragment, View view) {
        fragment.onEditPayeeClick(view);
    }
}
