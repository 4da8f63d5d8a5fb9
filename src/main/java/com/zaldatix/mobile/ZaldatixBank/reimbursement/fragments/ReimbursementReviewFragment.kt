/*
 * Drives the review step of a reimbursement flow: it shows the data gathered by earlier steps and
 * submits it. When the shared view model delivers a ReimbursementDataHolder, the fragment keeps a
 * copy, picks the notional or the account layout and binds each row, with pencils that open the
 * matching edit step. On submit it may first ask for certification, then builds an expense, posts
 * or updates it, links receipts not yet attached, posts a reimbursement and shows the success
 * screen. onCreateView must run before data arrives, since it creates the root view, launchers and
 * expansion listener used during binding.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.github.florent37.expansionpanel.ExpansionLayout
import com.google.android.material.divider.MaterialDivider
import com.ob.ws.dom.Expense
import com.ob.ws.dom.Receipt
import com.ob.ws.dom.Recipient
import com.ob.ws.dom.ReimbursementType
import com.ob.ws.dom.message.ExpenseResponse
import com.ob.ws.dom.message.ReceiptResponse
import com.ob.ws.dom.message.ReceiptsResponse
import com.ob.ws.dom.message.ReimbursementResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.activity.ProfileActivity
import com.zaldatix.mobile.ZaldatixBank.enums.ExpenseType
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentStatusType
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentType
import com.zaldatix.mobile.ZaldatixBank.fragment.BillpayExpenseReceiptsActivity
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.Reimbursement
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity
import com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters.ReviewReceiptsAdapter
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.fsa.ReimbursementDateOfServiceFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.fsa.ReimbursementDependentFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.fsa.ReimbursementExpenseTypeFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.fsa.ReimbursementProviderFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.model.ReimbursementDataHolder
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools
import com.zaldatix.mobile.ZaldatixBank.utils.TextUtils
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils
import com.pririmex.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Shows a review page for HSA/FSA/NOTIONAL reimbursements.Dynamically adapts to show which fields should be shown for
 * each reimbursementDataholder.
 */
class ReimbursementReviewFragment : BaseStepFlowFragment() {
    /**
     * Inflated layout root; every bind method and result callback looks its rows up from here, so
     * it must exist before onReimbursementDataReceived runs.
     */
    private lateinit var rootView: View
    /**
     * Local copy of the view model's holder, replaced on each onReimbursementDataReceived and
     * again in refreshReview just before submitting; most bind and build methods read it, and
     * several mutate it and write it back to the view model.
     */
    private var reimbursementData: ReimbursementDataHolder? = null
    private lateinit var submitButton: AppCompatButton
    private lateinit var expansionLayout: ExpansionLayout
    /**
     * Last receipt list returned by the receipt picker; its size is compared with the next pick's
     * size to decide whether to fire the upload-success analytics, and its contents are copied
     * into the holder's expense by syncReceiptsToExpense.
     */
    private var selectedReceipts: MutableList<Receipt> = arrayListOf()
    /**
     * Launches the receipt picker; its result is handled by onReceiptsPickerResult.
     */
    private lateinit var receiptFolderLauncher: ActivityResultLauncher<Intent>
    /**
     * Launches the profile screen to edit the mailing address; a RESULT_OK rebinds the account
     * rows.
     */
    private lateinit var accountProfileLauncher: ActivityResultLauncher<Intent>
    /**
     * The review step reports 95 on the flow's progress bar; the success screen later sets 100.
     */
    override fun getDefaultProgressValue(): Int = 95

    /**
     * Half the root view's height, measured once by the global layout listener in
     * clearViewCacheForLayout; it stays 0 until that first layout pass completes and is used to
     * restore an expanded panel's height.
     */
    private var expansionHeight: Int = 0

    // The submits are released at destroy; addDisposable's container is cleared on every pause.
    private val requestDisposables = CompositeDisposable()
    /**
     * Created in onCreateView and attached to the current expansion layout in
     * clearViewCacheForLayout, so that method must run after onCreateView.
     */
    private lateinit var expansionLayoutListener: ExpansionLayout.Listener

    /**
     * Builds a reimbursement that will be submitted with the expense
     *
     * @return
     */
    private fun buildReimbursement(expense: Expense?): Reimbursement {
        // For notional products, or when no holder is loaded, the type stays unset and
        // bankAccountId keeps whatever the holder's bank account gives, possibly null.
        val reimbursement = Reimbursement()
        reimbursement.expenseId = expense?.id
        reimbursement.amount = reimbursementData?.amount
        // submitDate and reimbursementDate are each formatted from their own
        // Calendar.getInstance() call, so both carry the moment of building.
        reimbursement.submitDate = TimestampTools.formatDateIso(Calendar.getInstance().time)
        reimbursement.recurringClaimFlag = false
        reimbursement.productId = reimbursementData?.product?.id
        reimbursement.bankAccountId = reimbursementData?.bankAccount?.id
        reimbursement.productType = reimbursementData?.product?.productType
        // Non-notional products choose the payout type from the holder: no bank account means a
        // paper CHECK with the account id forced to null, otherwise an ELECTRONIC payout to that
        // account's id.
        if (reimbursementData != null && reimbursementData?.isNotionalProduct() == false) {
            if (reimbursementData?.bankAccount == null) {
                reimbursement.type = ReimbursementType.CHECK
                reimbursement.bankAccountId = null
            } else {
                reimbursement.type = ReimbursementType.ELECTRONIC
                reimbursement.bankAccountId = reimbursementData?.bankAccount?.id
            }
        }
        reimbursement.reimbursementDate = TimestampTools.formatDateIso(Calendar.getInstance().time)
        return reimbursement
    }

    /**
     * Reloads the reimbursement data and saves the expense.
     */
    private fun refreshReview() {
        // The progress dialog stays up through the expense, receipt-link and reimbursement
        // requests; it is dismissed on failure, on a non-success expense status or when the
        // reimbursement response arrives.
        showProgress(getString(R.string.loading_please_wait))
        // Re-reading the holder picks up any edits made by the step fragments since this fragment
        // last bound its data, so the expense built next reflects them.
        reimbursementData =
            viewModel.holder.value

        postExpense(buildExpense())
    }

    /**
     * Keeps only receipts whose expenseIds do not already contain the given expense id, so
     * re-submitting an existing expense does not link the same receipt twice. For expense 42, a
     * receipt with expenseIds [42] is dropped and one with [7] is kept; an empty input returns an
     * empty list, which makes the caller submit straight away.
     */
    private fun excludeLinkedReceipts(expenseId: Long, receipts: List<Receipt>): List<Receipt> {
        val unlinkedReceipts = arrayListOf<Receipt>()
        for (receipt in receipts) {
            if (!receipt.expenseIds.contains(expenseId)) {
                unlinkedReceipts.add(receipt)
            }
        }
        return unlinkedReceipts
    }

    private fun saveExpenseAndLinkReceipts(expenseResponse: ExpenseResponse, selectedReceipts: List<Receipt>) {
        // Both callers check isSuccess before calling, so within this fragment the else branch is
        // reached only if a caller passes a failed response.
        if (expenseResponse.status.isSuccess) {
            val expense = expenseResponse.expense
            // With nothing to link, the reimbursement is posted at once using the saved expense,
            // whose id came back from the server.
            if (selectedReceipts.isEmpty()) {
                submitReimbursement(expense)
            } else {
                // Tracked through the base class's addDisposable container rather than
                // requestDisposables, unlike the expense post and reimbursement post.
                addDisposable(
                    Observable.fromIterable(selectedReceipts).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap { receipt ->
                            ZaldatixApplication.getZaldatixApi().linkReceiptToExpense(
                                ZaldatixApplication.getParticipantId(),
                                expense.id,
                                receipt.id,
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                        }
                        .lastElement()
                        .toObservable().subscribeOn(Schedulers.io())
                        .observeOn(
                            AndroidSchedulers.mainThread(),
                        ).subscribeWith(object : ResponseSubscriber<ReceiptResponse>() {
                            public override fun onNextVerified(response: ReceiptResponse) {
                                submitReimbursement(expense)
                            }

                            public override fun onErrorVerified(e: Throwable, response: Response?) {
                                showRequestError(e, response)
                            }
                        }),
                )
            }
        } else {
            BaseActivity.handleFailedResponse()
        }
    }

    /**
     * Shows the server error to the user, then reports it to analytics. The server message is
     * treated as a string resource name: when ViewTools finds a resource id above 0 its localized
     * text is sent, otherwise the generic request-failed text is.
     */
    private fun showRequestError(e: Throwable, response: Response?) {
        dismissProgressDialog()
        val helper = ErrorHelper()
        helper.showErrorResponse(activity, response)
        val options: MutableMap<String, Any> = ConcurrentHashMap()
        options["errorType"] = "expense or transaction error"
        val errorMessage = helper.getResponseErrorMessage(response)
        var errorMessageText = getString(R.string.error_request_failed)
        if (StringUtils.isNotBlank(errorMessage)) {
            val messageId = ViewTools.getStringResId(
                activity,
                errorMessage,
            )
            if (messageId > 0) {
                errorMessageText = getString(messageId)
            }
        }
        options["errorMessage"] = errorMessageText
        val err = AnalyticsHelper.getInstance()
        err.trackActionWithData("error", options)
    }

    /**
     * Binds all the rows for HSA
     *
     * @param view
     */
    private fun bindHsaFields(view: View) {
        // For non-notional products the provider row is not optional, so its divider stays
        // visible, unlike the notional layout.
        bindPayeeRow(view, false)
        bindRow(
            view,
            R.id.review_row_dates_of_service,
            R.id.edit_icon,
            R.string.review_label_dates_of_service,
            datesText,
        ) { v: View -> onDatesOfServiceEditClicked(v) }
        // Receipts are optional here, so the section's divider is hidden.
        bindReceiptList(view, true)
    }

    /**
     * Starts the edit flow from the pencil click
     *
     * @param view
     */
    private fun onDatesOfServiceEditClicked(view: View) {
        // Analytics name the pencil tap on the dates row; the same page name is used by all
        // review-row edit actions.
        val datesOfService =
            Pair("pd.actions.linkName", "examplefin app:icon:edit:dates of service")
        val datesOfServiceLinks = HashMap(
            mapOf(
                datesOfService,
                Pair("pd.content.siteSectionL1", "payments"),
                Pair("pd.content.siteSectionL2", "pay yourself"),
                Pair("pd.content.pageName", "examplefin:examplefin app:payments:pay yourself:review reimbursement"),
            ),
        )
        AnalyticsHelper.getInstance().trackAction("link", datesOfServiceLinks)

        // The date step is opened in edit mode: ARG_EXIT_ON_NEXT makes it return instead of
        // continuing the flow, and the progress bar stays at this step's 95.
        val exiting = ReimbursementDateOfServiceFragment.Companion
        val fragment = exiting.newInstance()
        val args = Bundle()
        args.putBoolean("ARG_EXIT_ON_NEXT", true)
        args.putInt("ARG_PROGRESS_VALUE", PROGRESS_VALUE)
        fragment.arguments = args
        replaceFragment(fragment, exiting.getTag())
    }

    /**
     * Starts the edit flow from the row click
     *
     * @param view
     */
    private fun onDatesOfServiceRowClicked(view: View) {
        // Same analytics as the pencil tap, but the date step opens without arguments, so it runs
        // with its own defaults for exit and progress.
        val datesOfService =
            Pair("pd.actions.linkName", "examplefin app:icon:edit:dates of service")
        val datesOfServiceLinks = HashMap(
            mapOf(
                datesOfService,
                Pair("pd.content.siteSectionL1", "payments"),
                Pair("pd.content.siteSectionL2", "pay yourself"),
                Pair("pd.content.pageName", "examplefin:examplefin app:payments:pay yourself:review reimbursement"),
            ),
        )
        AnalyticsHelper.getInstance().trackAction("link", datesOfServiceLinks)
        val exiting = ReimbursementDateOfServiceFragment.Companion
        replaceFragment(exiting.newInstance(), exiting.getTag())
    }

    /**
     * Starts the workflow for the patient edit click
     *
     * @param view
     */
    private fun onPatientEditClicked(view: View) {
        // Opens the dependent step in edit mode so the user returns here after choosing the
        // patient.
        val zaldatixLink = Pair("pd.actions.linkName", "examplefin app:icon:edit:patient/recipient")
        val zaldatixLinkLinks = HashMap(
            mapOf(
                zaldatixLink,
                Pair("pd.content.siteSectionL1", "payments"),
                Pair("pd.content.siteSectionL2", "pay yourself"),
                Pair("pd.content.pageName", "examplefin:examplefin app:payments:pay yourself:review reimbursement"),
            ),
        )
        AnalyticsHelper.getInstance().trackAction("link", zaldatixLinkLinks)
        val exiting = ReimbursementDependentFragment.Companion
        val fragment = exiting.newInstance()
        val args = Bundle()
        args.putBoolean("ARG_EXIT_ON_NEXT", true)
        args.putInt("ARG_PROGRESS_VALUE", PROGRESS_VALUE)
        fragment.arguments = args
        replaceFragment(fragment, exiting.TAG)
    }

    /**
     * Start the workflow for editing expense type
     *
     * @param view
     */
    private fun onExpenseTypeEditClicked(view: View) {
        // Opens the expense type step in edit mode so the user returns here after choosing a type
        // or description.
        val zaldatixLink =
            Pair("pd.actions.linkName", "examplefin app:icon:edit:expense type/description")
        val zaldatixLinkLinks = HashMap(
            mapOf(
                zaldatixLink,
                Pair("pd.content.siteSectionL1", "payments"),
                Pair("pd.content.siteSectionL2", "pay yourself"),
                Pair("pd.content.pageName", "examplefin:examplefin app:payments:pay yourself:review reimbursement"),
            ),
        )
        AnalyticsHelper.getInstance().trackAction("link", zaldatixLinkLinks)
        val exiting = ReimbursementExpenseTypeFragment.Companion
        val fragment = exiting.newInstance()
        val args = Bundle()
        args.putBoolean("ARG_EXIT_ON_NEXT", true)
        args.putInt("ARG_PROGRESS_VALUE", PROGRESS_VALUE)
        fragment.arguments = args
        replaceFragment(fragment, exiting.TAG)
    }

    /**
     * Start the workflow for editing the provider.
     *
     * @param view
     */
    private fun onProviderEditClicked(view: View) {
        // Opens the provider step in edit mode so the user returns here after choosing a payee;
        // used by both the provider row's pencil and, for "Add" prompts, its description text.
        val zaldatixLink = Pair("pd.actions.linkName", "examplefin app:icon:edit:provider")
        val zaldatixLinkLinks = HashMap(
            mapOf(
                zaldatixLink,
                Pair("pd.content.siteSectionL1", "payments"),
                Pair("pd.content.siteSectionL2", "pay yourself"),
                Pair("pd.content.pageName", "examplefin:examplefin app:payments:pay yourself:review reimbursement"),
            ),
        )
        AnalyticsHelper.getInstance().trackAction("link", zaldatixLinkLinks)
        val exiting = ReimbursementProviderFragment.Companion
        val fragment = exiting.newInstance()
        val args = Bundle()
        args.putBoolean("ARG_EXIT_ON_NEXT", true)
        args.putInt("ARG_PROGRESS_VALUE", PROGRESS_VALUE)
        fragment.arguments = args
        replaceFragment(fragment, exiting.tag)
    }

    /**
     * Posts or puts the expense depending on if there is an id or not.
     *
     * @param expense
     */
    private fun postExpense(expense: Expense) {
        // An expense without an id has not been saved yet and is created with a POST; one that
        // already has an id is sent through updateExpense. Either path ends in
        // saveExpenseAndLinkReceipts.
        if (expense.id == null) {
            postExpense2(expense)
        } else if (expense.id != null) {
            updateExpense(expense)
        }
    }

    private fun onAccountProfileResult(result: ActivityResult) {
        // The profile screen may have changed the participant's address, so the account rows are
        // rebound to show the current mailing address; cancelled results leave them as they are.
        if (result.resultCode == Activity.RESULT_OK) {
            bindAccountRow(rootView)
        }
    }

    private fun onReceiptsPickerResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // A RESULT_OK without an intent carries no receipts, so the current selection is left
            // unchanged.
            if (data == null) {
                return
            }
            if (data.hasExtra("EXTRA_SELECTED_RECEIPTS")) {
                LOGGER.debug("onActivityResult selectedReceipt")
                val selectedReceiptsStr = data.getStringExtra("EXTRA_SELECTED_RECEIPTS")
                LOGGER.debug("receipt string {}", selectedReceiptsStr == null)
                // The extra is parsed as a JSON ReceiptsResponse; the extra is assumed non-null
                // once hasExtra is true.
                val receipts =
                    StringTools.fromJson(
                        selectedReceiptsStr!!,
                        ReceiptsResponse::class.java,
                    ).receipts

                // The upload-success event fires only when the pick grows the selection: going
                // from 2 receipts to 3 fires it, while 3 to 3 or 3 to 2 does not.
                if (receipts.size > selectedReceipts.size) {
                    // fire receipt success analytics if there are more receipts than before
                    val receiptSuccess =
                        Pair(
                            "pd.actions.linkName",
                            "examplefin app:link:receipts uploaded successfully",
                        )
                    val receiptSuccessLinks = HashMap(
                        mapOf(
                            receiptSuccess,
                            Pair("pd.content.siteSectionL1", "payments"),
                            Pair("pd.content.siteSectionL2", "pay yourself"),
                            Pair("pd.content.pageName", "examplefin:examplefin app:payments:pay yourself:review payment"),
                        ),
                    )
                    AnalyticsHelper.getInstance().trackAction("link", receiptSuccessLinks)
                }
                // The pick replaces the whole selection rather than appending, then is copied into
                // the holder's expense before the adapter redraws.
                selectedReceipts.clear()
                selectedReceipts.addAll(receipts)
                LOGGER.debug("receipt size {}", receipts.size)
                syncReceiptsToExpense()
                receiptRecyclerAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Records the panel's open state in the holder and republishes it, so updateLayoutForProduct
     * can reopen the panel the next time the data is bound.
     */
    private fun onExpansionToggled(expansionLayout: ExpansionLayout, expanded: Boolean) {
        LOGGER.debug("expansionLayout position {}", expanded)
        val receiptDisclosure =
            Pair("pd.actions.linkName", "examplefin app:link:add optional details")
        val receiptDisclosureLinks = HashMap(
            mapOf(
                receiptDisclosure,
                Pair("pd.content.siteSectionL1", "payments"),
                Pair("pd.content.siteSectionL2", "pay yourself"),
                Pair("pd.content.pageName", "examplefin:examplefin app:payments:pay yourself:review payment"),
            ),
        )
        AnalyticsHelper.getInstance().trackAction("link", receiptDisclosureLinks)
        reimbursementData?.optionalDetailsExpanded = expanded
        viewModel.holder.value =
            reimbursementData
    }

    /**
     * Attempts to post the expense the first time. If it's successful it links the receipts and posts the
     * reimbursement.
     *
     * @param expense
     */
    private fun postExpense2(expense: Expense) {
        // Added to requestDisposables, which is disposed only in onDestroy, so the creation
        // request keeps running while the fragment is merely paused.
        requestDisposables.add(ZaldatixApplication.getZaldatixApi().postExpense(
            ZaldatixApplication.getParticipantId(), expense,
        ).subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread(),
            ).subscribeWith(object : ResponseSubscriber<ExpenseResponse>() {
                // On success the server's expense id is used to filter the receipts of the expense
                // that was sent, and only unlinked receipts are linked before the reimbursement is
                // posted.
                public override fun onNextVerified(expenseResponse: ExpenseResponse) {
                    if (expenseResponse.status.isSuccess) {
                        val selectedReceipts =
                            excludeLinkedReceipts(expenseResponse.expense.id.toLong(), expense.receipts)
                        saveExpenseAndLinkReceipts(expenseResponse, selectedReceipts)
                    } else {
                        dismissProgressDialog()
                        BaseActivity.showSimpleDialog(activity, expenseResponse.status.message)
                    }
                }

                public override fun onErrorVerified(e: Throwable, response: Response?) {
                    showRequestError(e, response)
                }
            }))
    }

    private fun postReimbursement(expense: Expense, reimbursement: Reimbursement) {
        // The reimbursement is posted under its productId, copied from the holder's product in
        // buildReimbursement.
        requestDisposables.add(ZaldatixApplication.getZaldatixApi().postReimbursement(reimbursement.productId, reimbursement)
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread(),
            ).subscribeWith(object : ResponseSubscriber<ReimbursementResponse>() {
                public override fun onNextVerified(value: ReimbursementResponse) {
                    dismissProgressDialog()
                    val respReimbursement = value.reimbursement
                    // The current view model holder is read again here rather than the local copy,
                    // and the success text is stored on it for the success screen.
                    val holder = viewModel.holder.value

                    val clearedConfimationCode = respReimbursement.confirmationNumber
                    // change text for output depending on the payment type.
                    val accountNickname: String
                    // The last four digits of the account number are used when the holder has a
                    // bank account with a number; otherwise the label is the literal "Paper
                    // check".
                    accountNickname = if (null != holder?.bankAccount) {
                        if (null != holder.bankAccount?.account) {
                            StringTools.last4(holder.bankAccount?.account!!)
                        } else {
                            val generalCheckPayment = "Paper check"
                            generalCheckPayment
                        }
                    } else {
                        val generalCheckPayment = "Paper check"
                        generalCheckPayment
                    }
                    // The success message is built only when both product and amount are present:
                    // the deposit template receives amount, product name and account label, the
                    // check template only amount and product name.
                    if (null != holder?.product && null != holder.amount) {
                        val text: String
                        if (null != holder.bankAccount) {
                            text = String.format(
                                getString(R.string.reimbursement_success_deposit),
                                StringTools.formatCurrency(holder.amount!!),
                                DerivedProduct.getDisplayName(
                                    holder.product!!,
                                ),
                                accountNickname,
                            )
                        } else {
                            text = String.format(
                                getString(R.string.reimbursement_success_check),
                                StringTools.formatCurrency(holder.amount!!),
                                DerivedProduct.getDisplayName(
                                    holder.product!!,
                                ),
                            )
                        }
                        holder.reference = text
                        holder.reimbursement = respReimbursement
                        // postValue rather than a direct set, so observers receive the reference
                        // text and the server's reimbursement on the main thread's next pass.
                        viewModel.holder.postValue(
                            holder,
                        )
                    }
                    // Navigation happens even when the holder lacked a product or amount and no
                    // success text was stored.
                    navigateToSuccess()
                }

                public override fun onErrorVerified(e: Throwable, response: Response?) {
                    showRequestError(e, response)
                }
            }))
    }

    /**
     * Binds a titled row view. It should be the same for all the rows
     *
     * @param view
     * @param displayContainerId
     * @param editContainerId
     * @param rowTextResource
     * @param rowDisplayStr
     * @param pencilOnClickListener
     */
    private fun bindRow(
        view: View,
        displayContainerId: Int,
        editContainerId: Int,
        rowTextResource: Int,
        rowDisplayStr: String?,
        pencilOnClickListener: View.OnClickListener?,
    ) {
        // Resolves the title resource to text and delegates, so every row goes through the same
        // binding rules in bindRowViews.
        bindRowViews(
            view,
            displayContainerId,
            editContainerId,
            getString(rowTextResource),
            rowDisplayStr,
            pencilOnClickListener,
        )
    }

    /**
     * @param view
     * @param displayContainerId
     * @param editContainerId
     * @param titleText
     * @param rowDisplayStr
     * @param pencilOnClickListener
     */
    private fun bindRowViews(
        view: View,
        displayContainerId: Int,
        editContainerId: Int,
        titleText: String?,
        rowDisplayStr: String?,
        pencilOnClickListener: View.OnClickListener?,
    ) {
        val containerView: LinearLayout
        // The row container is forced visible, since rows may start hidden in the layout; a
        // missing id throws here.
        containerView = view.findViewById(displayContainerId)!!
        containerView.visibility = View.VISIBLE
        val titleForTextView: TextView
        titleForTextView =
            containerView.findViewById(R.id.title)!!
        // A null title hides the title view entirely; bank-account rows pass the account nickname
        // as title, so a null nickname hides it.
        if (titleText != null) {
            titleForTextView.text = titleText
            titleForTextView.visibility = View.VISIBLE
        } else {
            // no text.
            titleForTextView.visibility = View.GONE
        }
        // A null display string leaves the description view with whatever text and listener it had
        // before.
        if (rowDisplayStr != null) {
            val dispalyStrForTextView: TextView
            dispalyStrForTextView =
                containerView.findViewById(R.id.description)!!
            dispalyStrForTextView.text = rowDisplayStr
            // Any display text containing "Add" is treated as a prompt for missing data: it is
            // coloured as a prompt and tapping it runs the same action as the pencil. Other text
            // gets the value colour and a tap does nothing.
            if (rowDisplayStr.contains("Add")) {
                dispalyStrForTextView.setTextColor(
                    resources.getColor(
                        R.color.review_row_prompt_text,
                    ),
                )
                dispalyStrForTextView.setOnClickListener { v: View? -> pencilOnClickListener?.onClick(v) }
            } else {
                dispalyStrForTextView.setTextColor(
                    resources.getColor(
                        R.color.review_row_value_text,
                    ),
                )
                dispalyStrForTextView.setOnClickListener { v: View? -> onNoOpClicked(v) }
            }
        }
        // With no pencil action the edit icon is made INVISIBLE rather than GONE, so it keeps its
        // space and the rows stay aligned.
        if (pencilOnClickListener == null) {
            containerView.findViewById<View>(editContainerId)!!.visibility = View.INVISIBLE
        } else {
            containerView.findViewById<View>(editContainerId)!!
                .setOnClickListener(pencilOnClickListener)
        }
    }

    /**
     * Replaces any prompt listener left from an earlier binding of the same row.
     */
    private fun onNoOpClicked(v: View?) {
        // don't do anything
    }

    /**
     * Syncs the selected receipts to the expense of the data holder.
     */
    private fun syncReceiptsToExpense() {
        // Guarantees an expense exists in the holder so receipts have somewhere to go; when the
        // holder itself is null nothing is created.
        if (reimbursementData?.expense == null) {
            reimbursementData?.expense = Expense()
        }
        val currentReceipts = reimbursementData?.expense?.receipts

        // When the holder's expense already has receipts, that same list is cleared and refilled
        // in place with the selection; the adapter built in bindReceiptList wraps this list, so it
        // sees the change.
        if (currentReceipts != null && reimbursementData?.expense?.receipts?.size!! > 0) {
            reimbursementData?.expense?.receipts?.clear()
            // Each early return still writes the holder back to the view model before leaving.
            if (reimbursementData == null) {
                viewModel.holder.value =
                    reimbursementData
                return
            }
            reimbursementData?.expense ?: run {
                viewModel.holder.value =
                    reimbursementData
                return
            }
            reimbursementData?.expense?.receipts ?: run {
                viewModel.holder.value =
                    reimbursementData
                return
            }

            reimbursementData?.expense?.receipts?.addAll(selectedReceipts)

            viewModel.holder.value =
                reimbursementData
            return
        }
        // When the expense had no receipt list or an empty one, a fresh list holding a copy of the
        // selection is assigned instead.
        val newReceipts: MutableList<Receipt> = ArrayList()
        newReceipts.addAll(selectedReceipts)
        reimbursementData?.expense?.receipts = newReceipts

        // Publishing the holder lets other steps and later rebinds see the updated receipts.
        viewModel.holder.value =
            reimbursementData
    }

    private fun bindSubmitButton(view: View) {
        // Wired once per view creation; every tap goes through onSubmitRequested.
        submitButton = view.findViewById(R.id.review_submit_button)!!
        submitButton.setOnClickListener { onSubmitClicked(it) }
    }

    private fun onSubmitClicked(view: View) {
        onSubmitRequested()
    }

    /**
     * Shows a dialog if the product requires confirmation otherwise it submits the reimbursement
     */
    private fun onSubmitRequested() {
        // The certification dialog appears only when the product's rule requires a digital
        // signature; with no product, no rule or no signature requirement, the submit starts at
        // once.
        if (reimbursementData?.product != null) {
            val product = reimbursementData?.product!!
            val rule = ZaldatixApplication.getProductRules(product.id)
            if (rule != null) {
                if (rule.reimbursementsDigitalSignatureRequired) {
                    // If they have a terms doc, show a confirmation dialog
                    val analyticsHelper =
                        AnalyticsHelper.getInstance()
                    // The analytics state for the overlay records the page shown before it, then
                    // previousPage is moved to the overlay so the next screen reports the overlay
                    // as its previous page.
                    val previousPath = BaseActivity.previousPage

                    val params = mapOf(
                        Pair("pd.content.siteSectionL1", "payments"),
                        Pair("pd.content.siteSectionL2", "pay yourself"),
                        Pair("pd.content.previouspage", "examplefin:examplefin app:" + previousPath),
                    )
                    analyticsHelper.trackState(
                        "examplefin:examplefin app:payments:pay yourself:submit confirmation overlay",
                        HashMap(params),
                    )
                    BaseActivity.previousPage =
                        "payments:pay yourself:submit confirmation overlay"

                    // The dialog's buttons map to onSubmitConfirmed and onSubmitDeclined;
                    // submission happens only through the accept path.
                    MaterialDialog.Builder(requireActivity())
                        .content(R.string.submit_certification)
                        .positiveText(R.string.accept)
                        .onPositive { dialog: MaterialDialog, which: DialogAction ->
                            onSubmitConfirmed(
                                dialog,
                                which,
                            )
                        }
                        .negativeText(R.string.decline)
                        .onNegative { dialog: MaterialDialog, which: DialogAction ->
                            onSubmitDeclined(
                                dialog,
                                which,
                            )
                        }
                        .build().show()
                    // Returning here leaves the submit to the dialog's accept button.
                    return
                }
            }
        }
        refreshReview()
    }

    /**
     * Starts the process of submitting the expense
     *
     * @param dialog
     * @param which
     */
    private fun onSubmitConfirmed(dialog: MaterialDialog?, which: DialogAction?) {
        // Tracks the accept button of the certification overlay, then starts the same submit path
        // used when no certification is needed.
        val declineText = Pair("pd.actions.linkName", "examplefin app:link:accept")
        val declineLinks = HashMap(
            mapOf(
                declineText,
                Pair("pd.content.siteSectionL1", "payments"),
                Pair("pd.content.siteSectionL2", "pay yourself"),
                Pair("pd.content.pageName", "examplefin:examplefin app:payments:pay yourself:submit confirmation overlay"),
            ),
        )
        AnalyticsHelper.getInstance().trackAction("link", declineLinks)

        refreshReview()
    }

    /**
     * Dismisses without doing anything
     *
     * @param dialog
     * @param which
     */
    private fun onSubmitDeclined(dialog: MaterialDialog, which: DialogAction?) {
        // Tracks the decline button; the dialog closes and nothing is submitted or changed.
        val declineText = Pair("pd.actions.linkName", "examplefin app:link:decline")
        val declineLinks = HashMap(
            mapOf(
                declineText,
                Pair("pd.content.siteSectionL1", "payments"),
                Pair("pd.content.siteSectionL2", "pay yourself"),
                Pair("pd.content.pageName", "examplefin:examplefin app:payments:pay yourself:submit confirmation overlay"),
            ),
        )
        AnalyticsHelper.getInstance().trackAction("link", declineLinks)
        dialog.dismiss()
    }

    override fun onDestroy() {
        // Disposing the tracked requests stops pending expense and reimbursement callbacks from
        // touching the destroyed fragment.
        requestDisposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun bindAccountRow(view: View) {
        // The payment-method row never shows its divider.
        val linearLayout = view.findViewById<LinearLayout>(R.id.review_row_payment_method)!!
        val divider = linearLayout.findViewById<MaterialDivider>(R.id.divider)!!
        divider.visibility = View.GONE
        // With no bank account the payout is a paper check: the method row has no pencil, and the
        // mailing address row shows the participant's full name and formatted address with a
        // pencil to edit the profile.
        if (reimbursementData?.bankAccount == null) {
            // PAPERCHECK FLOW
            bindRow(
                view,
                R.id.review_row_payment_method,
                R.id.edit_icon,
                R.string.review_label_payment_method,
                getString(R.string.payment_method_paper_check),
                null,
            )
            // Without a loaded participant the mailing address row is left unbound.
            if (ZaldatixApplication.getParticipant() != null) {
                val accountProfile = ZaldatixApplication.getParticipant()
                val profileAddr = StringTools.formatAddress(accountProfile.address)
                bindRow(
                    view,
                    R.id.review_row_pay_to,
                    R.id.edit_icon,
                    R.string.review_label_mailing_address,
                    StringTools.formatFullName(accountProfile.name) + "\n" + profileAddr,
                ) { view: View ->
                    onAddressEditClicked(
                        view,
                    )
                }
            }
        } else {
            // Is account selected.
            bindRow(
                view,
                R.id.review_row_payment_method,
                R.id.edit_icon,
                R.string.review_label_payment_method,
                getString(R.string.payment_method_direct_deposit),
                null,
            )
            // For direct deposit the pay-to row shows the account nickname as title and the masked
            // account number as text; the pencil to edit the amount is added only when autoSubmit
            // is true.
            var amountClick: View.OnClickListener? = null
            if (reimbursementData != null && reimbursementData?.bankAccount != null) {
                val checking = reimbursementData!!.bankAccount?.nickname
                val maskedAccountNumber = StringTools.maskAllButLast4(reimbursementData!!.bankAccount?.account)
                if (reimbursementData == null || reimbursementData?.autoSubmit == true) {
                    amountClick =
                        View.OnClickListener { v: View -> onAmountRowClicked(v) }
                }
                bindRowViews(
                    view,
                    R.id.review_row_pay_to,
                    R.id.edit_icon,
                    checking,
                    maskedAccountNumber,
                    amountClick,
                )
            }
        }
    }

    /**
     * Handles the click for editing the address row
     *
     * @param view
     */
    private fun onAddressEditClicked(view: View) {
        val address = Pair("pd.actions.linkName", "examplefin app:icon:edit:address")
        val addressLinks = HashMap(
            mapOf(
                address,
                Pair("pd.content.siteSectionL1", "payments"),
                Pair("pd.content.siteSectionL2", "pay yourself"),
                Pair("pd.content.pageName", "examplefin:examplefin app:payments:pay yourself:review reimbursement"),
            ),
        )
        AnalyticsHelper.getInstance().trackAction("link", addressLinks)
        // The profile screen is opened with an ORIGIN extra set to "WEBVIEW" and its result comes
        // back to onAccountProfileResult.
        val i =
            Intent(activity, ProfileActivity::class.java)
        i.putExtra("ORIGIN", "WEBVIEW")
        accountProfileLauncher.launch(i)
    }

    /**
     * Handles the click for editing the amount row
     *
     * @param view
     */
    private fun onAmountRowClicked(view: View?) {
        val addAmount =
            Pair("pd.actions.linkName", "examplefin app:icon:edit:reimbursement amount")
        val addAmountLinks = HashMap(
            mapOf(
                addAmount,
                Pair("pd.content.siteSectionL1", "payments"),
                Pair("pd.content.siteSectionL2", "pay yourself"),
                Pair("pd.content.pageName", "examplefin:examplefin app:payments:pay yourself:review reimbursement"),
            ),
        )
        AnalyticsHelper.getInstance().trackAction("link", addAmountLinks)
        // Opens the amount step in edit mode, logged under that fragment's log tag, so the user
        // returns here after changing the amount.
        val exiting = ReimbursementExpenseAmountFragment.Companion
        val fragment = exiting.newInstance()
        val args = Bundle()
        args.putBoolean("ARG_EXIT_ON_NEXT", true)
        args.putInt("ARG_PROGRESS_VALUE", PROGRESS_VALUE)
        fragment.arguments = args
        replaceFragment(fragment, exiting.getLogTag())
    }

    /**
     * Updates the expense
     *
     * @param expense
     */
    private fun updateExpense(expense: Expense) {
        // Uses the base class container noted on requestDisposables rather than requestDisposables
        // itself.
        addDisposable(
            ZaldatixApplication.getZaldatixApi().updateExpense(
                ZaldatixApplication.getParticipantId(), expense,
            ).subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread(),
                ).subscribeWith(object : ResponseSubscriber<ExpenseResponse>() {
                    // Handled the same way as a newly posted expense: success filters and links
                    // receipts, a failed status closes the progress dialog and shows the server
                    // message.
                    public override fun onNextVerified(expenseResponse: ExpenseResponse) {
                        if (expenseResponse.status.isSuccess) {
                            val selectedReceipts =
                                excludeLinkedReceipts(expenseResponse.expense.id.toLong(), expense.receipts)
                            saveExpenseAndLinkReceipts(expenseResponse, selectedReceipts)
                        } else {
                            dismissProgressDialog()
                            BaseActivity.showSimpleDialog(activity, expenseResponse.status.message)
                        }
                    }

                    public override fun onErrorVerified(e: Throwable, response: Response?) {
                        showRequestError(e, response)
                    }
                }),
        )
    }

    /**
     * Updates the layout for the list based on the product
     *
     * @param view
     */
    private fun updateLayoutForProduct(view: View) {
        var handled = false
        // Only a known non-notional product gets the account layout; a notional product or a
        // missing product both fall through to the notional layout.
        if (reimbursementData?.product != null) {
            if (!DerivedProduct.isNotional(reimbursementData?.product!!)) {
                LOGGER.debug("isNotionl")
                // It's not NOTIONAL, so we're showing the HSA layout.
                bindAmountRow(view)
                view.findViewById<LinearLayoutCompat>(R.id.review_section_account)!!.visibility =
                    View.VISIBLE
                view.findViewById<LinearLayoutCompat>(R.id.review_section_notional)!!.visibility =
                    View.GONE
                bindHsaFields(view.findViewById(R.id.review_section_account)!!)
                handled = true
            }
        }
        if (!handled) {
            LOGGER.debug("isNotionl 1")
            // Notional layout: amount, date, patient and expense type rows, then the provider row
            // inside the notional section with its divider hidden and the receipt list with its
            // divider shown.
            bindAmountRow(view)
            bindDateAndPatientRows(view)
            view.findViewById<LinearLayoutCompat>(R.id.review_section_account)!!.visibility =
                View.GONE
            view.findViewById<LinearLayoutCompat>(R.id.review_section_notional)!!.visibility =
                View.VISIBLE
            val notional = view.findViewById<LinearLayoutCompat>(R.id.review_section_notional)!!
            // BIND PROVIDER FOR NOTIONAL PURPOSES
            bindPayeeRow(notional, true)
            bindReceiptList(view, false)
        }

        // restore the expanded state of the expansionLayout
        val holder: ReimbursementDataHolder? =
            viewModel.holder.value
        if (holder != null && holder.optionalDetailsExpanded) {
            LOGGER.debug("animating expansionLayout view height {}", expansionHeight)
            expansionLayout.j(true)
            UIUtils.setLayoutHeight(expansionLayout, expansionHeight)
        }
    }

    /**
     * Builds an expense
     *
     * @return Expense
     */
    fun buildExpense(): Expense {
        // The holder's existing expense is reused and mutated in place, so its id and receipts
        // survive; a new Expense is made only when none exists.
        val expense = reimbursementData?.expense ?: Expense()
        expense.paymentType = PaymentType.REIMBURSEMENT.name
        expense.amount = reimbursementData?.amount
        expense.participantId = ZaldatixApplication.getParticipantId()
        // The entered start date becomes the expense date; with none entered, the current time.
        if (StringUtils.isNotEmpty(reimbursementData?.date)) {
            expense.date = reimbursementData?.date
        } else {
            expense.date = TimestampTools.formatDateIso(Calendar.getInstance().time)
        }
        expense.amount = reimbursementData?.amount
        expense.paymentStatusType = PaymentStatusType.UNPAID.name

        // Recipient and dependent are set only for notional products that have a dependent; for
        // other products any values already on a reused expense remain.
        if (reimbursementData?.product != null) {
            // notional add
            if (DerivedProduct.isNotional(reimbursementData?.product!!)) {
                if (reimbursementData?.dependent != null) {
                    expense.recipient = Recipient.from(
                        reimbursementData?.dependent,
                    )
                    expense.dependent = reimbursementData?.dependent
                }
            }
        }
        // A null payee, expense type or end date leaves the reused expense's existing value in
        // place, while description is always overwritten, even with null.
        if (reimbursementData?.payee != null) {
            expense.payee = reimbursementData?.payee
        }
        expense.description = reimbursementData?.description
        if (StringUtils.isNotEmpty(reimbursementData?.expenseType)) {
            // The holder's expense type string is mapped through ExpenseType and stored by its
            // enum name.
            expense.expenseType = ExpenseType.getExpenseType(reimbursementData?.expenseType).name
        }
        if (StringUtils.isNotEmpty(reimbursementData?.endDate)) {
            expense.endDate = reimbursementData?.endDate
        }
        return expense
    }

    val datesText: String
        /**
         * Gets the dates of service text
         *
         * @return Display String
         */
        get() {
            // A start date with an end date gives "start - end", each converted from ISO to US
            // format; a start date alone gives one date; no start date gives the add-dates prompt,
            // which contains text picked up by bindRowViews' prompt check only if its string does.
            val dateOfServiceText: String
            if (reimbursementData?.date != null) {
                if (reimbursementData?.endDate != null) {
                    val start = (reimbursementData?.date)
                    dateOfServiceText = TimestampTools.convertIsoToUs(start!!) + " - " +
                        TimestampTools.convertIsoToUs(reimbursementData?.endDate!!)
                } else {
                    val date = (reimbursementData?.date)
                    dateOfServiceText = TimestampTools.convertIsoToUs(date!!)
                }
            } else {
                dateOfServiceText = getString(R.string.review_add_dates_of_service)
            }
            return dateOfServiceText
        }

    val expenseTypeText: String
        get() {
            // Builds "type / description" from display text: a missing half is replaced by the
            // not-provided text, so a type without a description gives "Type / " plus that text.
            var category = ""
            if (reimbursementData?.expenseType != null) {
                val typeStr = TextUtils.toDisplayText(reimbursementData?.expenseType)
                if (reimbursementData?.description != null) {
                    val desc =
                        TextUtils.toDisplayText(reimbursementData?.description)
                    category = "$typeStr / $desc"
                } else {
                    category = "$typeStr / " + getString(R.string.not_provided)
                }
            } else if (reimbursementData?.description != null) {
                val desc =
                    TextUtils.toDisplayText(reimbursementData?.description)
                category = getString(R.string.not_provided) + " / " + desc
            } else {
                // With neither value set, the description half is whatever TextUtils.toDisplayText
                // returns for null.
                val desc =
                    TextUtils.toDisplayText(
                        reimbursementData?.description,
                    )
                category = getString(R.string.not_provided) + " / " + desc
            }

            return category
        }

    /**
     * Binds the amount row and the product.
     *
     * @param v
     */
    fun bindAmountRow(v: View) {
        // bind for info
        var productName = ""
        // An empty product name is shown when no product is set.
        if (reimbursementData != null && reimbursementData?.product != null) {
            productName =
                DerivedProduct.getDisplayName(
                    reimbursementData?.product!!,
                )
        }
        // The product row has no pencil, since the product cannot be changed from here.
        bindRow(
            v,
            R.id.review_account_section,
            R.id.edit_icon,
            R.string.review_label_account,
            productName,
            null,
        )
        val amountString: String = getString(R.string.review_label_amount)
        val amount = reimbursementData?.amount
        // The amount row is bound only when an amount exists; otherwise it keeps its layout
        // defaults.
        if (amount != null) {
            bindRow(
                v,
                R.id.review_amount_section,
                R.id.edit_icon,
                R.string.review_label_amount,
                StringTools.formatCurrency(amount),
            ) { v: View -> onAmountRowClicked(v) }
        }
        // The payment-method and pay-to rows follow the amount, so both layouts show payout
        // details.
        bindAccountRow(v)
    }

    /**
     * Binds the Date of service patient and expense type rows of the view.
     *
     * @param v
     */
    fun bindDateAndPatientRows(v: View) {
        // The dates row here has the same pencil behaviour as in the account layout.
        bindRow(
            v,
            R.id.review_row_dates_of_service,
            R.id.edit_icon,
            R.string.review_label_dates_of_service,
            datesText,
        ) { view: View -> onDatesOfServiceEditClicked(view) }
        val patientText: String
        // The patient row shows the dependent's full name or the not-provided text; a dependent
        // with a null name throws.
        patientText = if (reimbursementData?.dependent == null) {
            getString(R.string.not_provided)
        } else {
            StringTools.formatFullName(reimbursementData?.dependent?.name!!)
        }
        bindRow(
            v,
            R.id.review_row_patient,
            R.id.edit_icon,
            R.string.review_label_patient,
            patientText,
        ) { view: View -> onPatientEditClicked(view) }
        bindRow(
            v,
            R.id.review_expense_type_section,
            R.id.edit_icon,
            R.string.review_label_expense_type,
            expenseTypeText,
        ) { view: View -> onExpenseTypeEditClicked(view) }
    }

    override fun onReimbursementDataReceived(data: ReimbursementDataHolder?) {
        super.onReimbursementDataReceived(data)
        LOGGER.debug("begin reimbursementData review {}", data)
        // Order matters: the data must be stored first because both calls read it, and
        // clearViewCacheForLayout must set expansionLayout before updateLayoutForProduct restores
        // the panel state.
        reimbursementData = data
        setTitleText(data?.selfPayLabel)

        clearViewCacheForLayout(rootView)
        updateLayoutForProduct(rootView)
    }

    /**
     * Binds the provider row.
     *
     * @param v
     */
    fun bindPayeeRow(v: View, isOptional: Boolean) {
        // An empty or missing payee name shows the add-provider prompt, which then acts as a tap
        // target for the provider step if it contains "Add".
        val providerName: String? =
            if (StringUtils.isEmpty(reimbursementData?.payee?.name)) {
                getString(R.string.review_add_provider)
            } else {
                reimbursementData?.payee?.name
            }
        bindRow(
            v,
            R.id.review_row_provider,
            R.id.edit_icon,
            R.string.provider_title,
            providerName,
        ) { providerEditView: View -> onProviderEditClicked(providerEditView) }
        // The optional flag only hides the provider row's divider; the row is bound the same way
        // in both layouts.
        if (isOptional) {
            val relativeLayout = v.findViewById<LinearLayout>(R.id.review_row_provider)!!
            val divider = relativeLayout.findViewById<MaterialDivider>(R.id.divider)!!
            divider.visibility = View.GONE
        }
    }

    fun bindReceiptList(v: View, isOptional: Boolean) {
        LOGGER.debug(
            "receipt recycler view {}, ",
            v.findViewById<View>(R.id.review_receipts_section) == null,
        )
        val view = v.findViewById<LinearLayout>(R.id.review_receipts_section)!!
        val recyclerView = view.findViewById<RecyclerView>(R.id.receipt_list)!!
        // The receipts section is forced visible in both layouts.
        v.findViewById<LinearLayout>(R.id.review_receipts_section)!!.visibility = View.VISIBLE
        if (isOptional) {
            val relativeLayout = v.findViewById<LinearLayout>(R.id.review_receipts_section)!!
            val divider = relativeLayout.findViewById<MaterialDivider>(R.id.divider)!!
            divider.visibility = View.GONE
        }
        // Precondition: the holder must have an expense with a non-null receipt list, or this
        // throws before the adapter is built.
        reimbursementData?.expense?.receipts?.size!!
        LOGGER.debug("receipt size {}", reimbursementData?.expense?.receipts?.size)
        val fragmentActivity = requireActivity()
        val receipts = reimbursementData?.expense?.receipts
        // Adding opens the receipt picker for the current expense; tapping a receipt asks for
        // confirmation before removing it.
        val receiptCallback = object : ReviewReceiptsAdapter.ReceiptCallback {
            override fun onAddClick() {
                val zaldatixLink =
                    Pair("pd.actions.linkName", "examplefin app:icon:edit:receipts")
                val zaldatixLinkLinks = HashMap(
                    mapOf(
                        zaldatixLink,
                        Pair("pd.content.siteSectionL1", "payments"),
                        Pair("pd.content.siteSectionL2", "pay yourself"),
                        Pair("pd.content.pageName", "examplefin:examplefin app:payments:pay yourself:review reimbursement"),
                    ),
                )
                AnalyticsHelper.getInstance().trackAction("link", zaldatixLinkLinks)
                // The picker receives the whole current expense as JSON and is told to attach
                // picks to a new expense; its result returns to onReceiptsPickerResult.
                val intent = Intent(activity, BillpayExpenseReceiptsActivity::class.java)
                val dataHolder: ReimbursementDataHolder? =
                    reimbursementData
                val expense = (dataHolder?.expense)
                intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(expense!!))
                intent.putExtra("EXTRA_ATTACH_TO_NEW_EXPENSE", true)
                receiptFolderLauncher.launch(intent)
            }

            override fun onReceiptClick(pos: Int, receipt: Receipt) {
                showConfirmDialogWithPositive(
                    getString(R.string.remove_receipt_confirmation),
                ) { dialog: MaterialDialog, which: DialogAction ->
                    removeReceipt(
                        pos,
                        dialog,
                        which,
                    )
                }
            }
        }
        // The adapter wraps the holder's receipt list, so in-place changes made by
        // syncReceiptsToExpense and removeReceipt show after a notify.
        receiptRecyclerAdapter =
            ReviewReceiptsAdapter(
                fragmentActivity,
                receipts,
                receiptCallback,
            )
        // Receipts are laid out as a grid three columns wide.
        recyclerView.layoutManager = GridLayoutManager(requireActivity(), 3)
        recyclerView.adapter = receiptRecyclerAdapter
        receiptRecyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Removes the receipt once the user confirmed the removal
     *
     * @param position the receipt location in the datahodler
     */
    private fun removeReceipt(position: Int, dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
        // Removal goes by index into the holder's receipt list; an index at or beyond its size is
        // ignored.
        if (reimbursementData?.expense?.receipts != null &&
            reimbursementData?.expense?.receipts?.size!! > position
        ) {
            reimbursementData?.expense?.receipts?.removeAt(position)
            // The adapter gets an item-removed event one position after the index, then a full
            // data-changed event that redraws everything.
            receiptRecyclerAdapter.notifyItemRemoved(position + 1)
            receiptRecyclerAdapter.notifyDataSetChanged()
        }
    }

    private lateinit var receiptRecyclerAdapter: ReviewReceiptsAdapter

    /**
     * The reimbursement was submitted successfully - show the success screen
     *
     */
    fun navigateToSuccess() {
        // Progress is set to 100 and the entire back stack is popped inclusively, so back
        // navigation cannot return to the review or edit steps after a successful submission.
        viewModel.setProgress(100)
        val fm = requireActivity().supportFragmentManager
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val exiting = ReimbursementSuccessFragment.Companion
        showFragmentByTag(
            exiting.newInstance(),
            exiting.getTag(),
            ReimburseActivity.TAG,
        )
    }

    /**
     * Finds the expansion layout for the product type, measures its height and attaches the expansion listener.
     */
    fun clearViewCacheForLayout(view: View) {
        // The notional section and the account section each hold their own expansion layout, so
        // the one matching the current product is chosen before measuring and listening.
        if (reimbursementData != null && reimbursementData?.isNotionalProduct() == true) {
            val parentView = view.findViewById<LinearLayoutCompat>(R.id.review_section_notional)!!
            expansionLayout = parentView.findViewById(R.id.review_expansion_layout)!!
        } else {
            val parentView = view.findViewById<LinearLayoutCompat>(R.id.review_section_account)!!
            expansionLayout = parentView.findViewById(R.id.review_expansion_layout)!!
        }

        val expanstionRelativeLayout =
            expansionLayout.findViewById<LinearLayoutCompat>(R.id.review_expansion_content)!!
        val vto = expanstionRelativeLayout.viewTreeObserver
        // The height is taken after the next layout pass, as half of the root view's height: a
        // root 1200 pixels tall gives an expansionHeight of 600.
        vto.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val obs = view.viewTreeObserver
                    obs.removeOnGlobalLayoutListener(this)
                    expansionHeight = view.height / 2
                }
            },
        )
        expansionLayout.q(expansionLayoutListener)
        expansionLayout.g(
            expansionLayoutListener,
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with data is handled here; any other result goes to the superclass.
        if (data == null || requestCode != 1) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        LOGGER.debug("onActivityResult")

        // Handles a picked receipt list like onReceiptsPickerResult does, but without the
        // upload-success analytics.
        if (data.hasExtra("EXTRA_SELECTED_RECEIPTS")) {
            LOGGER.debug("onActivityResult selectedReceipt")
            val selectedReceiptsStr = data.getStringExtra("EXTRA_SELECTED_RECEIPTS")
            LOGGER.debug("receipt string {}", selectedReceiptsStr)
            val receipts =
                StringTools.fromJson(
                    selectedReceiptsStr!!,
                    ReceiptsResponse::class.java,
                ).receipts
            selectedReceipts.clear()
            selectedReceipts.addAll(receipts)
            LOGGER.debug("receipt size {}", receipts.size)
            syncReceiptsToExpense()
            receiptRecyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Page analytics record the previously shown page, then previousPage is set to this review
        // page for the next screen.
        val analyticsHelper = AnalyticsHelper.getInstance()
        val previousPath = BaseActivity.previousPage

        val params = mapOf(
            Pair("pd.content.siteSectionL1", "payments"),
            Pair("pd.content.siteSectionL2", "pay yourself"),
            Pair("pd.content.previouspage", "examplefin:examplefin app:" + previousPath),
        )
        analyticsHelper.trackState(
            "examplefin:examplefin app:payments:pay yourself:review reimbursement",
            HashMap(params),
        )
        BaseActivity.previousPage = "payments:pay yourself:review reimbursement"
        rootView = inflater.inflate(R.layout.fragment_review_reimbursement, container, false)
        // Views and the submit button are bound before the launchers and listener exist, so
        // binding must not depend on them.
        bindViews(rootView)
        bindSubmitButton(rootView)
        // Both result launchers are registered on every view creation, before the fragment reaches
        // STARTED, which registerForActivityResult requires.
        accountProfileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            this.onAccountProfileResult(
                result,
            )
        }
        receiptFolderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            this.onReceiptsPickerResult(
                result,
            )
        }
        // The listener must exist before clearViewCacheForLayout runs, since that method attaches
        // it to the expansion layout.
        expansionLayoutListener =
            ExpansionLayout.Listener { expansionLayout: ExpansionLayout, expanded: Boolean ->
                onExpansionToggled(
                    expansionLayout,
                    expanded,
                )
            }
        return rootView
    }

    fun submitReimbursement(expense: Expense) {
        // The expense passed in is the saved one returned by the server, so the reimbursement
        // carries the server's expense id.
        postReimbursement(expense, buildReimbursement(expense))
    }

    companion object {
        val TAG = "ReimbursementReviewFragment"
        /**
         * Progress value passed to each edit step opened from this page, equal to
         * getDefaultProgressValue.
         */
        private val PROGRESS_VALUE = 95
        val LOGGER: Logger = LoggerFactory.getLogger(
            ReimbursementReviewFragment.javaClass,
        )

        /**
         * The fragment takes no arguments, so creation is a plain constructor call.
         */
        @JvmStatic
        fun newInstance(): ReimbursementReviewFragment {
            return ReimbursementReviewFragment()
        }
    }
}
