/*
 * Shows the review step of a bill payment: it fills labelled row sections from the shared
 * BillPayDataHolder and its expense and payment, and lets the user return to earlier steps through
 * each row's pencil icon. When the fragment has an ARG_EXPENSE argument, the expense comes from
 * it; otherwise the expense comes from the holder. The payment always comes from the holder.
 * Receipts are kept in a local list shown by a three-column grid and copied into the holder's
 * expense after the receipts screen returns. Submitting saves the expense (post when it has no id,
 * update otherwise), links any receipts not yet tied to it, then posts the payment and, on
 * success, stores the confirmation number and opens the success screen.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.github.florent37.expansionpanel.ExpansionLayout
import com.google.android.material.divider.MaterialDivider
import com.ob.ws.dom.Expense
import com.ob.ws.dom.Payment
import com.ob.ws.dom.Receipt
import com.ob.ws.dom.Recipient
import com.ob.ws.dom.message.ExpenseResponse
import com.ob.ws.dom.message.PaymentResponse
import com.ob.ws.dom.message.ReceiptResponse
import com.ob.ws.dom.message.ReceiptsResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder
import com.zaldatix.mobile.ZaldatixBank.billpay.viewmodel.BillPayViewModel
import com.zaldatix.mobile.ZaldatixBank.enums.ExpenseType
import com.zaldatix.mobile.ZaldatixBank.enums.FrequencyType
import com.zaldatix.mobile.ZaldatixBank.fragment.BillpayExpenseReceiptsActivity
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.ProductRules
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters.ReviewReceiptsAdapter
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils
import com.pririmex.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import org.apache.commons.lang3.StringUtils

/**
 * Resource ids of the review layout's row sections and widgets; bindRow looks up the title,
 * description and edit icon views inside whichever section id it is given.
 */
private const val CONTINUE = R.id.review_continue_button

private const val EDIT_ICON = R.id.edit_icon

private const val EXPAND_LAYOUT = R.id.review_optional_details

private const val EXPENSE_TYPE = R.id.review_expense_type_section

private const val PAYEE_DETAILS = R.id.review_payee_section

private const val PAYMENT_DATE = R.id.review_payment_date_section

private const val PRODUCT = R.id.review_account_section

/**
 * Request code for the receipts screen started from the adapter's add callback; onActivityResult
 * handles only results carrying this code and passes every other result to the superclass.
 */
private const val RECEIPT_DETAILS_SELECT_EXPENSE = 1

private const val RECEIPT_LIST = R.id.receipt_list

private const val RECIPIENT_DETAILS = R.id.review_recipient_section

private const val SECTION1 = R.id.review_amount_section

private const val SECTION3 = R.id.review_receipts_section

private const val SERVICE_DETAILS = R.id.review_service_dates_section

/**
 * Review step of the bill pay flow; it reads the activity-scoped BillPayViewModel and writes back
 * into its holder the edit-mode flag, the expanded state, the receipts and the confirmation
 * number.
 */
class BillPayReviewFragment : BillPayBaseStepFragment() {

    companion object
    {
        fun newInstance(): BillPayReviewFragment{
             return BillPayReviewFragment()
        }
    }

    /**
     * Set by onDataChanged, or taken from the view model's live data in initViews2 when still
     * null; most binders and handlers reach it through safe calls, so a null holder leaves those
     * rows unbound and those writes skipped.
     */
    private var billPayDataHolder: BillPayDataHolder? = null

    /**
     * Half a view height recorded by the one-shot layout listener; it stays 0 until that listener
     * runs, and onResume applies it as the expansion layout's height.
     */
    private var scrollOffset = 0

    private lateinit var expansionLayoutListener: ExpansionLayout.Listener

    private lateinit var expansionLayout: ExpansionLayout

    private lateinit var receiptRecyclerAdapter: ReviewReceiptsAdapter

    private var amountView: TextView? = null

    private var continueButton: Button? = null

    private var dateView: TextView? = null

    private var conditionView: TextView? = null

    private var frequencyView: TextView? = null

    private var repeatLayout: LinearLayout? = null

    /**
     * Assigned in initViews2 before any binder reads it; handleExpenseResponse replaces it with
     * the expense returned by the server.
     */
    private lateinit var expense: Expense

    private lateinit var payment: Payment

    /**
     * Receipts shown by the grid; filled from the holder's expense in initReceiptList and replaced
     * as a whole by onActivityResult, which then copies them into the holder.
     */
    private var receipts: MutableList<Receipt> = ArrayList()

    override fun getFlowType(): Int {
        return 90
    }

    /**
     * Only stores the holder; no row is rebound here, so a later change reaches only the handlers
     * that read the field when they run.
     */
    override fun onDataChanged(billPayDataHolder: BillPayDataHolder?) {
        super.onDataChanged(billPayDataHolder)

        this.billPayDataHolder = billPayDataHolder
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null || requestCode != RECEIPT_DETAILS_SELECT_EXPENSE) {
            super.onActivityResult(requestCode, resultCode, data)
        } else if (data.hasExtra("EXTRA_SELECTED_RECEIPTS")) {
            // Parses the extra as a ReceiptsResponse JSON; the !! cannot fail once hasExtra has
            // returned true for this key.
            val receipts: List<Receipt> = StringTools.fromJson(data.getStringExtra("EXTRA_SELECTED_RECEIPTS")!!, ReceiptsResponse::class.java).receipts
            // The counts are compared before the list is replaced: holding 2 receipts and getting
            // back 3 sends the upload event, while getting back 2 or fewer sends nothing but still
            // replaces the list.
            if (receipts.size > this.receipts.size) {
                AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(mapOf(
                    "pd.actions.linkName" to "acme money app:link:receipts uploaded successfully",
                    "pd.content.siteSectionL1" to "payments",
                    "pd.content.siteSectionL2" to "pay a bill",
                    "pd.content.siteSectionL3" to "receipt",
                    "pd.content.pageName" to "acme:acme money app:payments:pay a bill:receipt:add receipts"
                )))
            }
            // Clearing and refilling keeps the same list instance that was passed to the adapter's
            // constructor.
            this.receipts.clear()
            this.receipts.addAll(receipts)
            // When the fragment has no arguments, the expense field is the holder's own expense
            // object, so receiptCount and the submit path see these receipts too.
            syncReceiptsToExpense()
            receiptRecyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The previous page is read from BaseActivity.pageName before the next statement
        // overwrites it with this step's name; swapping the two would report this page as its own
        // predecessor.
        AnalyticsHelper.getInstance().trackMobileCorePageAction("acme:acme money app:payments:pay a bill:review payment", HashMap(mapOf(
            "pd.content.siteSectionL1" to "payments",
            "pd.content.siteSectionL2" to "pay a bill",
            "pd.content.previouspage" to "acme:acme money app:" + BaseActivity.pageName
        )))
        BaseActivity.pageName = "payments:pay a bill:review payment"
        val view: View = inflater.inflate(R.layout.fragment_billpay_review, container, false)
        // initViews2 assigns viewModel, expense and payment, and binds every row and the receipt
        // grid.
        this.initViews2(view)
        this.initViews(view)
        setExpansionLayoutCallback(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Reads the current live-data holder rather than the field. When it records the panel as
        // expanded, the layout height is set to scrollOffset, which is still 0 if the layout
        // listener has not run.
        val billPayDataHolder = viewModel.billPayLiveData().value as BillPayDataHolder?
        if (billPayDataHolder != null && billPayDataHolder.expanded) {
            expansionLayout.j(true)
            UIUtils.setLayoutHeight(expansionLayout, scrollOffset)
        }
    }

    private fun initViews2(view: View) {
        // Scoped to the activity, so every fragment hosted by that activity gets the same view
        // model instance and therefore the same holder.
        viewModel = ViewModelProvider(requireActivity()).get(BillPayViewModel::class.java)
        if (billPayDataHolder == null) {
            billPayDataHolder = viewModel.billPayLiveData().value as BillPayDataHolder?
        }
        continueButton = view.findViewById(CONTINUE)
        // When the fragment has arguments, the expense comes from its JSON, and the payment comes
        // from the data holder.
        if (arguments != null) {
            // Both branches need the holder and its payment to be non-null, and the no-arguments
            // branch also needs its expense; a missing one throws at the !! and view creation
            // fails.
            expense = StringTools.fromJson(arguments?.getString("ARG_EXPENSE")!!, Expense::class.java)
            payment = billPayDataHolder?.payment!!
        } else {
            expense = billPayDataHolder?.expense!!
            payment = billPayDataHolder?.payment!!
        }
        continueButton?.setOnClickListener{
            onSubmitClicked(it)
        }
        // These must run after expense and payment are assigned, because the binders read both
        // lateinit fields.
        bindPaymentDetails(view)
        bindExpenseTypeRow(view)
        initReceiptList(view)
    }

    private fun onSubmitClicked(view: View) {
        submitReview()
    }

    /**
     * Binds the six row sections, then updates the extra payment views; those views are reached
     * through safe calls, so each update is skipped while its reference is null.
     */
    private fun bindPaymentDetails(view: View) {
        bindAmountRow(view)
        bindDatesRow(view)
        bindPaymentDateRow(view)
        bindProductRow(view)
        bindPayeeRow(view)
        bindRecipientRow(view)
        if (payment.transactionDate != null) {
            dateView?.text = TimestampTools.convertIsoToUs(payment.transactionDate)
        }
        // A null frequency is not ONE_TIME, so it makes the repeat layout visible.
        if (FrequencyType.ONE_TIME.equals(payment.frequency)) {
            repeatLayout?.visibility = View.GONE
        } else {
            repeatLayout?.visibility = View.VISIBLE
        }
        // Only one repeat condition is shown, chosen in the order total amount, payment count, end
        // date. A payment with both amountTotal and transactionCount shows the total, and one with
        // none of the three leaves the condition text unchanged.
        if (payment.amountTotal != null) {
            // Each underscore in the template string is replaced by the formatted total with one
            // space on each side.
            conditionView?.setText(getString(R.string.billpay_review_until_total_paid).replace("_", " " + StringTools.formatCurrency(payment.amountTotal) + " "))
        } else {
            if (payment.transactionCount != null) {
                conditionView?.let {
                    it.setText(String.format(getString(R.string.billpay_review_for_payments), payment.transactionCount.toString()))
                }
            } else {
                if (payment.transactionEndDate != null) {
                    conditionView?.let {
                        it.setText(getString(R.string.billpay_review_until_date) + " " + TimestampTools.convertIsoToUs(payment.transactionEndDate))
                    }
                }
            }
        }
        // Any other frequency, or a null one, leaves the frequency label as it was.
        if (payment.frequency != null && payment.frequency.equals(FrequencyType.ONE_TIME)) {
            frequencyView?.let {
                it.setText(getString(R.string.billpay_frequency_one_time_label))
            }
        } else if (payment.frequency != null && payment.frequency.equals(FrequencyType.MONTHLY)) {
            frequencyView?.let {
                it.setText(getString(R.string.billpay_frequency_monthly_label))
            }
        } else if (payment.frequency != null && payment.frequency.equals(FrequencyType.TWO_WEEKS)) {
            frequencyView?.let {
                it.setText(getString(R.string.billpay_frequency_every_two_weeks_label))
            }

        }

        amountView?.let {
            // A null payment amount clears the text.
            it.setText(if (payment.amount != null) StringTools.formatCurrency(payment.amount) else null)
        }
    }

    /**
     * The text comes from the holder's expense, even when the expense field was parsed from
     * ARG_EXPENSE.
     */
    private fun bindExpenseTypeRow(view: View) {
        // Shows "type / description" only when both are present; if either is null, the
        // not-provided string is shown instead.
        val string = if (billPayDataHolder?.expense?.expenseType != null && billPayDataHolder?.expense?.description != null) StringTools.nullToEmpty(billPayDataHolder?.expense?.expenseType.toString() +
                        " / " + billPayDataHolder?.expense?.description) else getString(R.string.not_provided)


        bindRow(view, EXPENSE_TYPE, EDIT_ICON, R.string.review_expense_type_description_title,  string) {
            onExpenseTypeEditClicked(it)
        }

        // Hides the divider inside this section only; the other sections keep theirs.
        view.findViewById<LinearLayout>(EXPENSE_TYPE).findViewById<MaterialDivider>(R.id.divider).visibility = View.GONE

    }

    /**
     * Tracks the tap, then opens the expense type step; unlike the amount, dates, payment date,
     * payee and recipient handlers, it leaves isEditMode unchanged.
     */
    private fun onExpenseTypeEditClicked(view: View) {
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(mapOf(
            "pd.actions.linkName" to "acme money app:icon:edit:expense type/description",
            "pd.content.siteSectionL1" to "payments",
            "pd.content.siteSectionL2" to "pay a bill",
            "pd.content.pageName" to "acme:acme money app:payments:pay a bill:review payment"
        )))
        showFragment(BillPayExpenseTypeFragment.newInstance(), BillPayExpenseTypeFragment.tagName)
    }

    fun setExpansionLayoutCallback(view: View) {
        // Forwards every expand or collapse to onExpansionChanged.
        expansionLayoutListener = ExpansionLayout.Listener { expansionLayout: ExpansionLayout?, isExpanded: Boolean ->
            onExpansionChanged(expansionLayout, isExpanded)
        }

        // The expansion layout is looked up inside the optional-details section; the cast throws
        // if that view is not an ExpansionLayout.
        this.expansionLayout = view.findViewById<LinearLayoutCompat>(EXPAND_LAYOUT).findViewById<View>(R.id.review_expansion_layout) as ExpansionLayout
        // Remembers half of the view's height once it has been laid out
        this.expansionLayout.findViewById<LinearLayoutCompat>(R.id.review_expansion_content).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                scrollOffset = view.height / 2
            }
        })
        expansionLayout.q(expansionLayoutListener)
        expansionLayout.g(expansionLayoutListener)
    }

    /**
     * Stores the state in the holder so onResume can restore it; only expanding sends the
     * analytics event.
     */
    private fun onExpansionChanged(expansionLayout: ExpansionLayout?, isExpanded: Boolean) {
        billPayDataHolder?.expanded = isExpanded
        if (isExpanded) {
            AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(mapOf(
                "pd.actions.linkName" to "acme money app:link:add optional details",
                "pd.content.siteSectionL1" to "payments",
                "pd.content.siteSectionL2" to "pay a bill",
                "pd.content.pageName" to "acme:acme money app:payments:pay a bill:review payment"
            )))
        }
    }

    /**
     * Must run after initViews2 has set viewModel, since it reads the live data directly.
     */
    fun initReceiptList(view: View) {
        // Logs true when the receipts section is missing from the layout; in that case the next
        // line throws.
        logger.info("receipt recycler view {}, ", view.findViewById<View>(SECTION3) == null)
        val recyclerView: RecyclerView = view.findViewById<LinearLayout>(SECTION3).findViewById(RECEIPT_LIST)
        // The receipts section is made visible whatever the receipt count.
        view.findViewById<LinearLayout>(SECTION3).setVisibility(View.VISIBLE)

        val billPayDataHolder: BillPayDataHolder? = viewModel.billPayLiveData().value as BillPayDataHolder?
        if (billPayDataHolder != null && billPayDataHolder.hasReceipts) {
            val billPayReceipts: List<Receipt>? = (viewModel.billPayLiveData().value as BillPayDataHolder?)?.expense?.receipts
            if (billPayReceipts != null && billPayReceipts.isNotEmpty()) {
                receipts.clear()
                receipts.addAll(billPayReceipts)
            }
        }

        receiptRecyclerAdapter = ReviewReceiptsAdapter(requireActivity(), receipts, object : ReviewReceiptsAdapter.ReceiptCallback {

            override fun onAddClick() {
                AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(mapOf(
                    "pd.actions.linkName" to "acme money app:icon:edit:receipt",
                    "pd.content.siteSectionL1" to "payments",
                    "pd.content.siteSectionL2" to "pay a bill",
                    "pd.content.pageName" to "acme:acme money app:payments:pay a bill:review payment"
                )))
                // The receipts screen gets the holder's expense as JSON plus the
                // attach-to-new-expense flag; its result comes back to onActivityResult under
                // RECEIPT_DETAILS_SELECT_EXPENSE.
                val intent: Intent = Intent(activity, BillpayExpenseReceiptsActivity::class.java)
                // Throws if the holder or its expense is null when the add callback fires.
                val expense: Expense = (viewModel.billPayLiveData().value as BillPayDataHolder?)?.expense!!
                intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense))
                intent.putExtra("EXTRA_ATTACH_TO_NEW_EXPENSE", true)
                this@BillPayReviewFragment.startActivityForResult(intent, RECEIPT_DETAILS_SELECT_EXPENSE)
            }

            override fun onReceiptClick(pos: Int, receipt: Receipt) {
                // The removal runs only from the dialog's positive action, with the position of
                // the tapped receipt.
                showConfirmDialogWithPositive(getString(R.string.remove_receipt_confirmation)) { materialDialog: MaterialDialog, dialogAction: DialogAction ->
                    confirmRemoveReceipt(pos, materialDialog, dialogAction)
                }
            }
        })
        recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(requireActivity(), 3)
        recyclerView.adapter = receiptRecyclerAdapter
        receiptRecyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Closes the dialog first, then removes from the holder's expense and from the adapter only
     * when pos is in range: with 3 receipts, pos 2 removes the last one and pos 3 does nothing.
     */
    private fun confirmRemoveReceipt(pos: Int, dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
        if (billPayDataHolder?.expense?.receipts != null) {
            if (billPayDataHolder?.expense?.receipts?.size!! > pos) {
                billPayDataHolder?.expense?.receipts?.removeAt(pos)
                receiptRecyclerAdapter.removeReceipt(pos)
                receiptRecyclerAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Makes the section visible, fills it and wires its pencil icon; every row binder in this
     * class goes through here.
     */
    private fun bindRow(view: View, resourceId: Int, editIconResourceId: Int, title: Int, description: String?,
                        pencilOnClickListener: View.OnClickListener?) {
        val layout = view.findViewById<LinearLayout>(resourceId)
        layout.visibility = View.VISIBLE
        val titleView = layout.findViewById<TextView>(R.id.title)
        // A null description leaves both the title and the description as inflated, while the
        // section is still made visible.
        if (description != null) {
            val descriptionView = layout.findViewById<TextView>(R.id.description)
            titleView.setText(title)
            descriptionView.setText(description)
        }
        // Rows without an edit action hide the pencil icon
        if (pencilOnClickListener == null) {
            // INVISIBLE rather than GONE, so the icon still takes its space in the row.
            layout.findViewById<View>(editIconResourceId).visibility = View.INVISIBLE
        } else {
            layout.findViewById<View>(editIconResourceId).setOnClickListener(pencilOnClickListener)
        }
    }

    private fun bindAmountRow(view: View) {

        // Reads the amount from the holder, not from the payment. The row is bound only when that
        // amount exists; otherwise the section keeps its layout-defined visibility.
        val amount = billPayDataHolder?.amount
        if (amount != null) {
            bindRow(view, SECTION1,EDIT_ICON,                R.string.amount_to_pay_out_title,
                StringTools.formatCurrency(amount)) {
                onAmountEditClicked(it)
            }
        }
    }

    private fun onAmountEditClicked(view: View) {
        // Flags the holder as being edited before opening the amount step; the dates, payment
        // date, payee and recipient handlers set the same flag.
        billPayDataHolder?.isEditMode = true
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(mapOf(
            "pd.actions.linkName" to "acme money app:icon:edit:amount to pay out",
            "pd.content.siteSectionL1" to "payments",
            "pd.content.siteSectionL2" to "pay a bill",
            "pd.content.pageName" to "acme:acme money app:payments:pay a bill:review payment"
        )))
        showFragment(BillPayExpenseAmountFragment.create(), "BillPayExpenseAmountFragment")
    }

    private fun bindDatesRow(view: View) {
        // Builds "start" or "start - end"; the end part is added only when endDate is non-empty,
        // so an empty endDate gives only the start date.
        val stringBuilder = StringBuilder()
        stringBuilder.append(if (expense.date == null) null else TimestampTools.convertIsoToUs(expense.date))
        if (!StringUtils.isEmpty(expense.endDate)) {
            stringBuilder.append(" - " + if (expense.endDate != null) TimestampTools.convertIsoToUs(expense.endDate) else null)
        }
        bindRow(view, SERVICE_DETAILS, EDIT_ICON, R.string.dates_of_service_title, stringBuilder.toString()) {
            onDatesEditClicked(it)
        }
    }

    private fun onDatesEditClicked(view: View) {
        billPayDataHolder?.isEditMode = true
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(mapOf(
            "pd.actions.linkName" to "acme money app:icon:edit:dates of service",
            "pd.content.siteSectionL1" to "payments",
            "pd.content.siteSectionL2" to "pay a bill",
            "pd.content.pageName" to "acme:acme money app:payments:pay a bill:review payment"
        )))
        showFragment(BillPayDatesOfService.newInstance(), "BillPayDatesOfService")
    }

    private fun bindPaymentDateRow(view: View) {
        var s: String?
        val stringBuilder = StringBuilder()
        val transactionDate: String?  = payment.transactionDate
        // The ISO transaction date is converted only when it is present.
        s = transactionDate?.let { TimestampTools.convertIsoToUs(it) }
        bindRow(view, PAYMENT_DATE, EDIT_ICON, R.string.payment_date_title, stringBuilder.append(s).toString()) {
            onPaymentDateEditClicked(it)
        }
    }

    private fun onPaymentDateEditClicked(view: View) {
        billPayDataHolder?.isEditMode = true
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(mapOf(
            "pd.actions.linkName" to "acme money app:icon:edit:payment date",
            "pd.content.siteSectionL1" to "payments",
            "pd.content.siteSectionL2" to "pay a bill",
            "pd.content.pageName" to "acme:acme money app:payments:pay a bill:review payment"
        )))
        showFragment(BillPayScheduleDate.newInstance(), "BillPayScheduleDate")
    }

    private fun bindProductRow(view: View) {
        // Returns without binding when the holder or its product is missing, so the section keeps
        // its layout-defined visibility.
        val billPayDataHolder = billPayDataHolder ?: return
        val product = billPayDataHolder.product ?: return
        // Masks from index 0 up to the length minus 4, a range that leaves the last four
        // characters outside it.
        val productSubTitle = StringTools.maskRange(product.accountNumber, 0, product.accountNumber.length - 4, 'X')
        // The text is "#", the product type, the masked number, then on a second line the
        // formatted non-notional balance; the null listener hides the pencil, so the account
        // cannot be edited from this row.
        bindRow(view, PRODUCT, EDIT_ICON, R.string.account_to_pay_from_title,
                "#" + product.getProductType() + productSubTitle +
                        "\n" + StringTools.formatCurrency(DerivedProduct.getNonNotionalBalance(product)), null)

    }


    private fun bindPayeeRow(view: View) {
        // Bound only when the expense has a payee; the text is the payee name, a line break, then
        // the address formatted by StringTools.formatAddress.
        if (expense.payee != null) {
            val payee = expense.payee
            val address = payee?.address?.let { StringTools.formatAddress(it) }
            bindRow(view, PAYEE_DETAILS,                EDIT_ICON,                R.string.provider_title, payee?.name + "\n" + address) {
                onPayeeEditClicked(it)
            }
        }

    }

    private fun onPayeeEditClicked(view: View) {
        billPayDataHolder?.isEditMode = true
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(mapOf(
            "pd.actions.linkName" to "acme money app:icon:edit:provider",
            "pd.content.siteSectionL1" to "payments",
            "pd.content.siteSectionL2" to "pay a bill",
            "pd.content.pageName" to "acme:acme money app:payments:pay a bill:review payment"
        )))
        showFragment(BillPayChoosePayeeFragment.createFragment(), "BillPayChoosePayeeFragment")
    }

    private fun bindRecipientRow(view: View) {
        // Bound only when the expense has a recipient; the text is the formatLastFirst name, " /
        // ", then the patient account number, or an empty string when that number is missing or
        // empty.
        if (expense.recipient != null) {
            val recipient: Recipient? = expense.recipient
            val prefix1 = if (recipient?.name != null) StringTools.formatLastFirst(recipient.name) else null
            val accountNumber = if (!StringUtils.isEmpty(recipient?.patientAccountNumber))  recipient?.patientAccountNumber.toString() else ""

            bindRow(view, RECIPIENT_DETAILS, EDIT_ICON,                R.string.patient_account_number_title, "$prefix1 / $accountNumber"                 ) {
               onRecipientEditClicked(it)
            }
        }
    }

    private fun onRecipientEditClicked(view: View) {
        billPayDataHolder?.isEditMode = true
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(mapOf(
            "pd.actions.linkName" to "acme money app:icon:edit:patient/account number",
            "pd.content.siteSectionL1" to "payments",
            "pd.content.siteSectionL2" to "pay a bill",
            "pd.content.pageName" to "acme:acme money app:payments:pay a bill:review payment"
        )))
        showFragment(BillPaySelectPatientFragment.newInstance(), "BillPaySelectPatientFragment")
    }

    /**
     * Starts the submit chain: show loading, check, save the expense, link receipts, post the
     * payment; each step starts the next from its success callback.
     */
    private fun submitReview() {
        BaseActivity.showLoading(context)

        if (StringUtils.isNotEmpty(billPayDataHolder?.expense?.expenseType)) {
            // Replaces the type with the ExpenseType enum name looked up from the holder's expense
            // type, but only when that type is non-empty.
            expense.expenseType = ExpenseType.getExpenseType(billPayDataHolder?.expense?.getExpenseType()).name
        }

        // No id means the expense has not been saved yet, so it is posted; an existing id means it
        // is updated. Both responses go to handleExpenseResponse.
        if (expense.getId() == null) {
            // The receipt requirement is checked only for new expenses, and only when rules exist
            // for the payment's product; missing rules skip the check.
            val productRules: ProductRules? = ZaldatixApplication.getProductRules(payment.productId)
            if (productRules != null) {
                // receiptCount counts the expense field's receipts, not the grid's list; zero
                // receipts under a receipt-required rule stops the submit here.
                if (productRules.paymentsReceiptRequired && receiptCount < 1) {
                    // The loading dialog shown above is closed before this early return happens.
                    BaseActivity.dismissLoadingDialog()
                    showReceiptRequiredError()
                    return
                }
            }
            postExpense()
            return
        }

        if(expense.getId() != null) {
            updateExpense2(expense)
        }
    }

    private fun postExpense() {
        // The request runs on the IO scheduler and its callbacks run on the main thread, where the
        // fragment's views and handlers are touched.
        ZaldatixApplication.getZaldatixApi().postExpense(ZaldatixApplication.getParticipantId(), expense).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ResponseSubscriber<ExpenseResponse>() {
            override fun onNextVerified(expenseResponse: ExpenseResponse) {
                this@BillPayReviewFragment.handleExpenseResponse(expenseResponse)
            }

            override fun onErrorVerified(throwable: Throwable, response: Response?) {
                this@BillPayReviewFragment.handleError(throwable, response)
            }
        })
    }

    // Links the receipts not yet attached to the saved expense, then submits the payment
    private fun handleExpenseResponse(expenseResponse: ExpenseResponse) {
        if (expenseResponse.status.isSuccess) {
            expense = expenseResponse.expense
            // With expense id 42, receipt A linked to [42] and receipt B linked to [], only B is
            // kept for linking; a saved expense with no id or no receipt list yields null.
            val unlinkedReceipts: List<Receipt>? = expense.getId()?.let { id ->
                expense.getReceipts()?.let { removeReceiptsForExpense(id.toLong(), it) }
            }
            // From here on, the expense carries only the receipts that still need linking.
            expense.setReceipts(unlinkedReceipts)
            // An empty list means every receipt is already linked, so payment is submitted at
            // once. A null list has nothing to link, so it is submitted at once as well.
            if (unlinkedReceipts == null || unlinkedReceipts.isEmpty()) {
                resolvePayeeAndPay(expense, payment)
                return
            }
            // flatMap starts one link request per receipt without waiting for the previous one;
            // lastElement waits until every request completes and passes on only the last
            // response, so the payment is posted once, after all links. A failed link goes to
            // handleError and no payment is posted.
            addDisposable(Observable.fromIterable(unlinkedReceipts).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap { receipt ->
                ZaldatixApplication.getZaldatixApi().linkReceiptToExpense(ZaldatixApplication.getParticipantId(), expense.getId(), receipt.getId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            }.lastElement().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ResponseSubscriber<ReceiptResponse>() {
                override fun onNextVerified(receiptResponse: ReceiptResponse?) {
                    resolvePayeeAndPay(expense, payment)

                }

                override fun onErrorVerified(throwable: Throwable, response: Response?) {
                    this@BillPayReviewFragment.handleError(throwable, response)
                }
            }))
            return
        }
        // A response without success status only closes the loading dialog; nothing else is shown
        // here.
        BaseActivity.dismissLoadingDialog()
    }

    private fun updateExpense2(expense: Expense) {
        // Updates an expense that already has an id; its response takes the same path as a newly
        // posted expense.
        addDisposable(ZaldatixApplication.getZaldatixApi().updateExpense(ZaldatixApplication.getParticipantId(), expense).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ResponseSubscriber<ExpenseResponse>() {
            override fun onNextVerified(expenseResponse: ExpenseResponse) {
                this@BillPayReviewFragment.handleExpenseResponse(expenseResponse)
            }

            override fun onErrorVerified(throwable: Throwable, response: Response?) {
                this@BillPayReviewFragment.handleError(throwable, response)
            }
        }))
    }

    /**
     * Builds a new list, in input order, of each receipt whose expenseIds does not contain
     * expenseId; the input list is not modified.
     */
    private fun removeReceiptsForExpense(expenseId: Long, receipts: List<Receipt>): List<Receipt> {
        val arrayList: MutableList<Receipt> = ArrayList<Receipt>()
        for (receipt in receipts) {
            if (!receipt.expenseIds.contains(expenseId)) {
                arrayList.add(receipt)
            }
        }
        return arrayList
    }

    private fun postPayment2(expense: Expense, payment: Payment, payeeId: Long) {
        // Posts the payment against the saved expense id and the resolved payee; success closes
        // the loading dialog and passes the confirmation text to onPaymentConfirmed.
        addDisposable(ZaldatixApplication.getZaldatixApi().postPayment(ZaldatixApplication.getParticipantId(), expense.getId(), payeeId, payment).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ResponseSubscriber<PaymentResponse>() {
            override fun onNextVerified(paymentResponse: PaymentResponse?) {
                BaseActivity.dismissLoadingDialog()
                this@BillPayReviewFragment.onPaymentConfirmed(paymentResponse?.getPayment()?.getConfirmation().toString())
            }

            override fun onErrorVerified(throwable: Throwable, response: Response?) {
                this@BillPayReviewFragment.handleError(throwable, response)
            }
        }))
    }

    // The provider's payee id takes precedence over the one on the payment
    private fun resolvePayeeAndPay(expense: Expense, payment: Payment) {
        val provider = expense.getProvider()
        val payeeId = if (provider != null && provider.getPayeeId() != null) provider.getPayeeId() else payment.payeeId
        postPayment2(expense, payment, payeeId)
    }

    fun onPaymentConfirmed(confirmationNumber: String) {
        // The confirmation is written into the holder before the success screen is shown, on the
        // stack named BILLPAY_ROOT_ACTIVITY_STACK.
        setConfirmationNumber(confirmationNumber)
        showFragmentByTag(BillPayExpenseSuccessFragment.newInstance(), BillPayExpenseSuccessFragment.getTagName(), "BILLPAY_ROOT_ACTIVITY_STACK")
    }

    private val receiptCount: Int
        get() {
            val receipts: List<Receipt>? = expense.getReceipts()
            return if (receipts == null) 0 else receipts.size
        }

    private fun showReceiptRequiredError() {
        showToastById(R.string.receipt_required_message)
    }

     fun setConfirmationNumber(confirmationNumber: String) {
        billPayDataHolder?.payment?.setConfirmation(confirmationNumber)
        // postValue hands the holder to observers later, on the main thread, not during this call.
        viewModel.billPayLiveData().postValue(billPayDataHolder)
    }

    private fun syncReceiptsToExpense() {
        // Creates an empty Expense in the holder if it has none.
        if (billPayDataHolder?.expense == null) {
            billPayDataHolder?.expense = Expense()
        }
        // A non-empty existing list is cleared and refilled in place, keeping the instance other
        // code may hold. An empty or null list is replaced by a new copy of the local receipts, so
        // later changes to the local list do not reach the holder.
        if (billPayDataHolder?.expense?.receipts != null && billPayDataHolder?.expense?.receipts!!.isNotEmpty()) {
            billPayDataHolder?.expense?.receipts?.clear()
            billPayDataHolder?.expense?.receipts!!.addAll(receipts)
            return
        }
        val cogentReceipts: MutableList<Receipt> = ArrayList()
        cogentReceipts.addAll(receipts)
        billPayDataHolder?.expense?.receipts = (cogentReceipts)
    }



}
