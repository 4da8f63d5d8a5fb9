/*
 * Mutable holder for the selected product and transaction, plus the flag that switches the header
 * title.
 */
package com.zaldatix.mobile.ZaldatixBank.transactions.viewmodel

import com.ob.ws.dom.Transaction
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct

class TransactionModel {
    var product: DerivedProduct? = null
    var transaction: Transaction? = null
    var isFlagged = false
}
