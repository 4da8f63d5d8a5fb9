/*
 * Applies a fetched expense to a TransactionDetailsV2Fragment: it stores the expense, closes the
 * loading dialog, refills the fragment's receipts list from the expense's receipts and refreshes
 * the grid, while an error only closes the dialog.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import com.ob.ws.dom.message.ExpenseResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber

class FetchExpenseSubscriber : ResponseSubscriber<ExpenseResponse>() {

    /**
     * Has to be assigned before a response arrives, because reading an unset lateinit property
     * throws.
     */
    lateinit var fragment: TransactionDetailsV2Fragment

    override fun onNextVerified(expenseResponse: ExpenseResponse) {
        fragment.expense = expenseResponse.expense
        BaseActivity.dismissLoadingDialog()
        fragment.receipts?.clear()
        fragment.receipts?.addAll(fragment.expense.receipts)
        fragment.receiptAdapter.notifyDataSetChanged()
    }

    override fun onErrorVerified(e: Throwable, errorResponse: Response?) {
        BaseActivity.dismissLoadingDialog()
    }


}
