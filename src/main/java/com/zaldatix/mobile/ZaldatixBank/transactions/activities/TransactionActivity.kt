package com.zaldatix.mobile.ZaldatixBank.transactions.activities

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.transactions.fragments.BaseTransactionFragment
import com.zaldatix.mobile.ZaldatixBank.transactions.fragments.TransactionsFragment
import com.zaldatix.mobile.ZaldatixBank.transactions.viewmodel.TransactionLiveViewModel
import com.zaldatix.mobile.ZaldatixBank.transactions.viewmodel.TransactionModel

/**
 * Hosts the all-transactions list of the product in EXTRA_PRODUCT and the screens it opens
 * (details, check images). With EXTRA_IS_CONTRIBUTION the list shows the contributions only.
 * The fragments share the product through the activity's TransactionLiveViewModel.
 */
class TransactionActivity : BaseActivity() {

    private val transactionViewModel: TransactionLiveViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction)

        if (transactionViewModel.modelLiveData.value?.product == null) {
            val model = TransactionModel()
            model.product = intent.getStringExtra(EXTRA_PRODUCT)?.let {
                StringTools.fromJson(it, DerivedProduct::class.java)
            }
            // Contributions mode: the list keeps contributions only and hides search and filters.
            model.isFlagged = intent.getBooleanExtra(EXTRA_IS_CONTRIBUTION, false)
            // The view model posts an empty model when it is created; posting this one replaces
            // it, and setting it as well lets the first fragment read it right away.
            transactionViewModel.modelLiveData.postValue(model)
            transactionViewModel.modelLiveData.value = model
        }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, TransactionsFragment.newInstance(), TransactionsFragment.tag)
                .commit()
        }
    }

    override fun isBottomNavEnabled(): Boolean = false

    /**
     * The transaction screens draw their own header; the others (check images) use the toolbar.
     */
    override fun onBackStackChanged() {
        super.onBackStackChanged()
        val current = supportFragmentManager.findFragmentById(R.id.container)
        findViewById<View>(R.id.toolbar)?.visibility =
            if (current == null || current is BaseTransactionFragment) View.GONE else View.VISIBLE
    }

    companion object {
        const val EXTRA_PRODUCT = "EXTRA_PRODUCT"
        const val EXTRA_IS_CONTRIBUTION = "EXTRA_IS_CONTRIBUTION"
    }
}
