/*
 * Shows one transaction's details and lets the user change which receipts are attached to its
 * expense. onCreate reads the TransactionModel from the shared view model, and onCreateView then
 * inflates the binding and calls init. init wires the buttons, builds the receipt grid, registers
 * the picker launcher and fills the summary rows, adding extra rows for notional products.
 * Removing a receipt, or returning from the picker, edits the shared receipts list and shows the
 * save button. Saving runs in a fixed order: uploadReceipts posts the first image of each receipt
 * not yet tied to the expense, linkOrUnlinkReceipts then sends the unlink calls, and a dialog
 * confirms before the screen closes.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.ob.ws.dom.Expense
import com.ob.ws.dom.Receipt
import com.ob.ws.dom.message.ReceiptResponse
import com.ob.ws.dom.message.ReceiptsResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentV2TransactionDetailsBinding
import com.zaldatix.mobile.ZaldatixBank.enums.TransactionType
import com.zaldatix.mobile.ZaldatixBank.`object`.ActionData
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.DocumentSubmission
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters.ReviewReceiptsAdapter
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.ReimbursementReviewFragment
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.transactions.fragments.BaseTransactionFragment
import com.zaldatix.mobile.ZaldatixBank.transactions.viewmodel.TransactionModel
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import com.pririmex.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.Locale
import org.apache.commons.lang3.BooleanUtils
import org.apache.commons.lang3.StringUtils
import org.slf4j.LoggerFactory

/**
 * Keeps the receipt edit state in its fields: receipts feeds the grid, expenseReceipts records
 * what was linked at load time, and receiptsToUnlink collects the removals that are sent on save.
 */
class TransactionDetailsV2Fragment : BaseTransactionFragment() {
    private lateinit var binding: FragmentV2TransactionDetailsBinding

    /**
     * Read once in onCreate and null when there is no view model or no value; the null-safe calls
     * below then hide rows or show fallback text.
     */
    private var transactionModel: TransactionModel? = null

    /**
     * Public so that FetchExpenseSubscriber can refresh it. It is created in setupReceiptsList, so
     * nothing may touch it before init has run.
     */
    lateinit var receiptAdapter: ReviewReceiptsAdapter

    private lateinit var receiptFolderLauncher: ActivityResultLauncher<Intent>

    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Handed to the adapter in setupReceiptsList. In this file it is only cleared and refilled in
     * place and never reassigned, and each change is followed by notifyDataSetChanged.
     */
    var receipts: ArrayList<Receipt>? = ArrayList()

    private val noneLabel = "None"

    /**
     * Shown in place of the claim id, the recipient and the denied reason when the transaction's
     * privacy flag is true.
     */
    val maskedValue = "*****"

    /**
     * The expense whose receipts are edited. It is replaced by the one cached in the view model
     * for the claim number, and its receipts are rewritten after each local edit so that the save
     * chain sees them.
     */
    var expense: Expense = Expense()
    /**
     * Formatted currency text for the header. setupReceiptsList sets it and bindHeader reads it,
     * so init has to call them in that order.
     */
    var amount: String = ""
    /**
     * The receipts the cached expense had when the screen loaded; only these can be queued for
     * unlinking.
     */
    val expenseReceipts: MutableList<Receipt> = mutableListOf()
    /**
     * Linked receipts that the user removed; unlinkSelectedReceipts turns each one into an UNLINK
     * action.
     */
    val receiptsToUnlink: MutableList<Receipt> = mutableListOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val modelLiveData = transactionViewModel?.modelLiveData
        // The nullable cast yields null both when the view model is absent and when its live data
        // holds no value yet.
        transactionModel = modelLiveData?.value as TransactionModel?
        logger.debug("transactionModel {}", transactionModel == null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentV2TransactionDetailsBinding.inflate(inflater, container, false)
        init()
        return binding.root
    }

    private fun init() {
        binding.headerBinding.backButton.setOnClickListener {
            // binding.button only becomes visible after a receipt edit, so its visibility serves
            // as the unsaved-changes flag.
            if (binding.button.visibility == View.VISIBLE) {
                // ask before leaving with pending receipt changes
                showConfirmDialogWithPositive(
                    getString(R.string.transaction_details_unsaved_changes),
                ) { _, _ ->
                    finishScreen()
                }
            } else {
                finishScreen()
            }
        }
        binding.headerBinding.actionButton.setOnClickListener { openSupport(transactionModel) }
        binding.button.setOnClickListener { _ ->
            unlinkSelectedReceipts()
        }
        // A null model or a null flag both count as not flagged and give the plain title.
        if (transactionModel?.isFlagged == true)
            binding.headerBinding.titleText.text = getString(R.string.transaction_details_title_contribution)
        else
            binding.headerBinding.titleText.text = getString(R.string.transaction_details_title)
        // setupReceiptsList must run before bindHeader because it computes amount.
        // registerReceiptLauncher runs during view creation, before the fragment starts, which
        // registerForActivityResult requires.
        setupReceiptsList()
        registerReceiptLauncher()
        bindStatus()
        bindClaimId()
        bindClaimType()
        bindPostingDate()
        bindTransactionId()
        bindHeader()

        // The recipient, service date, submitted, denied amount and denied reason rows are bound
        // only for notional products; for other products those rows keep their layout visibility.
        if (transactionModel?.product?.let { DerivedProduct.isNotional(it) } == true) {
            bindRecipient()
            bindServiceDate()
            bindSubmittedAmount()
            bindDeniedAmount()
            bindDeniedReason()
        }
    }

    /**
     * Applies the same unsaved-changes check as the header back button, for back navigation that
     * goes through the base class.
     */
    override fun navigateBackConfirmed() {
        if (binding.button.visibility == View.VISIBLE) {
            showConfirmDialogWithPositive(
                getString(R.string.transaction_details_unsaved_changes),
            ) { _, _ ->
                finishScreen()
            }
        } else {
            finishScreen()
        }
    }


    private fun setupReceiptsList() {
        // Requires receipts to be non-null here, since the non-null cast throws otherwise.
        receiptAdapter = ReviewReceiptsAdapter(requireActivity(), receipts as MutableList<Receipt>, object : ReviewReceiptsAdapter.ReceiptCallback {
            override fun onAddClick() {
                // Opens the receipt picker with the current expense serialized to JSON. The result
                // comes back through the launcher set up in registerReceiptLauncher.
                val intent = Intent(activity, BillpayExpenseReceiptsActivity::class.java)
                intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense))
                intent.putExtra("EXTRA_ATTACH_TO_NEW_EXPENSE", true)
                receiptFolderLauncher.launch(intent)
            }

            override fun onReceiptClick(pos: Int, receipt: Receipt) {
                showConfirmDialogWithPositive(getString(R.string.remove_receipt_confirmation)) { dialog, action ->
                    dialog.dismiss()
                    // A removed receipt is queued for unlinking only if its id matches a receipt
                    // linked at load time; a receipt picked during this session is just dropped
                    // from the list.
                    for (it in expenseReceipts) {
                        if (it.id == receipt.id) {
                            receiptsToUnlink.add(receipt)
                        }
                    }
                    receiptAdapter.removeReceipt(pos)
                    receiptAdapter.notifyDataSetChanged()
                    // Copies the remaining list into the expense so that uploadReceipts, which
                    // reads expense.receipts, no longer sees the removed receipt.
                    expense.receipts = ArrayList(receipts)
                    binding.button.visibility = View.VISIBLE
                }
            }
        })
        binding.receiptItem.recyclerView.apply {
            layoutManager = GridLayoutManager(requireActivity(), 3)
            adapter = receiptAdapter
        }
        receiptAdapter.notifyDataSetChanged()
        transactionModel?.transaction?.apply {
            // Status is compared ignoring case, so "pending" with a non-null pendingAmount shows
            // pendingAmount; any other status, or a null pendingAmount, shows amount.
            if (StringUtils.equalsIgnoreCase(
                    status,
                    TransactionType.PENDING.name,
                ) && pendingAmount != null
            ) {
                this@TransactionDetailsV2Fragment.amount = StringTools.formatCurrency(pendingAmount)
            } else {
                this@TransactionDetailsV2Fragment.amount = StringTools.formatCurrency(amount)
            }
            // The receipt section is handled only when the type is not PENDING; for pending types
            // it keeps its layout visibility.
            if (this.type.equals(TransactionType.PENDING.name, true).not()) {
                // Null flags count as false. With the three derived values, the grid is hidden
                // only when both repaymentEftFlag and receiptUploadFlag are false or null; for
                // example, eft true with upload false still shows it.
                val canAddRepaymentReceipt =
                    if (repaymentEftFlag != null && repaymentEftFlag) true else false
                val canViewRepaymentReceipt =
                    if (receiptUploadFlag != null && receiptUploadFlag) true else false
                val canAddRepaymentFlag = canAddRepaymentReceipt && canViewRepaymentReceipt
                if (!canAddRepaymentFlag && !canViewRepaymentReceipt && !canAddRepaymentReceipt) {
                    binding.receiptItem.root.visibility = View.GONE
                } else {
                    binding.receiptItem.root.visibility = View.VISIBLE
                    // expense already loaded for this claim, if any
                    val expense = transactionViewModel.expenses[claimNumber] as Expense?
                    if (expense != null) {
                        this@TransactionDetailsV2Fragment.expense = expense
                        // An expense with no receipts leaves both lists untouched. Otherwise
                        // expenseReceipts and receipts both start from the cached expense's
                        // receipts.
                        if (expense.receipts.isNotEmpty()) {
                            expenseReceipts.clear()
                            expenseReceipts.addAll(expense.receipts)
                            receipts?.clear()
                            receipts?.addAll(expense.receipts)
                            receiptAdapter.notifyDataSetChanged()
                        }
                    }
                }
                // This condition is true exactly when repaymentEftFlag is true, and the header
                // then shows repaymentAmount, overriding the pending/amount choice above.
                if (canAddRepaymentFlag || canAddRepaymentReceipt) {
                    this@TransactionDetailsV2Fragment.amount = StringTools.formatCurrency(repaymentAmount)
                }
            }
        }
    }

    private fun registerReceiptLauncher() {
        // Only RESULT_OK with the EXTRA_SELECTED_RECEIPTS extra is acted on. The JSON receipt list
        // replaces both the displayed receipts and the expense's receipts as a whole, and the save
        // button appears.
        receiptFolderLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.data == null) {
                        return@registerForActivityResult
                    }
                    val data = result.data!!
                    if (data.hasExtra("EXTRA_SELECTED_RECEIPTS")) {
                        ReimbursementReviewFragment.LOGGER.debug("onActivityResult selectedReceipt")
                        val receiptString = data.getStringExtra("EXTRA_SELECTED_RECEIPTS")
                        ReimbursementReviewFragment.LOGGER.debug("receipt string {}", receiptString == null)
                        val selectedReceipts = StringTools.fromJson(
                            receiptString!!,
                            ReceiptsResponse::class.java
                        ).receipts
                        // sizes are read but not used
                        selectedReceipts.size
                        receipts?.size!!
                        receipts?.clear()
                        receipts?.addAll(selectedReceipts)
                        expense.receipts = ArrayList(receipts)
                        logger.debug("receipt size {}", selectedReceipts.size)
                        receiptAdapter.notifyDataSetChanged()
                        binding.button.visibility = View.VISIBLE
                    }
                }
            }
    }

    /**
     * Starts the save chain; the given actions are run by linkOrUnlinkReceipts once any uploads
     * have finished.
     */
    @SuppressLint("CheckResult")
    fun uploadReceipts(linkableAndUnLinkableReceipts: ArrayList<ActionData>) {
        // Only receipts whose expenseIds do not hold this expense id, and that have a first image,
        // are uploaded. Receipts already linked are skipped, so they are never sent twice.
        val receipts = filterUnlinkedReceipts(
            expense.id.toLong(),
            expense.receipts,
        ).filter { it.images != null && it.images.isNotEmpty() && it.images[0] != null }

        // With nothing to upload, the method confirms and closes if there are also no actions, and
        // otherwise goes straight to the link/unlink step.
        if (receipts.isEmpty()) {
            if (linkableAndUnLinkableReceipts.isEmpty()) {
                BaseActivity.dismissLoadingDialog()
                showConfirmDialogFocused(getString(R.string.receipt_changes_saved)) { _, _ -> finishScreen() }
            } else {
                linkOrUnlinkReceipts(linkableAndUnLinkableReceipts)
            }
        } else {
            FirebaseAnalyticsUtils.logEvent(getContext(), "OB_ALLTRANSACTION_DETAILS_RECEIPT_ADDED")

            BaseActivity.showLoadingMessage(requireActivity(), getString(R.string.uploading_receipts))
            // flatMap runs the uploads together on the io scheduler, and lastElement keeps only
            // the final response. onNextVerified therefore fires once after every upload
            // completes, and a single failure goes to onErrorVerified. The filter above ensures
            // each receipt has a first image, so uploadDocumentSubmission returns a request rather
            // than null.
            Observable.fromIterable(receipts).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { uploadDocumentSubmission(it) }.lastElement().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ResponseSubscriber<ReceiptResponse>() {
                    override fun onNextVerified(receiptResponse: ReceiptResponse) {
                        if (linkableAndUnLinkableReceipts.isEmpty()) {
                            BaseActivity.dismissLoadingDialog()
                            showConfirmDialogFocused(getString(R.string.receipt_changes_saved)) { _, _ -> finishScreen() }
                        } else {
                            // The loading dialog stays on screen here; linkOrUnlinkReceipts
                            // dismisses it when its calls finish or fail.
                            linkOrUnlinkReceipts(linkableAndUnLinkableReceipts)
                        }
                    }

                    override fun onErrorVerified(e: Throwable, errorResponse: Response?) {
                        BaseActivity.dismissLoadingDialog()
                        showDismissDialog(getString(R.string.receipt_upload_failed)) { _, _ ->
                            finishScreen()
                        }
                    }
                })
        }
    }

    /**
     * Posts the receipt's first image by its id, tagged with the product id and claim number. It
     * returns null when there is no first image.
     */
    private fun uploadDocumentSubmission(
        documentToSubmit: Receipt
    ): ObservableSource<ReceiptResponse>? {
        logger.debug("DOCUMENT_SUBMISSION " + documentToSubmit.id)

        // Both arguments are nullable and pass through as null when the model or transaction is
        // missing.
        val documentSubmission = DocumentSubmission(
            transactionModel?.product?.id?.toInt(),
            transactionModel?.transaction?.claimNumber
        )

        var response: Observable<ReceiptResponse>? =  null

        // the first image of the receipt is submitted
        if (documentToSubmit.images != null && documentToSubmit.images.size > 0) {
            val attachments = documentToSubmit.getImages().get(0)
            if (attachments != null) {
                response = ZaldatixApplication.getZaldatixApi().postDocuments(attachments.id, documentSubmission)
            }
        }

        return response
    }


    @SuppressLint("CheckResult")
    private fun linkOrUnlinkReceipts(actionData: List<ActionData>) {
        val callList = mutableListOf<Observable<ReceiptsResponse>>()

        for (data in actionData) {
            // The action name is matched ignoring case: LINK builds a link call and every other
            // action builds an unlink call, each subscribed on io for the same participant.
            if (data.action.toString().equals(ActionData.ReceiptAction.LINK.toString(), true)) {
                callList.add(ZaldatixApplication.getZaldatixApi().linkReceiptsv2(
                    ZaldatixApplication.getParticipantId(), data.expense.id, data.receipt.id
                )
                    .subscribeOn(Schedulers.io()))
            } else {
                callList.add(ZaldatixApplication.getZaldatixApi().unlinkReceiptsv2(
                    ZaldatixApplication.getParticipantId(), data.expense.id, data.receipt.id
                )
                    .subscribeOn(Schedulers.io()))
            }
        }

        // zip waits for one response from every call, so a single failure fails the whole batch.
        // Success is handled in onComplete rather than onNext.
        Observable.zip(callList) { observables ->
            observables.asList().map {
                it as ReceiptsResponse
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object :
                ResponseSubscriber<List<ReceiptsResponse>>() {
                // Reached only after every link and unlink call has succeeded.
                override fun onComplete() {
                    super.onComplete()
                    BaseActivity.dismissLoadingDialog()
                    showConfirmDialogFocused(getString(R.string.receipt_changes_saved)) { _, _ -> finishScreen() }
                }

                override fun onErrorVerified(
                    e: Throwable,
                    errorResponse: Response?
                ) {
                    // This clears the loading dialog used on the success path and the progress UI.
                    BaseActivity.dismissLoadingDialog()
                    dismissProgressDialog()
                    ErrorHelper().showErrorResponse(requireActivity(), errorResponse)
                }
            })
    }

    /**
     * Builds one UNLINK action against the current expense for each queued receipt and then starts
     * the save chain; no LINK actions are created here.
     */
    private fun unlinkSelectedReceipts() {
        var actionData = arrayListOf<ActionData>()
        for (receipt in receiptsToUnlink) {
            actionData.add(
                ActionData(
                    ActionData.ReceiptAction.UNLINK,
                    receipt,
                    expense
                )
            )
        }

        uploadReceipts(actionData)
    }

    /**
     * Keeps, in order, the receipts whose expenseIds do not contain expenseId. For example, with
     * expense 7, a receipt holding [5] is kept and one holding [7] is dropped.
     */
    private fun filterUnlinkedReceipts(
        expenseId: Long,
        allReceipts: List<Receipt>
    ): List<Receipt> {
        val unlinkedReceipts = mutableListOf<Receipt>()

        for (receipt in allReceipts) {
             if (!receipt.expenseIds.contains(expenseId)) {
                 unlinkedReceipts.add(receipt)
             }
        }
        return unlinkedReceipts
    }


    /**
     * The row is hidden when there is no claim number. BooleanUtils.toBoolean treats a null
     * privacy flag as false, so the real value is shown then.
     */
    private fun bindClaimId() {
        if (transactionModel?.transaction?.claimNumber == null) {
            binding.summary1.root.visibility = View.GONE
        } else {
            val privacy = BooleanUtils.toBoolean(transactionModel?.transaction?.privacy)
            bindRow(
                v = binding.root,
                rowResource = binding.summary1.root.id,
                pencilResource = binding.summary1.actionButton.id,
                title = getString(R.string.transaction_details_claim_id),
                description = transactionModel?.transaction?.claimNumber?.let {
                    if (privacy) {
                        maskedValue
                    } else {
                        it
                    }
                },
                pencilOnClickListener = null
            )
        }
    }

    private fun bindPostingDate() {
        // The row is always shown, and a missing date, or an empty conversion result, falls back
        // to noneLabel.
        val postingDateIso = transactionModel?.transaction?.date
        val postingDateUS =
            if (postingDateIso != null) TimestampTools.convertIsoToUs(postingDateIso) else ""
        bindRow(
            v = binding.root,
            rowResource = binding.summary5.root.id,
            pencilResource = binding.summary5.actionButton.id,
            title = getString(R.string.transaction_details_posting_date),
            description = if (postingDateUS.isNotEmpty()) postingDateUS else noneLabel,
        )
    }

    private fun bindServiceDate() {
        // The row is made visible only when a service date exists; otherwise it keeps its layout
        // visibility.
        if (transactionModel?.transaction?.serviceEffectiveDate != null) {
            val serviceEffectiveDate =
                TimestampTools.convertIsoToUs(transactionModel?.transaction?.serviceEffectiveDate!!)
            binding.summary2.root.visibility = View.VISIBLE
            bindRow(
                v = binding.root,
                rowResource = binding.summary2.root.id,
                pencilResource = binding.summary2.actionButton.id,
                title = getString(R.string.date_of_service),
                description = serviceEffectiveDate,
                pencilOnClickListener = null
            )
        }
    }

    private fun bindRecipient() {
        if (transactionModel?.transaction?.recipient != null) {
            // A null privacy flag counts as false, so the recipient is shown unless the flag is
            // true.
            val privacy = BooleanUtils.toBoolean(transactionModel?.transaction?.privacy)
            binding.summary6.root.visibility = View.VISIBLE
            bindRow(
                v = binding.root,
                rowResource = binding.summary6.root.id,
                pencilResource = binding.summary6.actionButton.id,
                title = getString(R.string.recipient_label),
                description = if (privacy) {
                    maskedValue
                } else {
                    transactionModel?.transaction?.recipient
                },
                pencilOnClickListener = null
            )
        }
    }

    private fun bindDeniedAmount() {
        if (transactionModel?.transaction?.deniedAmount != null) {
            // toInt truncates the amount, so for example 0.75 gives 0 and the row stays hidden;
            // the row is shown only for amounts of at least 1.
            if (transactionModel?.transaction?.deniedAmount?.toInt()!! > 0) {
                binding.summary3.root.visibility = View.VISIBLE
                bindRow(
                    v = binding.root,
                    rowResource = binding.summary3.root.id,
                    pencilResource = binding.summary3.actionButton.id,
                    title = getString(R.string.transaction_details_denied_amount),
                    description = StringTools.formatCurrency(transactionModel?.transaction?.deniedAmount as BigDecimal),
                    pencilOnClickListener = null
                )
            }
        }
    }

    private fun bindDeniedReason() {
        if (transactionModel?.transaction?.deniedReason != null) {
            val privacy = BooleanUtils.toBoolean(transactionModel?.transaction?.privacy)
            // A null reason skips the row and an empty one fails this check. A whitespace-only
            // reason passes the check and is shown as "--" unless it is masked.
            if (transactionModel?.transaction?.deniedReason.toString().isNotEmpty()) {
                binding.summary4.root.visibility = View.VISIBLE
                bindRow(
                    v = binding.root,
                    rowResource = binding.summary4.root.id,
                    pencilResource = binding.summary4.actionButton.id,
                    title = getString(R.string.transaction_details_denied_reason),
                    description = if (privacy) {
                        maskedValue
                    } else {
                        if (StringUtils.isBlank(transactionModel?.transaction?.deniedReason)) "--" else transactionModel?.transaction?.deniedReason
                    },
                    pencilOnClickListener = null
                )
            }
        }
    }

    private fun bindSubmittedAmount() {
        // The row is made visible only when a submitted amount exists, and the amount is formatted
        // as currency.
        if (transactionModel?.transaction?.submittedAmount != null) {
            binding.summary7.root.visibility = View.VISIBLE
            bindRow(
                v = binding.root,
                rowResource = binding.summary7.root.id,
                pencilResource = binding.summary7.actionButton.id,
                title = getString(R.string.transaction_details_submitted_amount),
                description = StringTools.formatCurrency(transactionModel?.transaction?.submittedAmount as BigDecimal),
                pencilOnClickListener = null
            )
        }
    }

    private fun bindTransactionId() {
        // The row is hidden when the transaction has no id.
        if (transactionModel?.transaction?.id != null) {
            bindRow(
                v = binding.root,
                rowResource = binding.summary8.root.id,
                pencilResource = binding.summary8.actionButton.id,
                title = getString(R.string.transaction_details_transaction_id),
                description = transactionModel?.transaction?.id.toString(),
                pencilOnClickListener = null
            )
        } else {
            binding.summary8.root.visibility = View.GONE
        }
    }

    private fun bindStatus() {
        val status = transactionModel?.transaction?.status
        status?.let {
            // Capitalizes the first letter and lowercases the rest, so "PENDING" becomes
            // "Pending". A null status leaves the row as the layout sets it.
            val formattedStatus = it.substring(0, 1).uppercase(Locale.ROOT) +
                    it.substring(1).lowercase(Locale.ROOT)
            bindRow(
                v = binding.root,
                rowResource = binding.summary9.root.id,
                pencilResource = binding.summary9.actionButton.id,
                title = getString(R.string.transaction_details_status),
                description = formattedStatus,
                pencilOnClickListener = null
            )
        }
    }

    private fun bindClaimType() {
        // The type is formatted like the status, so "pending" becomes "Pending"; a null type hides
        // the row.
        if (transactionModel?.transaction?.type == null) {
            binding.summary10.root.visibility = View.GONE
        }else {
            bindRow(
                v = binding.root,
                rowResource = binding.summary10.root.id,
                pencilResource = binding.summary10.actionButton.id,
                title = getString(R.string.transaction_details_type),
                description = transactionModel?.transaction?.type?.let {
                    it.substring(0, 1).uppercase(Locale.ROOT) +
                            it.substring(1).lowercase(Locale.ROOT)
                } ?: "",
                pencilOnClickListener = null
            )
        }
    }


    private fun bindHeader() {
        // Strips every minus sign, so "-5.00" shows as "5.00". This relies on setupReceiptsList
        // having set amount first.
        binding.titleText.text = amount.replace("-", "")

        val bindTransaction = transactionModel?.transaction
        bindTransaction?.let {
            // The transaction description, when present, goes into amountText.
            it.description?.let { it1 -> binding.amountText.text = it1 }
        }
    }

    private fun bindRow(
        v: View,
        rowResource: Int,
        pencilResource: Int,
        title: String,
        description: String?,
        pencilOnClickListener: View.OnClickListener? = null,
    ) {
        // Looks the row up under v and always makes it visible; each !! throws if an id is not
        // found there.
        val row = v.findViewById<LinearLayout>(rowResource)!!
        row.visibility = View.VISIBLE
        val titleTextView = row.findViewById<TextView>(R.id.title)!!

        // Title and description are set only together, so a null description leaves the layout's
        // text in both views.
        if (description != null) {
            val descriptionTextView = row.findViewById<TextView>(R.id.description)!!
            titleTextView.text = title
            descriptionTextView.text = description
        }

        // Without a listener the pencil becomes INVISIBLE rather than GONE, so it still takes up
        // its space.
        if (pencilOnClickListener == null) {
            row.findViewById<View>(pencilResource)!!.visibility = View.INVISIBLE
        } else {
            row.findViewById<View>(pencilResource)!!.setOnClickListener(pencilOnClickListener)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles results for request code 1 only: receipts are replaced from
        // EXTRA_SELECTED_RECEIPTS without checking resultCode or showing the save button. Any
        // other result goes to the base class.
        if (data != null && requestCode == 1) {
            logger.debug("onActivityResult")
            if (data.hasExtra("EXTRA_SELECTED_RECEIPTS")) {
                logger.debug("onActivityResult selectedReceipt")
                val receiptString = data.getStringExtra("EXTRA_SELECTED_RECEIPTS")
                logger.debug("receipt string {}", receiptString)
                val response = StringTools.fromJson(
                    receiptString!!,
                    ReceiptsResponse::class.java
                )
                val receipt = response.receipts
                this.receipts?.clear()
                this.receipts?.addAll(receipt)
                logger.debug("receipt size {}", receipt.size)
                expense.receipts = ArrayList(this.receipts)
                receiptAdapter.notifyDataSetChanged()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties viewCache once the view is destroyed.
        clearViewCache()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(
            TransactionDetailsV2Fragment.javaClass
        )
        val tag = "TransDetailsFrgmnt"
        private const val argTransaction = "ARG_TRANSACTION"
        /**
         * Takes no arguments; the fragment reads its data from the shared view model in onCreate.
         */
        fun newInstance(): TransactionDetailsV2Fragment {
            return TransactionDetailsV2Fragment()
        }
    }
}
