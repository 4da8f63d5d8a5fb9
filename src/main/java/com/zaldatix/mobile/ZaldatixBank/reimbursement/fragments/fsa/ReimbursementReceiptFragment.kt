/*
 * Runs the receipts step of a reimbursement flow. It shows the expense's receipts in a horizontal
 * list, lets the user add receipts through a separate activity and delete them after confirming,
 * and then moves on to the expense amount step. Data arrives in onReimbursementDataReceived, which
 * stores the holder, seeds selectedReceipts, builds the adapter and sets the continue button. That
 * path uses the lateinit views, so onCreateView must have run first. selectedReceipts is the same
 * list object the adapter shows, and the continue button posts the holder to the view model before
 * navigating.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.fsa

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ob.ws.dom.Expense
import com.ob.ws.dom.Receipt
import com.ob.ws.dom.message.ReceiptsResponse
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.fragment.BillpayExpenseReceiptsActivity
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity
import com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters.ReviewReceiptPlaceHolderAdapter
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.BaseStepFlowFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.ReimbursementExpenseAmountFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.model.ReimbursementDataHolder
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import kotlin.jvm.JvmStatic

class ReimbursementReceiptFragment : BaseStepFlowFragment() {
    private lateinit var receiptRecyclerView: RecyclerView
    private lateinit var continueBtn: Button
    private lateinit var receiptRecyclerAdapter: ReviewReceiptPlaceHolderAdapter
    private lateinit var errorView: TextView
    private var dataHolder: ReimbursementDataHolder? = null

    override fun getDefaultProgressValue(): Int = 42

    /** List of Receipts in the currently edited [Expense] */
    private var selectedReceipts: MutableList<Receipt> = mutableListOf()

    override fun getTitle(): String = getString(R.string.reimburse_title_02)

    /**
     * Calling this before onCreateView throws UninitializedPropertyAccessException, because
     * setupAdapter and updateContinueButton read views assigned there. When the expense is not
     * new, or has no receipts, selectedReceipts keeps whatever it already held.
     */
    override fun onReimbursementDataReceived(reimbursementData: ReimbursementDataHolder?) {
        super.onReimbursementDataReceived(reimbursementData)
        logger.debug("begin reimbursementData {}", reimbursementData)
        dataHolder = reimbursementData
        setTitleText(reimbursementData?.selfPayLabel)
        // A null holder or a null flag compares unequal to true, so both count as not new.
        if (dataHolder?.newExpense == true) {
            val expense = dataHolder?.expense
            if (expense != null && expense.receipts.isNotEmpty()) {
                selectedReceipts.clear()
                // This copies the receipt references into the fragment's own list, so later edits
                // to selectedReceipts do not touch expense.receipts until syncReceiptsToExpense
                // runs.
                selectedReceipts.addAll(expense.receipts)
            }
        }

        setupAdapter()
        updateContinueButton()
    }

    override fun isTitleEnabled(): Boolean {
        return true
    }

    // pushes the update back to main
    fun publishData() {
        // postValue hands the same holder instance to LiveData, which delivers it to observers
        // later on the main thread.
        viewModel.holder.postValue(dataHolder)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun goToExpenseAmount() {
        // When exitOnNext is set, popBackStackTo is called with this fragment's TAG instead of
        // pushing the amount step onto the stack.
        if (exitOnNext) {
            popBackStackTo(TAG)
        } else {
            AnalyticsHelper.getInstance().trackMobileCoreAction(
                "link", HashMap(mapOf(
                    "pd.actions.linkName" to "zaldatix bank app:button:next",
                    "pd.content.siteSectionL1" to "payments",
                    "pd.content.siteSectionL2" to "pay yourself", "pd.content.siteSectionL3" to "receipt",
                    "pd.content.pageName" to "zaldatix:zaldatix bank app:payments:pay yourself:receipt:add receipts"
                ))
            )
            val surgeryExpenseAmountFragment = ReimbursementExpenseAmountFragment.newInstance()
            showFragmentByTag(surgeryExpenseAmountFragment, ReimbursementExpenseAmountFragment.getLogTag(), ReimburseActivity.ACTIVITY_STACK)
        }
    }

    /**
     * Each call builds a new adapter over the selectedReceipts list object. Because the list is
     * always changed in place with clear and addAll, the adapter reflects those changes after a
     * notify call.
     */
    fun setupAdapter() {
        val ctx = requireActivity()
        val receiptCallback = object : ReviewReceiptPlaceHolderAdapter.ReceiptCallback {
            override fun onAddClick() {
                AnalyticsHelper.getInstance().trackMobileCoreAction(
                    "link", HashMap(mapOf(
                        "pd.actions.linkName" to "zaldatix bank app:icon:add receipt",
                        "pd.content.siteSectionL1" to "payments",
                        "pd.content.siteSectionL2" to "pay yourself", "pd.content.siteSectionL3" to "receipt",
                        "pd.content.pageName" to "zaldatix:zaldatix bank app:payments:pay yourself:receipt:add receipts"
                    ))
                )
                val intent = Intent(activity, BillpayExpenseReceiptsActivity::class.java)
                // This needs a holder with a non-null expense, otherwise the !! throws
                // NullPointerException.
                val copy = dataHolder?.expense!!
                // The expense travels as JSON. Request code 1 is the only code onActivityResult
                // handles for the returned receipts.
                intent.putExtra("EXTRA_EXPENSE", StringTools.toJson(copy))
                intent.putExtra("EXTRA_ATTACH_TO_NEW_EXPENSE", true)
                startActivityForResult(intent, 1)
            }

            override fun onReceiptClick(pos: Int, receipt: Receipt) {
                val title = getString(R.string.confirmation_delete_receipt_action)
                showConfirmDialogWithPositive(title) { dialog: MaterialDialog, which: DialogAction ->
                    dialog.dismiss()
                    AnalyticsHelper.getInstance().trackMobileCoreAction(
                        "link", HashMap(mapOf(
                            "pd.actions.linkName" to "zaldatix bank app:icon:delete receipt",
                            "pd.content.siteSectionL1" to "payments",
                            "pd.content.siteSectionL2" to "pay yourself", "pd.content.siteSectionL3" to "receipt",
                            "pd.content.pageName" to "zaldatix:zaldatix bank app:payments:pay yourself:receipt:add receipts"
                        ))
                    )
                    // The position must be within the expense's receipt list. For example, with 3
                    // receipts, pos 3 is ignored and nothing is removed.
                    if (dataHolder?.expense?.receipts != null && dataHolder?.expense?.receipts!!.size > pos) {
                        // Removes the receipt from the expense's list. The adapter is told
                        // separately through removeReceipt, followed by a full refresh.
                        dataHolder?.expense?.receipts?.removeAt(pos)
                        receiptRecyclerAdapter.removeReceipt(pos)
                        receiptRecyclerAdapter.notifyDataSetChanged()
                        updateContinueButton()
                    }
                }
            }
        }
        receiptRecyclerAdapter = ReviewReceiptPlaceHolderAdapter(ctx, selectedReceipts, receiptCallback)
        setupRecyclerView()
    }

    /**
     * Updates the [.selectedReceipts] in the [.dataHolder]
     */
    private fun syncReceiptsToExpense() {
        // An empty Expense is created when none exists. If dataHolder is null, the safe calls make
        // the whole method change nothing except setting the LiveData value to null.
        if (dataHolder?.expense == null) {
            dataHolder?.expense = Expense()
        }
        // Both branches leave the expense with the same receipts. This branch refills the existing
        // list in place, while the else branch assigns a new ArrayList when the list is null or
        // empty.
        if (dataHolder?.expense?.receipts != null && dataHolder?.expense?.receipts!!.size > 0) {
            dataHolder?.expense?.receipts?.clear()
            dataHolder?.expense?.receipts?.addAll(selectedReceipts)
            viewModel.holder.value = dataHolder
        } else {
            val receipts = ArrayList<Receipt>()
            receipts.addAll(selectedReceipts)
            dataHolder?.expense?.receipts = receipts
            viewModel.holder.value = dataHolder
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with non-null data is handled here, and resultCode is not checked.
        // Data without the receipts extra is dropped without calling super.
        if (data != null && requestCode == 1) {
            if (data.hasExtra("EXTRA_SELECTED_RECEIPTS")) {
                val currentReceipts = data.getStringExtra("EXTRA_SELECTED_RECEIPTS")!!
                val receipts = StringTools.fromJson(currentReceipts, ReceiptsResponse::class.java).receipts
                // The upload event is tracked only when the returned list is longer than the
                // current one. For example, 2 receipts before and 3 returned tracks it, while 3
                // and 3 does not.
                if (receipts.size > selectedReceipts.size) {
                    AnalyticsHelper.getInstance().trackMobileCoreAction(
                        "link", HashMap(mapOf(
                            "pd.actions.linkName" to "zaldatix bank app:link:receipts uploaded successfully",
                            "pd.content.siteSectionL1" to "payments",
                            "pd.content.siteSectionL2" to "pay yourself", "pd.content.siteSectionL3" to "receipt",
                            "pd.content.pageName" to "zaldatix:zaldatix bank app:payments:pay yourself:receipt:add receipts"
                        ))
                    )
                }
                // The returned list replaces the selection wholesale rather than being merged into
                // it.
                selectedReceipts.clear()
                selectedReceipts.addAll(receipts)
                syncReceiptsToExpense()
                receiptRecyclerAdapter.notifyDataSetChanged()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.getInstance().trackMobileCorePageAction(
            "zaldatix:zaldatix bank app:payments:pay yourself:receipt:add receipts",
            HashMap(mapOf(
                "pd.content.siteSectionL1" to "payments",
                "pd.content.siteSectionL2" to "pay yourself", "pd.content.siteSectionL3" to "receipt",
                "pd.content.previouspage" to
                if (BaseActivity.currentPage.contains("receipt:add receipts")) ""
                else "zaldatix:zaldatix bank app:" + BaseActivity.currentPage
            ))
        )

        // This is set only after the tracking call above, so that call reads the prior page.
        BaseActivity.currentPage = "payments:pay yourself:receipt:add receipts"
        val view = inflater.inflate(R.layout.fragment_reimbursement_receipt, container, false)
        continueBtn = view.findViewById<View>(R.id.btn_next_continue) as Button
        continueBtn.setOnClickListener { v: View? ->
            publishData()
            goToExpenseAmount()
        }
        receiptRecyclerView = view.findViewById<View>(R.id.receipts_list) as RecyclerView
        errorView = view.findViewById<View>(R.id.tvRecyclerViewError) as TextView
        bindViews(view)
        return view
    }

    fun setupRecyclerView() {
        // Receipts scroll horizontally, in normal left-to-right order.
        receiptRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        receiptRecyclerView.adapter = receiptRecyclerAdapter
        receiptRecyclerAdapter.notifyDataSetChanged()
    }

    /**
     * The button is only changed when the holder reports eligibility. For example, an eligible
     * holder with 0 receipts disables it and one with 1 receipt enables it. An ineligible or
     * missing holder leaves the button's state untouched.
     */
    fun updateContinueButton() {
        if (dataHolder != null) {
            if (dataHolder!!.isEligibleForReimbursement()) {
                continueBtn.isEnabled = !(selectedReceipts.size == 0)
            }
        }
    }

    companion object {
        /**
         * goToExpenseAmount passes this tag to popBackStackTo when exitOnNext is set.
         */
        val TAG = "ReimbursementReceiptFragment"
        @JvmStatic
        fun newInstance(): ReimbursementReceiptFragment {
            return ReimbursementReceiptFragment()
        }
    }
}
