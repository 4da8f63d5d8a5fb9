package com.zaldatix.mobile.ZaldatixBank.reimbursement.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.ob.ws.dom.Expense
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.AccountToReimburseFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.viewmodel.ReimburseViewModel
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools

/**
 * Hosts the "pay yourself" reimbursement step flow. The steps share this activity's
 * ReimburseViewModel; the first step (the account to reimburse from) is placed in the container,
 * each later step is pushed on the back stack by the step before it, and the progress bar follows
 * the progress the steps report.
 *
 * Extras: EXTRA_EXPENSE (an Expense as JSON) starts the flow from that expense;
 * NEW_EXPENSE_FROM_EXPENSE_JOURNAL (boolean) starts a new one from the expense journal.
 */
class ReimburseActivity : BaseActivity() {

    private lateinit var viewModel: ReimburseViewModel
    private lateinit var progressBar: LinearProgressIndicator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reimburse)
        // Fails at once if the layout lacks the bar, instead of at the first progress update.
        progressBar = findViewById<LinearProgressIndicator>(R.id.progress_bar)!!

        viewModel = ViewModelProvider(this).get(ReimburseViewModel::class.java)
        // LiveData gives the current value on subscribe, so after a recreation the bar shows the
        // restored progress.
        viewModel.progress.observe(this) { onProgressChanged(it) }

        // After a recreation the view model and the fragments are restored as they were.
        if (savedInstanceState == null) {
            // The expense extra wins. The journal flag is read only when no expense is given.
            val expenseJson = intent.getStringExtra(EXTRA_EXPENSE)
            if (expenseJson != null) {
                viewModel.initFromExpense(StringTools.fromJson(expenseJson, Expense::class.java))
            } else {
                viewModel.startNewReimbursement(intent.getBooleanExtra(EXTRA_NEW_EXPENSE_FROM_EXPENSE_JOURNAL, false))
            }
            // Placed without addToBackStack, so a back stack count of 0 means the first step is
            // showing.
            supportFragmentManager.beginTransaction()
                .replace(fragmentContainerId, AccountToReimburseFragment.newInstance(), AccountToReimburseFragment.tag)
                .commit()
        }
    }

    /** A negative progress hides the bar (the first step and the last one show none). */
    private fun onProgressChanged(progress: Int?) {
        // A null value, before any step has reported progress, hides the bar too.
        if (progress == null || progress < 0) {
            progressBar.visibility = View.GONE
        } else {
            progressBar.visibility = View.VISIBLE
            progressBar.progress = progress
        }
    }

    /** The flow's own back action: goes one step back, and leaves the flow from its first step. */
    fun handleTopBackButton() {
        // Depends on each later step being pushed with addToBackStack. A step placed without it
        // would be left along with the flow.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun isBottomNavEnabled(): Boolean = false

    companion object {
        const val TAG = "ReimburseActivity"

        /** Name of the back stack the flow's steps are pushed under. */
        const val ACTIVITY_STACK = "ReimburseActivityStack"
        /**
         * The same back stack name as ACTIVITY_STACK. Popping by either name affects the same
         * entries.
         */
        const val stack = ACTIVITY_STACK

        const val EXTRA_EXPENSE = "EXTRA_EXPENSE"
        const val EXTRA_NEW_EXPENSE_FROM_EXPENSE_JOURNAL = "NEW_EXPENSE_FROM_EXPENSE_JOURNAL"

        /** The container that holds the flow's step fragments. */
        @JvmField
        val fragmentContainerId: Int = R.id.container
        /**
         * The same id as fragmentContainerId. The accessors below also all return R.id.container.
         */
        @JvmField
        val R_CONTENT: Int = R.id.container

        @JvmStatic
        fun fragmentContainerId(): Int = fragmentContainerId

        @JvmStatic
        fun getContainerId(): Int = fragmentContainerId
    }
}
