/*
 * Drives the amount-entry step of a reimbursement flow. It shows the product's available balance,
 * checks the typed amount against it, and lets the user pick a verified bank account when more
 * than one exists. Reimbursement data arrives through onReimbursementDataReceived, which fills the
 * fields, attaches the validating watcher and starts observing the bank accounts repository. Each
 * amount edit, account tap and repository emission re-runs validation and sets whether Next is
 * enabled. On Next, the amount, account and auto-submit flag are written into the shared holder
 * and posted to the view model, and the flow moves to the dependent step for notional products or
 * to the review step otherwise.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.vvalidator.util.hide
import com.afollestad.vvalidator.util.show
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ob.ws.dom.BankAccount
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity
import com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters.BankAccountsListAdapter
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.fsa.ReimbursementDependentFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.model.ReimbursementDataHolder
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.validator.CurrencyTextWatcher
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.math.BigDecimal

/**
 * Implements the adapter's click listener so that taps on account rows arrive in
 * onBankAccountClick.
 */
class ReimbursementExpenseAmountFragment : BaseStepFlowFragment(), BankAccountsListAdapter.OnBankAccountClickListener {


    companion object {

        private val logTag: String = "ReimbursementExpenseAmountFragment"

        /**
         * javaClass is evaluated inside the companion object, so the logger is named after the
         * companion's class.
         */
        private var logger: Logger = LoggerFactory.getLogger(javaClass)

        fun newInstance(): ReimbursementExpenseAmountFragment {
            return ReimbursementExpenseAmountFragment()
        }

        /**
         * Exposes the same tag that navigateNext passes to popBackStackTo when exitOnNext is set.
         */
        fun getLogTag(): String {
            return logTag
        }
    }

    /**
     * Stays null until onReimbursementDataReceived runs; validation, progress and navigation all
     * read the product from it.
     */
    private var reimbursmentDataHolder: ReimbursementDataHolder? = null
    /**
     * Assigned only inside observeBankAccounts, so it must not be read before that call.
     */
    private lateinit var productRepositoryDataObserver: Observer<RepositoryData<HashMap<Long, List<BankAccount>>>>

    /**
     * Seeded from the holder, then replaced by the only verified account or by a row tap; written
     * back in updateReimbursementData.
     */
    private var selectedBankAccount: BankAccount? = null
    /**
     * True only when more than one verified account exists, and copied into the holder's
     * autoSubmit flag.
     */
    private var multipleBankAccounts: Boolean = false

    private lateinit var etExpenseAmount: TextInputEditText
    private lateinit var tvAccountBalance: AppCompatTextView
    private lateinit var tvValidationError: AppCompatTextView
    private lateinit var tlExpenseAmount: TextInputLayout
    private lateinit var recyclerViewErrorView: AppCompatTextView

    private lateinit var nextButton: MaterialButton

    private lateinit var rvBankAccount: RecyclerView
    private lateinit var bankAccountsListAdapter: BankAccountsListAdapter
    private lateinit var viewBankAccount: LinearLayoutCompat

    /**
     * Returns 56 for a notional product and 20 otherwise; before data arrives the holder is null,
     * so the result is 20.
     */
    override fun getDefaultProgressValue(): Int {
        return if (reimbursmentDataHolder?.isNotionalProduct() == true)

            56

        else

            20
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        /* Analytics Start */
        val map = HashMap(mapOf(
            "pd.content.siteSectionL1" to "payments",
            "pd.content.siteSectionL2" to "pay yourself",
            "pd.content.previouspage" to "contoso:contoso wallet app:" + BaseActivity.pageName))
        // The previous-page value is read from BaseActivity.pageName before the next line
        // overwrites it with this page's name.
        AnalyticsHelper.getInstance().trackMobileCorePageAction("contoso:contoso wallet app:payments:pay yourself:pay information", map)
        BaseActivity.pageName = "payments:pay yourself:pay information"
        /* Analytics End */

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_reimbursement_expense_amount, container, false)

        bindViews(view)

        etExpenseAmount = view.findViewById(R.id.et_reimbursement_hsa_expense_amount)!!
        tvAccountBalance = view.findViewById(R.id.tv_account_balance)!!
        tlExpenseAmount = view.findViewById(R.id.tlExpenseAmount)!!
        tvValidationError = view.findViewById(R.id.tv_validationError)!!
        tlExpenseAmount.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        tlExpenseAmount.endIconContentDescription = requireActivity().getString(R.string.clear_text_end_icon_content_description_ada)
        nextButton = view.findViewById(R.id.btn_next_continue)!!
        // This watcher is attached at inflation; the validating watcher is added later, once data
        // has arrived.
        etExpenseAmount.addTextChangedListener(CurrencyTextWatcher())
        nextButton.setOnClickListener { onNextClicked(it) }

        recyclerViewErrorView = view.findViewById(R.id.tvRecyclerViewError)!!
        rvBankAccount = view.findViewById(R.id.bankAccountRecyclerView)!!
        viewBankAccount = view.findViewById(R.id.bankAccountView)!!

        return view
    }

    /**
     * Writes into the lateinit views, so it must run after onCreateView. A NullPointerException,
     * such as a null product hitting the non-null assertion in the balance text, is logged and
     * skips every later step, including the watcher and the observer.
     */
    override fun onReimbursementDataReceived(reimbursementData: ReimbursementDataHolder?) {
        super.onReimbursementDataReceived(reimbursementData = reimbursementData)
        try {

            reimbursmentDataHolder = reimbursementData

            setTitleText(reimbursementData?.selfPayLabel)

            if (reimbursmentDataHolder?.product != null) {
                if (DerivedProduct.isNotional(reimbursmentDataHolder?.product!!))

                    viewModel.setProgress(90)

                else

                    viewModel.setProgress(90)

            } else

                viewModel.setProgress(90)

            logger.debug("reimbursementData {}", reimbursementData)

            // Fills the balance hint with the product balance formatted as currency.
            tvAccountBalance.text = String.format(
                getString(R.string.reimbursement_validation_max_amount_ada,
                    StringTools.formatCurrency(DerivedProduct.getBalance(reimbursementData?.product!!))))

            // Prefills the amount before addAmountTextWatcher runs, so this setText does not fire
            // the validating watcher.
            etExpenseAmount.setText(reimbursementData?.amount?.toString())

            selectedBankAccount = reimbursementData?.bankAccount

            addAmountTextWatcher()

            observeBankAccounts()

        } catch (e: NullPointerException) {

            logger.debug(e.toString())
        }
    }

    /**
     * Parses the raw field text and returns true only when 0 < amount <= balance. With a balance
     * of 100.00, an input of 150 shows the greater-than-balance message with 100.00 filled in; 0
     * hides the message but marks the layout as an error; text that BigDecimal cannot parse
     * returns false and leaves the error views as they were.
     */
    private fun validateExpenseAmount(): Boolean {

        val amountString: String = etExpenseAmount.text.toString()

        try {

            val amount: BigDecimal = BigDecimal(amountString)
            val availableBalance = DerivedProduct.getBalance(reimbursmentDataHolder?.product)

            if (amount > BigDecimal.ZERO) {

                if ((availableBalance.compareTo(BigDecimal.ZERO) == 0) && (amount.compareTo(BigDecimal.ZERO) == 0)) {

                    tvValidationError.text = getString(R.string.msg_reimbursement_error_zero_amount).replace(oldValue = "%s", newValue = StringTools.formatCurrency(availableBalance), ignoreCase = true)
                    tvValidationError.show()
                    tlExpenseAmount.isErrorEnabled = true

                    return false

                } else if (amount > availableBalance) {

                    // The "%s" placeholder is replaced, ignoring case, with the formatted balance.
                    tvValidationError.text = getString(R.string.msg_reimbursement_error_greater_than_available_balance).replace(oldValue = "%s", newValue = StringTools.formatCurrency(availableBalance), ignoreCase = true)
                    tvValidationError.show()
                    tlExpenseAmount.isErrorEnabled = true

                    return false
                }

            } else {

                // Amounts that are zero or negative raise no message text but keep the layout in
                // its error state.
                tvValidationError.hide()
                tlExpenseAmount.isErrorEnabled = true

                return false
            }

            tvValidationError.hide()
            tlExpenseAmount.isErrorEnabled = false

            return true

        } catch (exception: NumberFormatException) {
        }

        return false
    }

    /**
     * Both checks run for their side effects too: the amount check updates the error views.
     */
    fun isValid(): Boolean {

        return ((validateExpenseAmount() && isBankAccountValid()))
    }

    /**
     * Must follow a successful isValid, because the BigDecimal constructor throws on text it
     * cannot parse. postValue delivers the holder to observers asynchronously on the main thread.
     */
    fun updateReimbursementData() {

        reimbursmentDataHolder?.autoSubmit = multipleBankAccounts
        reimbursmentDataHolder?.amount = BigDecimal(etExpenseAmount.text.toString())
        reimbursmentDataHolder?.bankAccount = selectedBankAccount

        viewModel.holder.postValue(reimbursmentDataHolder)
    }

    /**
     * Each call adds another listener to the field, so repeated data deliveries stack watchers.
     */
    fun addAmountTextWatcher() {

        logger.debug("max balance {}", DerivedProduct.getBalance(reimbursmentDataHolder?.product))

        etExpenseAmount.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                // Next is enabled only when the amount is in range and the account rule holds.
                if (validateExpenseAmount()) {

                    if (isBankAccountValid()) {

                        nextButton.isEnabled = true
                    } else {

                        nextButton.isEnabled = false
                    }
                } else
                    nextButton.isEnabled = false
            }
        })
    }

    /**
     * With exitOnNext set, the step returns to this fragment's back-stack entry instead of
     * advancing and sends no next-button analytics.
     */
    fun navigateNext() {

        if (exitOnNext) {

            popBackStackTo(logTag)

        } else {

            AnalyticsHelper.getInstance().trackMobileCoreAction(
                "link",
                HashMap(mapOf(
                    "pd.actions.linkName" to "contoso wallet app:button:next",
                    "pd.content.siteSectionL1" to "payments",
                    "pd.content.siteSectionL2" to "pay yourself",
                    "pd.content.pageName" to "contoso:contoso wallet app:payments:pay yourself:pay information")))

            // The non-null assertion throws if no product was delivered.
            if (DerivedProduct.isNotional(reimbursmentDataHolder?.product!!))

                showFragmentByTag(
                    ReimbursementDependentFragment.newInstance(),
                    ReimbursementDependentFragment.TAG,
                    ReimburseActivity.R_CONTENT)

            else

                showFragmentByTag(
                    ReimbursementReviewFragment.newInstance(),
                    ReimbursementReviewFragment.TAG,
                    ReimburseActivity.R_CONTENT)
        }
    }

    private fun onNextClicked(view: View) {

        if (isValid()) {

            updateReimbursementData()
            navigateNext()
        }
    }

    /**
     * Each repository emission looks up the verified accounts for the current product id rather
     * than reading the emitted map. No account hides the picker and selects nothing. One account
     * hides it and selects that account. Two or more show it, for example three accounts set
     * multipleBankAccounts true, and Next then stays disabled until a row is tapped.
     */
    fun observeBankAccounts() {

        productRepositoryDataObserver = Observer {

            logger.debug("fetching bank account for product id {}, bankAccount map size {}",
                reimbursmentDataHolder?.product?.id, it.data?.size)

            val bankAccountList = RepositoryManager.getInstance().bankAccountsRepo.getVerifiedAccounts(
                reimbursmentDataHolder?.product?.id)

            if (bankAccountList.isNullOrEmpty()) {

                multipleBankAccounts = false
                viewBankAccount.visibility = View.GONE
            } else if (bankAccountList.size == 1) {

                multipleBankAccounts = false
                viewBankAccount.visibility = View.GONE
                selectedBankAccount = bankAccountList[0]
            } else {

                multipleBankAccounts = true
                viewBankAccount.visibility = View.VISIBLE
            }

            logger.debug("verified bank account list size {}, productId {}", bankAccountList.size, reimbursmentDataHolder?.product?.id)

            // The adapter and layout manager are rebuilt on every emission.
            bankAccountsListAdapter = BankAccountsListAdapter(
                requireActivity(),
                bankAccountList as ArrayList<BankAccount>,
                this)

            rvBankAccount.apply {

                layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                adapter = bankAccountsListAdapter
            }

            // Re-highlights a selection carried over from the holder or from an earlier tap.
            if (selectedBankAccount != null) {

                bankAccountsListAdapter.selectAccountById(selectedBankAccount?.id)
            }

            refreshNextButtonState()
        }

        // Bound to viewLifecycleOwner, so observation ends when the view is destroyed and the call
        // needs an existing view.
        RepositoryManager.getInstance().bankAccountsRepo.getAllAccounts().observe(viewLifecycleOwner, productRepositoryDataObserver!!)
    }

    /**
     * Only stores the tapped account; the amount is re-validated so the button reflects both
     * rules.
     */
    override fun onBankAccountClick(product: BankAccount) {

        selectedBankAccount = product

        updateNextButtonState(amountToPayValid = validateExpenseAmount(), validRecyclerView = isBankAccountValid())
    }

    /**
     * When the picker is hidden, no explicit choice is required and the account check passes.
     */
    fun isBankAccountValid(): Boolean {

        return if (viewBankAccount.visibility == View.VISIBLE) {

            selectedBankAccount != null
        } else

            true
    }

    /**
     * Computes the enabled state from a fresh amount validation together with validRecyclerView.
     */
    fun updateNextButtonState(amountToPayValid: Boolean, validRecyclerView: Boolean) {

        val isButtonEnabled: Boolean = validateExpenseAmount() && validRecyclerView

        if (isButtonEnabled)

            nextButton.isEnabled = true

        else

            nextButton.isEnabled = false
    }

    /**
     * Called after each repository emission so that the button state matches the rebuilt list.
     */
    fun refreshNextButtonState() {

        updateNextButtonState(amountToPayValid = validateExpenseAmount(), validRecyclerView = isBankAccountValid())
    }
}
