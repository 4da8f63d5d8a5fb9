/*
 * Shows a repayment request screen for one denied claim and lets the user pick a verified bank
 * account and submit it. Claim details come from a transaction, a product or a notification, which
 * the host RepaymentActivity hands to a fragment-scoped RepaymentViewModel in onCreate. onResume
 * fills in the fields and builds the account spinner from the cached accounts for the product.
 * Choosing a spinner item writes the account id into the view model's repayment. Confirming calls
 * submitRepayment, and the view model's success or error LiveData then closes the loading dialog
 * and shows the outcome.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.afollestad.materialdialogs.MaterialDialog
import com.ob.ws.dom.BankAccount
import com.ob.ws.dom.Product
import com.ob.ws.dom.ProductNotional
import com.ob.ws.dom.Transaction
import com.ob.ws.dom.message.ObjectResponse
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BankAccountsActivity
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.activity.ClaimNotificationsActivity
import com.zaldatix.mobile.ZaldatixBank.activity.RepaymentActivity
import com.zaldatix.mobile.ZaldatixBank.adapter.BankAccountSpinnerAdapter
import com.zaldatix.mobile.ZaldatixBank.enums.VerificationStatusType
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.Notification
import com.zaldatix.mobile.ZaldatixBank.`object`.Repayment
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools
import com.zaldatix.mobile.ZaldatixBank.viewmodel.RepaymentViewModel

import java.util.ArrayList
import java.util.Date

/**
 * Each click handler receives this fragment as an explicit parameter and reaches the activity and
 * view model through it.
 */
class RepaymentFragment : BaseFragment() {

    companion object {
        /**
         * Exposes the class's simple name so callers can tag fragment transactions without
         * repeating the string.
         */
        fun getTag() = TAG
        private val TAG = RepaymentFragment::class.java.simpleName
    }

    /**
     * Set once in onCreate; every later access is null-safe, so a missing view model makes the
     * screen do nothing rather than crash.
     */
    private var viewModel: RepaymentViewModel? = null
    private var layoutInflater: LayoutInflater? = null
    /**
     * Only initialised when at least one verified account exists, so reading it on the no-accounts
     * path would throw UninitializedPropertyAccessException.
     */
    private lateinit var bankAccountAdapter: BankAccountSpinnerAdapter

    // Accounts shown in the spinner, in the same order as its positions
    private var verifiedBankAccounts: List<BankAccount>? = null

    /**
     * Runs from the successLiveData observer and dismisses the loading dialog that
     * showConfirmDialog opened.
     */
    private fun showSubmitSuccess(fragment: RepaymentFragment, response: ObjectResponse<Repayment>) {
        BaseActivity.dismissLoadingDialog()

        // With no attached activity the loading dialog still closes, but no notification cleanup
        // or dialog happens.
        fragment.activity?.let { activity ->
            fragment.viewModel?.notification?.data?.claim_id?.let {
                // Clears the claim's pending notifications before the success dialog, so they are
                // gone even if the user never presses OK.
                ZaldatixApplication.notificationDataManager.setNotificationsToRemoveByClaimID(it)
            }

            MaterialDialog.Builder(activity)
                .title(R.string.success)
                .content(R.string.repayment_request_submitted)
                .positiveText(android.R.string.ok)
                .onPositive { _, _ -> activity.finish() }
                .build()
                .show()
        }
    }

    /**
     * Error counterpart of showSubmitSuccess: it also closes the loading dialog and leaves the
     * form open so the user can retry.
     */
    private fun showError(fragment: RepaymentFragment, response: ObjectResponse<Repayment>) {
        BaseActivity.dismissLoadingDialog()
        ErrorHelper().showErrorResponse(fragment.activity, response)
    }

    /**
     * Submission only happens after this confirmation, and the loading dialog shown on OK stays up
     * until one of the two LiveData observers fires.
     */
    private fun showConfirmDialog(fragment: RepaymentFragment, view: View) {
        fragment.activity?.let { activity ->
            MaterialDialog.Builder(activity)
                .title(R.string.confirm)
                .content(R.string.confirm_repayment_submission_pro2)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive { _, _ ->
                    BaseActivity.showLoading(activity)
                    fragment.viewModel?.submitRepayment()
                }
                .build()
                .show()
        }
    }

    private fun onExitClicked(fragment: RepaymentFragment, view: View) {
        if (activity != null) {
            showExitDialog()
        }
    }

    /**
     * Passes the current product to BankAccountsActivity as a JSON string extra; with no product
     * the activity starts without it.
     */
    private fun openBankAccounts(fragment: RepaymentFragment, view: View) {
        fragment.activity?.let { activity ->
            Intent(activity, BankAccountsActivity::class.java)
                .also {
                    fragment.viewModel?.product?.let { product ->
                        it.putExtra("EXTRA_PRODUCT", StringTools.toJson(product))
                    }
                    // Started from the fragment, not the activity, so any result would be routed
                    // back to this fragment.
                    fragment.startActivity(it)
                }
        }
    }

    private fun openClaimNotifications(fragment: RepaymentFragment, view: View) {
        fragment.activity?.let { activity ->
            Intent(activity, ClaimNotificationsActivity::class.java)
                .also {
                    fragment.startActivity(it)
                }
        }
    }

    /**
     * The back navigation hook asks the same exit question as the exit button instead of leaving
     * at once.
     */
    override fun navigateBackConfirmed() {
        if (activity != null) {
            showExitDialog()
        }
    }

    /**
     * Asks for confirmation before leaving, and a yes finishes the activity, dropping the unsent
     * request.
     */
    private fun showExitDialog() {
        context?.let {
            MaterialDialog.Builder(it).apply {
                content(R.string.confirm_scheduled_repayment_exit)
                negativeText(R.string.no)
                positiveText(R.string.yes)
                onPositive { _, _ ->
                    activity?.finish()
                }
                onNegative { _, _ ->
                    autoDismiss(true)
                }
            }
                .build()
                .show()
        }
    }

    /**
     * Used when the product has no verified accounts: it shows the e0 layout, hides the spinner
     * and disables the k submit button so nothing can be submitted.
     */
    private fun showNoAccounts() {
        // The !! assertions and requireView mean this must only run while the fragment's view
        // exists.
        requireView().findViewById<LinearLayout>(R.id.e0)!!.visibility = View.VISIBLE
        requireView().findViewById<Spinner>(R.id.J0)!!.visibility = View.GONE
        ViewTools.setEnabledAccent(requireView().findViewById<Button>(R.id.k), false)

        context?.let {
            BaseActivity.showSimpleDialog(it, it.getString(R.string.no_bank_accounts_message))
        }
    }

    /**
     * Fields that are null in the notification data set the text to null, which a TextView shows
     * as empty.
     */
    private fun showNotificationDetails(notification: Notification) {
        notification.data?.let { data ->
            requireView().findViewById<TextView>(R.id.v1)!!.text =
                data.claim_service_effective_date?.let { TimestampTools.convertIsoToUs(it) }
            requireView().findViewById<TextView>(R.id.A1)!!.text =
                data.denied_claim_amount?.let { StringTools.formatCurrency(it) }
            requireView().findViewById<TextView>(R.id.z1)!!.text =
                data.pending_claim_mount?.let { StringTools.formatCurrency(it) }
            requireView().findViewById<TextView>(R.id.y1)!!.text =
                data.repayment_amount?.let { StringTools.formatCurrency(it) }
            requireView().findViewById<TextView>(R.id.t1)!!.text =
                data.repayment_amount?.let { StringTools.formatCurrency(it) }
            // The request date is always today, formatted to ISO and then converted to the display
            // format like the other dates.
            requireView().findViewById<TextView>(R.id.u1)!!.text =
                TimestampTools.convertIsoToUs(TimestampTools.formatDateIso(Date()))

            requireView().findViewById<TextView>(R.id.q1)!!.text = data.name
            // Unlike showProductDetails, the plan year dates from a notification are shown exactly
            // as received, with no format conversion.
            requireView().findViewById<TextView>(R.id.s1)!!.text =
                data.plan_year_effective_date?.let { it }
            requireView().findViewById<TextView>(R.id.r1)!!.text =
                data.plan_year_expiration_date?.let { it }
        }
    }

    private fun showProductDetails(product: Product) {
        requireView().findViewById<TextView>(R.id.q1)!!.text = product.globalNavAccountName
        // Assumes the latest product detail is a ProductNotional; any other type makes the cast
        // throw ClassCastException.
        val productDetail = DerivedProduct.getLatestProductDetail(product) as ProductNotional
        requireView().findViewById<TextView>(R.id.s1)!!.text =
            TimestampTools.convertIsoToUs(productDetail.acctPlanYearEffectiveDate)
        requireView().findViewById<TextView>(R.id.r1)!!.text =
            TimestampTools.convertIsoToUs(productDetail.acctPlanYearExpirationDate)
    }

    /**
     * Fills the same claim fields as showNotificationDetails, but from a Transaction and without
     * null checks.
     */
    private fun showTransactionDetails(transaction: Transaction) {
        requireView().findViewById<TextView>(R.id.v1)!!.text =
            TimestampTools.convertIsoToUs(transaction.denialStatusDate)
        requireView().findViewById<TextView>(R.id.A1)!!.text =
            StringTools.formatCurrency(transaction.deniedAmount)
        requireView().findViewById<TextView>(R.id.z1)!!.text =
            StringTools.formatCurrency(transaction.pendingAmount)
        requireView().findViewById<TextView>(R.id.y1)!!.text =
            StringTools.formatCurrency(transaction.repaymentAmount)
        requireView().findViewById<TextView>(R.id.t1)!!.text =
            StringTools.formatCurrency(transaction.repaymentAmount)
        requireView().findViewById<TextView>(R.id.u1)!!.text =
            TimestampTools.convertIsoToUs(TimestampTools.formatDateIso(Date()))
    }

    /**
     * Expects to be hosted by RepaymentActivity; any other host makes the casts below throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, but its three inputs are copied from the
        // activity on every onCreate.
        viewModel = ViewModelProviders.of(this).get(RepaymentViewModel::class.java).also { it ->
            it?.let {
                it.transaction = (activity as RepaymentActivity).transaction
                it.product = (activity as RepaymentActivity).product
                it.notification = (activity as RepaymentActivity).notification
                // Both observers use the fragment as lifecycle owner, so results only reach the
                // screen while the fragment is at least started.
                it.successLiveData.observe(this) { response ->
                    showSubmitSuccess(this, response)
                }
                it.errorLiveData.observe(this) { response ->
                    showError(this, response)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutInflater = inflater
        return inflater.inflate(R.layout.frag_repayment_detail, container, false)
    }

    /**
     * Re-renders all details and rebuilds the spinner on every resume, so account changes made in
     * BankAccountsActivity appear when the user returns.
     */
    override fun onResume() {
        super.onResume()
        setTitleRes(R.string.repayment_request)

        viewModel?.let {
            it.transaction?.let { transaction ->
                showTransactionDetails(transaction)
            }
            // The product's cached account list is looked up by its id as a Long key, and a
            // missing key gives null.
            it.product?.let { product ->
                showProductDetails(product)
                product.id?.let { id ->
                    viewModel?.bankAccounts = ZaldatixApplication.getBankAccountsByProduct()[id.toLong()]
                }
            }

            // Runs after the product block, so if both are present the notification's product_id
            // wins: product id 5 with notification product_id 7 loads the accounts for 7.
            it.notification?.let { notification ->
                showNotificationDetails(notification)
                notification.data?.product_id?.let { id ->
                    viewModel?.bankAccounts = ZaldatixApplication.getBankAccountsByProduct()[id.toLong()]
                }
            }

            // If no account list was found, the spinner keeps whatever state it had and
            // showNoAccounts is not called.
            it.bankAccounts?.let { bankAccounts ->
                activity?.let { activity ->
                    ArrayList<BankAccount>().also { ba ->
                        for (acct in bankAccounts) {
                            // Compares the stored status string with the enum constant's name, so
                            // only an exact "VERIFIED" match passes.
                            if (acct.verificationStatusType == VerificationStatusType.VERIFIED.name) {
                                ba.add(acct)
                            }
                        }

                        // An empty verified list, for example three accounts all pending, goes to
                        // showNoAccounts instead.
                        if (ba.isNotEmpty()) {
                            // Kept in the same order as the adapter, so a spinner position indexes
                            // straight into this list.
                            verifiedBankAccounts = ba
                            bankAccountAdapter = BankAccountSpinnerAdapter(
                                activity,
                                android.R.layout.simple_spinner_item,
                                ba
                            )

                            bankAccountAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                            // Looked up through the nullable view with safe calls, so a missing
                            // view skips the wiring instead of throwing.
                            val spinner: Spinner? = view?.findViewById(R.id.J0)
                            spinner?.adapter = bankAccountAdapter
                            view?.findViewById<LinearLayout>(R.id.e0)?.visibility = View.GONE
                            spinner?.visibility = View.VISIBLE
                            view?.findViewById<Button>(R.id.k)?.let { button ->
                                ViewTools.setEnabledAccent(button, true)
                            }
                        } else {
                            showNoAccounts()
                        }
                    }
                }

            }
        }

    }

    /**
     * Attaches listeners once per view, while the spinner's data is filled in later by onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Spinner>(R.id.J0)!!.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Intentionally empty
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    itemView: View?,
                    position: Int,
                    id: Long
                ) {
                    viewModel?.let {
                        // Maps the spinner position to an account: position 1 stores the id of the
                        // second verified account, converted to a string.
                        it.repayment.bank_account_id = verifiedBankAccounts?.get(position)?.id.toString()
                    }
                }
            }

        // Asks for the first item to be selected by default.
        requireView().findViewById<Spinner>(R.id.J0)!!.setSelection(0)

        // The k button starts submission, but only through the confirmation dialog.
        requireView().findViewById<Button>(R.id.k)!!.setOnClickListener {
            showConfirmDialog(
                this,
                it
            )
        }

        requireView().findViewById<Button>(R.id.e)!!.setOnClickListener {
            onExitClicked(
                this,
                it
            )
        }

        // Opens account management for the current product.
        requireView().findViewById<TextView>(R.id.x1)!!.setOnClickListener {
            openBankAccounts(
                this,
                it
            )
        }

        // Opens the claim notifications list, with no extras.
        requireView().findViewById<TextView>(R.id.w1)!!.setOnClickListener {
            openClaimNotifications(
                this,
                it
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
