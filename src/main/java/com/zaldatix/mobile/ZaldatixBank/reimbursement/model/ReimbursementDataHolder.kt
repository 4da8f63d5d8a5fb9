/*
 * Holds the mutable state of one reimbursement flow in a single object that the view model
 * publishes through live data. The view model replaces the whole object when a flow starts. Fields
 * start as an empty payment and expense, no product or amount, step 0 of 3 total steps and a
 * self-pay label. The two checks read only the selected product and ask DerivedProduct what kind
 * it is.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.model

import com.ob.ws.dom.BankAccount
import com.ob.ws.dom.Dependent
import com.ob.ws.dom.Expense
import com.ob.ws.dom.Payee
import com.ob.ws.dom.Payment
import com.ob.ws.dom.Product
import com.ob.ws.dom.Reimbursement
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.repository.productInfo.UserProductsInfo
import java.math.BigDecimal

class ReimbursementDataHolder {
    var fromExpenseJournal: Boolean = false
    var newExpense: Boolean = false
    var payment: Payment = Payment()
    var expense: Expense = Expense()
    var product: Product? = null
    var bankAccount: BankAccount? = null
    var amount: BigDecimal? = null
    var originalAmount: BigDecimal? = null
    var reference: String? = null
    var step: Int = 0
    var autoSubmit: Boolean = false
    /**
     * Nullable, but it starts as an empty list rather than null.
     */
    var products: List<Product>? = ArrayList()
    var expenseType: String? = null
    var documentIds: ArrayList<String> = ArrayList()
    var dependent: Dependent? = null
    var payee: Payee? = null
    var selfPayLabel: String = "Pay Yourself"
    var date: String? = null
    var endDate: String? = null
    var description: String? = null
    var reimbursement: Reimbursement? = null
    var valid: Boolean = false
    /**
     * Nullable, with a default of 3; initFromExpense sets it to 3 again.
     */
    var totalSteps: Int? = 3
    var userProductsInfo: UserProductsInfo? = null
    /** Whether the review step shows its optional details expanded; kept across its view rebuilds. */
    var optionalDetailsExpanded: Boolean = false

    /**
     * The text covers only payment, expense and product; every other field is left out.
     */
    override fun toString(): String {
        return "[Payment=$payment, expense=$expense, product=$product"
    }

    // True unless the selected product is a parking or HSA product; also true when no product is selected
    fun isEligibleForReimbursement(): Boolean {
        if (product != null && (DerivedProduct.isParking(product!!) || DerivedProduct.isHSA(product!!))) {
            return false
        }
        return true
    }
    /**
     * False when no product is selected; otherwise it returns whatever DerivedProduct.isNotional
     * reports for that product.
     */
    fun isNotionalProduct(): Boolean {
        if (product != null && DerivedProduct.isNotional(product!!)) {
            return true
        }
        return false
    }
}
