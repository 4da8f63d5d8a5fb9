/*
 * Collects the amount for one bill-pay step, along with whether it is a single payment or a
 * monthly or two-week schedule, and validates the amount against the selected product's balance.
 * onCreateView inflates the layout, takes the shared BillPayDataHolder from the view model and
 * wires the listeners; every edit of the amount field re-runs validateAmount, which enables or
 * disables Next. Next saves the amounts and frequency back into the holder, posts it to the view
 * model, then navigates. The holder and the scheduled flag are shared state; onDataChanged uses
 * the lateinit views, so it needs onCreateView to have run first.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.afollestad.vvalidator.util.hide
import com.afollestad.vvalidator.util.show
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder
import com.zaldatix.mobile.ZaldatixBank.enums.FrequencyType
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils
import com.zaldatix.mobile.ZaldatixBank.validator.CurrencyTextWatcher
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.math.BigDecimal

class BillPayExpenseAmountFragment : BillPayBaseStepFragment() {

    /**
     * Null until onCreateView or onDataChanged fills it; while it is null, or has no product,
     * validateAmount skips the balance check.
     */
    private var billPayDataHolder: BillPayDataHolder? = null
    private lateinit var etExpenseAmount: AppCompatEditText
    private lateinit var etAmountToPayOut: AppCompatEditText
    private lateinit var tlAmountToPay: TextInputLayout
    private lateinit var tvValidationError: TextView
    private lateinit var nextButton: MaterialButton
    private lateinit var radioGroupFrequency: RadioGroup
    private lateinit var rbFrequencyMonthly: RadioButton
    private lateinit var rbFrequencyTwoWeeks: RadioButton
    private lateinit var btnSchedule: Button
    private lateinit var btnSinglePayment: Button
    private lateinit var tvAmountToPay: TextView
    private lateinit var tvAccountBalance: TextView
    /**
     * Starts false, so a user who never taps Schedule gets ONE_TIME saved by saveAmounts.
     */
    private var scheduled = false

    companion object {

        private var log: Logger = LoggerFactory.getLogger(BillPayExpenseAmountFragment::class.java)

        fun create(): BillPayExpenseAmountFragment {
            return BillPayExpenseAmountFragment()
        }
    }

    /**
     * Checks the monthly radio and also sets the monthly label directly, because RadioGroup.check
     * fires no change event when monthly is already checked.
     */
    private fun onScheduleClick(view: View) {
        scheduled = true
        btnSchedule.background = context?.getDrawable(R.drawable.bill_pay_button_bg);
        btnSchedule.setTextColor(requireContext().getColor(R.color.colorWhite))
        btnSinglePayment.setTextColor(requireContext().getColor(R.color.colorPrimary))
        btnSinglePayment.background = context?.getDrawable(R.color.bill_pay_button_bg_unselected);
        radioGroupFrequency.check(R.id.rb_frequency_monthly)
        tvAmountToPay.text = getString(R.string.billpay_amount_to_pay_frequency).replace("%FREQUENCY%", getString(R.string.billpay_frequency_monthly))
    }

    /**
     * Leaves the radio group's checked state alone; saveAmounts ignores it while scheduled is
     * false.
     */
    private fun onSinglePaymentClick(view: View) {
        scheduled = false
        tvAmountToPay.text = getString(R.string.amount_to_pay_amount)
        btnSinglePayment.background = context?.getDrawable(R.drawable.bill_pay_button_bg);
        btnSinglePayment.setTextColor(requireContext().getColor(R.color.colorSelectedText))
        btnSchedule.setTextColor(requireContext().getColor(R.color.colorPrimary))
        btnSchedule.background = context?.getDrawable(R.color.bill_pay_button_bg_unselected);
    }

    private fun onFrequencyChanged(group: RadioGroup?, checkedId: Int) {
        group?.let {
            updateFrequencyLabel(it, checkedId)
        }
    }

    private fun onNextClick(view: View) {
        // Setting the field to its own content fires both text watchers again before saveAmounts
        // reads the text.
        etAmountToPayOut.setText(etAmountToPayOut.text)
        saveAmounts()
        proceedToDatesOfService()
    }

    /**
     * Hides the soft keyboard once focus moves onto Next.
     */
    private fun onNextFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) UIUtils.hideKeyboard(activity)
    }

    /**
     * Any checkedId other than the monthly radio produces the two-week label.
     */
    private fun updateFrequencyLabel(radioGroup: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.rb_frequency_monthly) {
            tvAmountToPay.text = getString(R.string.billpay_amount_to_pay_frequency).replace("%FREQUENCY%", getString(R.string.billpay_frequency_monthly))
        } else {
            tvAmountToPay.text = getString(R.string.billpay_amount_to_pay_frequency).replace("%FREQUENCY%", getString(R.string.billpay_frequency_two_weeks))
        }
    }

    /**
     * A null holder or amount gives setText a null, which empties the field; the amount field's
     * watcher then disables Next.
     */
    override fun onDataChanged(billPayData: BillPayDataHolder?) {
        super.onDataChanged(billPayData)
        billPayDataHolder = billPayData
        log.debug("billPayData {}", billPayData)
        // The holder is stored before setText, so the validation the amount watcher triggers
        // already sees the new product.
        etExpenseAmount.setText(billPayData?.expenseAmount?.toString())
        etAmountToPayOut.setText(billPayData?.amountToPay?.toString())
        if (validateAmount()) {
            enableButton(nextButton)
        } else {
            disableButton(nextButton)
        }
        if (billPayData?.product != null) {
            // The formatted currency value is passed as the format argument of the string
            // resource.
            tvAccountBalance.text = String.format(getString(R.string.account_balance_amount, StringTools.formatCurrency(DerivedProduct.getBalance(billPayData?.product!!))))
        } else {
            tvAccountBalance.visibility = View.GONE
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // OVERRIDDEN METHODS
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Records the previous page from BaseActivity.pageName before the next statement
        // overwrites it with this page's name; reversing the order would report this page as its
        // own predecessor.
        AnalyticsHelper.getInstance().trackMobileCorePageAction(
            "zaldatix:zaldatix bank app:payments:pay a bill:pay information",
            hashMapOf<String, String?>().apply {
                put("pd.content.siteSectionL1", "payments")
                put("pd.content.siteSectionL2", "pay a bill")
                put("pd.content.previouspage", "zaldatix:zaldatix bank app:" + BaseActivity.pageName)
            }
        )
        BaseActivity.pageName = "payments:pay a bill:pay information"
        val view = inflater.inflate(R.layout.fragment_bill_pay_pay_amount, container, false)
        initViews(view)
        val data = viewModel.data.value  // Get the current value of MutableLiveData
        // Uses whatever the view model holds at creation time; onDataChanged later replaces it.
        billPayDataHolder = data as BillPayDataHolder?
        etExpenseAmount = view.findViewById(R.id.et_billpay_total_expense_amount)!!
        // The total-expense field gets only the currency watcher and takes no part in validation
        // or saving.
        etExpenseAmount.addTextChangedListener(CurrencyTextWatcher())

        tlAmountToPay = view.findViewById(R.id.tl_amount_to_pay)!!
        tvValidationError = view.findViewById(R.id.tv_validationError)!!
        etAmountToPayOut = view.findViewById(R.id.et_billpay_amount_to_pay)!!
        etAmountToPayOut.addTextChangedListener(CurrencyTextWatcher())
        // Added after the currency watcher, so Next's state is re-evaluated on every change to the
        // pay amount.
        etAmountToPayOut.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (validateAmount()) {
                    enableButton(nextButton)
                } else {
                    disableButton(nextButton)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        tvAmountToPay = view.findViewById(R.id.tv_billpay_amount_to_pay)!!
        tvAccountBalance = view.findViewById(R.id.tv_account_balance)!!
        nextButton = view.findViewById(R.id.btn_next_continue)!!
        btnSchedule = view.findViewById(R.id.btnSchedule)!!
        btnSinglePayment = view.findViewById(R.id.btnSinglePayment)!!
        rbFrequencyMonthly = view.findViewById(R.id.rb_frequency_monthly)!!
        rbFrequencyTwoWeeks = view.findViewById(R.id.rb_frequency_two_weeks)!!

        btnSchedule.setOnClickListener { onScheduleClick(it)  }

        btnSinglePayment.setOnClickListener { onSinglePaymentClick(it) }

        // Tapping the clear icon empties the field, which fails validation and disables Next.
        tlAmountToPay.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        tlAmountToPay.endIconContentDescription = getString(R.string.what_is_line_of_credit_amount)

        radioGroupFrequency = view.findViewById(R.id.rg_fragment_billpay_frequency)!!
        radioGroupFrequency.setOnCheckedChangeListener{ group, rbId ->
            onFrequencyChanged(group, rbId)
        }

        nextButton.setOnClickListener { onNextClick(it) }

        nextButton.setOnFocusChangeListener { v, hasFocus -> onNextFocusChanged(v, hasFocus)  }
        return view
    }

    /**
     * Decides whether Next may be enabled. Empty text, a zero amount written as "0.00", or an
     * amount above the product balance fails. With no product loaded, any non-empty text passes and the
     * error label is hidden.
     */
    private fun validateAmount(): Boolean {
        // Empty text fails before any parsing.
        if (etAmountToPayOut.text.isNullOrEmpty()) return false
        val product = billPayDataHolder?.product
        if (product != null) {
            val balance: BigDecimal = DerivedProduct.getBalance(product)
            val amountToPay: String = etAmountToPayOut.text.toString()
            if (amountToPay.isEmpty()) return false
            // BigDecimal(String) throws NumberFormatException for text that is not a plain
            // decimal, so this depends on the field's text being parseable.
            val amount = BigDecimal(amountToPay)
            // BigDecimal equals compares scale, so only "0.00" is rejected here; "0" or "0.0" pass
            // this test. Example: balance 100.00 and amount 150 gives compareTo > 0, so the error
            // is shown and false is returned.
            if (amount.compareTo(balance) > 0 || amount == BigDecimal("0.00")) {
                if (amount.compareTo(balance) > 0) {
                    tvValidationError.text = String.format(
                        getString(
                            R.string.error_payment_amount_not_less_than_balance,
                            StringTools.formatCurrency(DerivedProduct.getBalance(billPayDataHolder?.product!!))
                        )
                    )
                    tvValidationError.show()
                }
                return false
            }
        }
        // Reached when the amount is within the balance or no product is loaded.
        tvValidationError.hide()
        return true
    }

    override fun getFlowType(): Int {
        return 20
    }

    /**
     * Parses the same text into amountToPay, the expense amount and the scheduled amount; the safe
     * calls skip any of these when the holder, expense or scheduled is null. Next is enabled only
     * after validateAmount passes, so the text is non-empty when this runs from onNextClick.
     */
    fun saveAmounts() {
        billPayDataHolder?.amountToPay = BigDecimal(etAmountToPayOut.text?.toString())
        billPayDataHolder?.expense?.amount = BigDecimal(etAmountToPayOut.text.toString())
        billPayDataHolder?.scheduled?.amount = BigDecimal(etAmountToPayOut.text.toString())
        // A single payment is saved as ONE_TIME; a schedule as the checked frequency.
        billPayDataHolder?.scheduled?.frequency = if (!scheduled) FrequencyType.ONE_TIME.name
            else if (rbFrequencyTwoWeeks.isChecked) FrequencyType.TWO_WEEKS.name else FrequencyType.MONTHLY.name
        // The payment type is always PAYMENT, whatever the frequency.
        billPayDataHolder?.expense?.paymentType = PaymentType.PAYMENT.name
        // postValue delivers the holder to observers on the main thread later, not at once.
        viewModel.data.postValue(billPayDataHolder)
    }

    fun proceedToDatesOfService() {
        // If hasBillPayData is true, goToStep gets this fragment's tag; otherwise the Next click
        // is logged and the dates-of-service fragment is shown on the bill-pay stack.
        if (hasBillPayData()) {
            goToStep("BillPayExpenseAmountFragment")
        } else {
            AnalyticsHelper.getInstance().trackMobileCoreLinkNameAction(
                "link",
                hashMapOf<String, String?>().apply {
                    put("pd.actions.linkName", "zaldatix bank app:button:next")
                    put("pd.content.siteSectionL1", "payments")
                    put("pd.content.siteSectionL2", "pay a bill")
                    put("pd.content.pageName", "zaldatix:zaldatix bank app:payments:pay a bill:pay information")
                }
            )
            showFragmentByTag(
                BillPayDatesOfService.newInstance(),
                "BillPayDatesOfService",
                "BILLPAY_ROOT_ACTIVITY_STACK"
            )
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    //  CLEAN
    ///////////////////////////////////////////////////////////////////////////
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The view cache is cleared only after the superclass has torn down the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
