package com.zaldatix.mobile.ZaldatixBank.billpay.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.ob.ws.dom.Expense
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.billpay.fragments.AccountToPayOutFragmentBillPay
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder
import com.zaldatix.mobile.ZaldatixBank.billpay.viewmodel.BillPayViewModel
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools

/**
 * Hosts the pay-a-bill steps (account to pay from, amount, dates of service, provider, patient,
 * review, confirmation) in one container, with the data they share in a BillPayViewModel. Opened
 * with an expense (EXTRA_EXPENSE) it pays that expense.
 */
class KotoBillPayActivity : BaseActivity() {

    private lateinit var viewModel: BillPayViewModel
    private var progressBar: ProgressBar? = null
    private var tabsVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_koto_bill_pay)
        setTitle(R.string.make_payment_pay_a_bill)
        progressBar = findViewById(R.id.billpay_progress)

        viewModel = ViewModelProvider(this).get(BillPayViewModel::class.java)
        // A null progress value shows as 0.
        viewModel.progress.observe(this) { progressBar?.progress = it ?: 0 }

        // This runs only on first creation. On recreation the fragment manager restores the steps,
        // and adding the first step again would stack a second copy.
        if (savedInstanceState == null) {
            val holder = BillPayDataHolder()
            intent.getStringExtra(EXTRA_EXPENSE)?.let { json ->
                val expense = StringTools.fromJson(json, Expense::class.java)
                // If the JSON yields no expense, the holder keeps its empty expense and the flow
                // starts as a plain bill.
                if (expense != null) {
                    holder.expense = expense
                    // The provider flow is on exactly when the expense already names a provider.
                    holder.isProviderFlow = expense.provider != null
                }
            }
            viewModel.billPayData.value = holder
            // The first step is on the back stack too, so the steps can count it and go back to it.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AccountToPayOutFragmentBillPay.newInstance(), FIRST_STEP_TAG)
                .addToBackStack(FIRST_STEP_TAG)
                .commit()
        }
    }

    override fun isBottomNavEnabled(): Boolean = false

    override fun onBackPressed() {
        // Backing out of the first step leaves the flow instead of showing an empty container.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
            return
        }
        super.onBackPressed()
    }

    override fun onBackStackChanged() {
        super.onBackStackChanged()
        // Applies the last value given to setTabsVisible again after every step change.
        applyTabsVisibility()
    }

    /** A step with its own back and close buttons replaces the toolbar's. */
    fun setShowsNavButtons(showsNavButtons: Boolean) {
        findViewById<Toolbar>(R.id.toolbar)?.visibility = if (showsNavButtons) View.GONE else View.VISIBLE
    }

    /** Shows or hides the "pay a bill / pay yourself" switch of the first step. */
    fun setTabsVisible(visible: Boolean) {
        tabsVisible = visible
        applyTabsVisibility()
    }

    private fun applyTabsVisibility() {
        findViewById<View>(R.id.paymentButtons)?.visibility = if (tabsVisible) View.VISIBLE else View.GONE
    }

    /** Switches to the reimbursement flow, which pays the participant instead of a provider. */
    fun showPayYourself() {
        // The reimbursement activity is named by a string, so renaming or moving that class breaks
        // this only at run time.
        val intent = Intent().setClassName(this, REIMBURSE_ACTIVITY)
        // The same expense JSON is passed on unchanged. Finishing means back does not return to
        // this flow.
        this.intent.getStringExtra(EXTRA_EXPENSE)?.let { intent.putExtra(EXTRA_EXPENSE, it) }
        startActivity(intent)
        finish()
    }

    companion object {
        const val EXTRA_EXPENSE = "EXTRA_EXPENSE"
        const val FIRST_STEP_TAG = "AccountToPayoutFragment"
        private const val REIMBURSE_ACTIVITY = "com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity"
    }
}
