/*
 * Shows a claim notification from the hosting SubmitDocumentationActivity, lets the user attach
 * receipts through ExpenseReceiptsActivity, and submits them through SubmitDocumentationViewModel.
 * onCreate obtains the view model, hands it the activity's notification and observes
 * successLiveData. onViewCreated binds the notification into text views, wires the three buttons
 * and observes countLiveData. Receipts come back as JSON in onActivityResult and are stored on the
 * view model's expense, and their count sets the add-receipt label and decides whether submitting
 * is allowed. A submit result dismisses the loading dialog and then either confirms success and
 * finishes the activity or shows an error.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ob.ws.dom.message.ReceiptsResponse
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.activity.ExpenseReceiptsActivity
import com.zaldatix.mobile.ZaldatixBank.activity.SubmitDocumentationActivity
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.Notification
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.viewmodel.SubmitDocumentationViewModel

/**
 * The host must be a SubmitDocumentationActivity, because onCreate and the success dialog cast
 * activity to it and would throw a ClassCastException otherwise.
 */
class SubmitDocumentFragment : BaseFragment()
{
    /**
     * Set in onCreate; every use goes through a safe call, so a call made before then does
     * nothing.
     */
    private var viewModel: SubmitDocumentationViewModel? = null
    private var layoutInflater: LayoutInflater? = null
    private val extraPrefix = "EXTRA_"
    /**
     * Matches the notification's product_id against the sorted derived products and writes the
     * display name followed by the available balance. The loop does not stop at a match, so if
     * several accounts share the id the last one wins. When no account matches, or its balance is
     * null, the balance shows as "$0.00", giving text such as "<name>(<AVAILABLE> $0.00)" with no
     * space before the parenthesis.
     */
    @SuppressLint("SetTextI18n")
    private fun bindNotification(notificationResponse: Notification?)
    {
        // With no notification or no data, nothing is bound and the views keep their layout
        // defaults.
        val data = notificationResponse?.getData()
        if (data != null)
        {
            var account: DerivedProduct? = null
            val accounts = ZaldatixApplication.getSortedDerivedProducts()

            for (acc in accounts)
            {
                if (acc.getId()
                    == data.product_id?.toLong()
                )
                {
                    account = acc
                }
            }
            // The lambda ends in an assignment and returns Unit, so the elvis fallback runs only
            // when no account matched; the fallback looks the product up by data.name instead.
            account?.run {
                val amount = (if (account.getProductDetail().getAvailableBalance() == null) "$0.00" else StringTools.formatCurrency(
                    account.getProductDetail().getAvailableBalance()
                ))
                accountBalanceText.text = DerivedProduct.getDisplayName(
                    ZaldatixApplication.getProductByName(
                        account.getName()
                    )
                ) + "(" + getString(R.string.AVAILABLE) + " " + amount + ")"
            } ?: run {
                accountBalanceText.text =
                    DerivedProduct.getDisplayName(ZaldatixApplication.getProductByName(data.name)) + "(" + getString(
                        R.string.AVAILABLE
                    ) + " $0.00)"
            }
            val product = ZaldatixApplication.getProductByName(data.name)
            val productName = if (product != null) DerivedProduct.getDisplayName(product) else null
            notificationTitleText.text = getString(R.string.NOTIFICATION)
            // Missing denied or paid amounts set null text, which leaves the field blank.
            deniedAmountText.text =
                if (data.denied_claim_amount == null) null else StringTools.formatCurrency(data.denied_claim_amount!!)
            paidAmountText.text =
                if (data.paid_claim_amount == null) null else StringTools.formatCurrency(data.paid_claim_amount!!)
            // Both ends are converted from ISO form by TimestampTools and joined with " - ".
            serviceDatesText.text = StringBuilder().append(if (data.claim_service_effective_date == null) null else TimestampTools.convertIsoToUs(
                data.claim_service_effective_date!!
            )).append(" - ").append(if (data.claim_service_expiration_date == null) null else TimestampTools.convertIsoToUs(
                data.claim_service_expiration_date!!
            )).toString()
            expenseCategoryText.text = data.claim_expense_category
            recipientNameText.text = data.recipient_name
            claimDescriptionText.text = data.claim_description

        }
    }

    /**
     * Asks the user to confirm leaving. The positive button finishes the host activity. The
     * negative button has no callback, so it only closes the dialog. If the fragment is detached,
     * no dialog is shown.
     */
    private fun showCancelDialog()
    {
        val builder = if (activity == null) null else MaterialDialog.Builder(activity!!)
        builder?.run {
            content(getString(R.string.CANCEL_DOC_SUBMIT))
            positiveText(getString(R.string.LEAVE_PAGE))
            onPositive({ dialog, action ->
                this@SubmitDocumentFragment.activity?.finish()
            })
            negativeText(getString(R.string.CANCEL))
            val dialog = build()
            dialog.show()
        }
    }

    /**
     * Back navigation reaching this hook shows the same confirmation as the Cancel button, so
     * leaving with unsubmitted receipts always takes a second tap.
     */
    override fun navigateBackConfirmed()
    {
        showCancelDialog()
    }

    /**
     * Each of these getters looks the view up again through requireView, so it may only be read
     * between onCreateView and onDestroyView, or it throws IllegalStateException. The setters
     * ignore the value.
     */
    private var accountBalanceText: TextView
        get() = requireView().findViewById(R.id.accountBalanceText)!!
        set(value) {}
    private var deniedAmountText: TextView
        get() = requireView().findViewById(R.id.deniedAmountText)!!
        set(value) {}
    private var paidAmountText: TextView
        get() = requireView().findViewById(R.id.paidAmountText)!!
        set(value) {}
    private var serviceDatesText: TextView
        get() = requireView().findViewById(R.id.serviceDatesText)!!
        set(value) {}
    private var expenseCategoryText: TextView
        get() = requireView().findViewById(R.id.expenseCategoryText)!!
        set(value) {}
    private var notificationTitleText: TextView
        get()= requireView().findViewById(R.id.notificationTitleText)!!
        set(value) {}
    private var recipientNameText: TextView
        get() = requireView().findViewById(R.id.recipientNameText)!!
        set(value) {}
    private var claimDescriptionText: TextView
        get() = requireView().findViewById(R.id.claimDescriptionText)!!
        set(value) {}

    /**
     * Handles only the receipt picker's result: the matching request code, RESULT_OK and the
     * selected-receipts extra. The parsed list replaces the expense's receipts rather than adding
     * to them, and its size goes to countLiveData. For example, a response with 3 receipts gives a
     * count of 3, and the observer relabels the button "<ADD_ANOTHER_RECEIPT> (3)". If the expense
     * is null, the count becomes null, the label falls back to ADD_RECEIPT and submitting is
     * blocked.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker usually returns no intent, and this exits before any extra is read.
        if (data == null)
        {
            return
        }
        if (requestCode == EXTRA_REQUEST_CODE
            && resultCode == RESULT_OK
            && data.hasExtra(EXTRA_SELECTED_RECEIPTS)
        )
        {
            val content = data.getStringExtra(EXTRA_SELECTED_RECEIPTS)
            // A null or blank payload leaves the previously selected receipts untouched.
            if (content != null
                && !content.isBlank()
            )
            {
                val response = StringTools.fromJson(content, ReceiptsResponse::class.java)
                viewModel?.expense?.receipts = response.receipts
                val size = viewModel?.expense?.receipts?.size
                viewModel?.countLiveData?.value = size
            }
        }
    }




    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment, so the expense and receipt count survive
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(SubmitDocumentationViewModel::class.java)
        viewModel?.setNotification((activity as SubmitDocumentationActivity).notification)

        // Observed with the fragment as lifecycle owner, so a submit result is still delivered
        // while the view is being recreated.
        viewModel?.successLiveData?.observe(this, Observer { result ->
            onSubmitResult(result)
        })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        layoutInflater = inflater
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // the container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_submit_document, container, false)
    }

    override fun onResume()
    {
        super.onResume()
        // Runs on every resume, including the return from ExpenseReceiptsActivity, so the title is
        // reset after the other screen.
        refreshActivityState()
        setTitleRes(R.string.TITLE_DOC_UPLOAD)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Binding happens here and not in onCreate because the text-view properties need
        // requireView.
        bindNotification(viewModel?.getNotification())

        requireView().findViewById<Button>(R.id.addReceiptButton)!!.setOnClickListener { openExpenseReceipts(it) }
        requireView().findViewById<Button>(R.id.cancelButton)!!.setOnClickListener { onCancelClicked(it) }
        requireView().findViewById<Button>(R.id.submitButton)!!.setOnClickListener { onSubmitClicked(it) }

        // LiveData replays its current value to a new observer, so after the view is recreated the
        // label reflects the stored count.
        viewModel?.countLiveData?.observe(this, Observer {
                count: Int? ->  updateSubmitButtonText(count)
        })
    }

    /**
     * Sends the current expense as JSON (a null extra when there is none), asks for the receipts
     * to be attached to a new expense without linking, and expects the answer in onActivityResult
     * under EXTRA_REQUEST_CODE.
     */
    private fun openExpenseReceipts(it: View?)
    {
        val intent = Intent(activity, ExpenseReceiptsActivity::class.java)
        intent.putExtra(EXTRA_EXPENSE,
            viewModel?.expense?.let { StringTools.toJson(it) }
        )
        intent.putExtra(EXTRA_ATTACH_TO_NEW_EXPENSE, true)
        intent.putExtra(EXTRA_SHOULD_LINK, false)
        startActivityForResult(
            intent,
            EXTRA_REQUEST_CODE
        )
    }

    /**
     * Relabels the add-receipt button. A count of null or 0 gives ADD_RECEIPT, and any other count
     * gives ADD_ANOTHER_RECEIPT with the count, e.g. 2 becomes "<ADD_ANOTHER_RECEIPT> (2)".
     */
    private fun updateSubmitButtonText(count: Int?)
    {
        if(count == null || count == 0)
            requireView().findViewById<Button>(R.id.addReceiptButton)!!.text = getString(R.string.ADD_RECEIPT)
        else
            requireView().findViewById<Button>(R.id.addReceiptButton)!!.text = getString(R.string.ADD_ANOTHER_RECEIPT) + " (" + count + ")"
    }

    private fun onSubmitResult(success: Boolean?)
    {
        // Dismissed first so that the loading message shown by submitDocumentationUpdate never
        // outlives the result, even when the result is null or the fragment is detached.
        BaseActivity.dismissLoadingDialog()
        if (success != null)
        {
            activity?.let { activity ->
                if(success)
                {
                    // Notifications for this claim are marked for removal as soon as success
                    // arrives, before the user acknowledges the dialog.
                    viewModel?.getNotification()?.data?.claim_id?.let { ZaldatixApplication.notificationDataManager.setNotificationsToRemoveByClaimID(it) }
                    MaterialDialog.Builder(activity).run {
                        title(R.string.SUCCESS)
                        content(R.string.DOCUMENTS_SUBMITTED_SUCCESSFULLY)
                        positiveText(android.R.string.ok)
                        // On OK, the notification is stored under its claim_id and only then is
                        // the activity finished.
                        onPositive { dialog, action ->
                            val notification = (this@SubmitDocumentFragment.activity as SubmitDocumentationActivity).notification
                            notification?.data?.run {
                                ZaldatixApplication.putNotification(
                                    claim_id, notification
                                )
                            }
                            (this@SubmitDocumentFragment.activity as SubmitDocumentationActivity).finish()
                        }
                        build().show()
                    }
                }else
                {
                    // A failure shows a generic error, because no response object is passed.
                    ErrorHelper().showErrorResponse(activity,null)
                }
            }
        }
    }

    /**
     * Submitting needs at least one receipt counted in countLiveData. Otherwise the user is told
     * to add documents. With receipts present, a YES on the confirmation shows a loading message
     * and calls submit, and the outcome returns through successLiveData to onSubmitResult.
     */
    private fun onSubmitClicked(view: View)
    {
        fun showAddReceiptDialog(){
            val builder = if (activity == null) null else MaterialDialog.Builder(activity!!)
            builder?.run {
                content(getString(R.string.PLEASE_ADD_ACCEPTABLE_DOCUMENTS))
                positiveText(android.R.string.ok)
                val dialog = build()
                dialog.show()
            }

        }

        fun submitDocumentationUpdate(){
            BaseActivity.showLoadingMessage(activity, activity?.getString(R.string.SUBMITTING_DOCUMENTS))
            viewModel?.submit()
        }


        val count = viewModel?.countLiveData?.value

        // A null count, for example before any receipt has been picked, is treated like zero.
        if(count != null && count > 0){
            activity?.let { activity ->
                MaterialDialog.Builder(activity).run {
                    title(getString(R.string.CONFIRM))
                    content(getString(R.string.CAN_ALWAYS_SUBMIT_LATER))
                    positiveText(getString(R.string.YES))
                    onPositive(
                        MaterialDialog.SingleButtonCallback { dialog: MaterialDialog, action: DialogAction ->
                            submitDocumentationUpdate()
                        })
                    negativeText(getString(R.string.NO))
                    build().show()
                }
            }
        }else{
            showAddReceiptDialog()
        }


    }

    /**
     * The Cancel button and back navigation share one confirmation dialog.
     */
    private fun onCancelClicked(view: View)
    {
        showCancelDialog()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    companion object
    {
        // The simple class name is used as the fragment tag.
        val TAG: String = SubmitDocumentFragment::class.java.simpleName!!
    }
}
