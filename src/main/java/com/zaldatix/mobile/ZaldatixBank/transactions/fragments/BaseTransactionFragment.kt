/*
 * Base fragment for the transaction screens that sets up the shared top menu header. When the view
 * is created, setupButtons wires the back button to log an analytics event and call
 * navigateBackConfirmed. It then binds whatever model the activity-scoped view model holds and
 * puts a phone icon on the trailing button. bindTransaction chooses the header title from the
 * model's flag and points the trailing button at the support screen. A view cache is emptied each
 * time the view is destroyed.
 */
package com.zaldatix.mobile.ZaldatixBank.transactions.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseFragment
import com.zaldatix.mobile.ZaldatixBank.support.activity.SupportV2Activity
import com.zaldatix.mobile.ZaldatixBank.transactions.viewmodel.TransactionLiveViewModel
import com.zaldatix.mobile.ZaldatixBank.transactions.viewmodel.TransactionModel
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import com.pririmex.R

open class BaseTransactionFragment : BaseFragment() {

    /**
     * Keyed by view id and emptied through clearViewCache in onDestroyView, which subclasses may
     * override.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Shared with the hosting activity
    private val transactionViewModelLazy = activityViewModels<TransactionLiveViewModel>()
    /**
     * activityViewModels scopes the instance to the hosting activity, so every fragment of that
     * activity reads and writes one shared model; it resolves lazily and needs the fragment
     * attached.
     */
    protected val transactionViewModel: TransactionLiveViewModel get() = transactionViewModelLazy.value

    val allTransactionsTitle: String
        get() = getString(R.string.transaction_title_all_transactions)

    fun setupButtons() {
        // Every lookup goes through view?, so if the view is absent the header wiring is silently
        // skipped rather than throwing.
        val topMenuHeader = view?.findViewById<RelativeLayout>(R.id.include_top_menu_header)
        topMenuHeader
            ?.findViewById<MaterialButton>(R.id.button_back)
            ?.let {
                it.setOnClickListener {
                    FirebaseAnalyticsUtils.logEvent(context, "OB_ALLTRANSACTIONS_CANCEL_TRANSACTION_CLICKED")
                    navigateBackConfirmed()
                }
            }

        // The initial model is set with postValue, so this can still be null right after the view
        // model is created; bindTransaction then changes nothing.
        val optConstraintSet = transactionViewModel.modelLiveData.value
        bindTransaction(optConstraintSet)

        val button = topMenuHeader?.findViewById<MaterialButton>(R.id.button_trailing_icon)
        button?.setIcon(resources.getDrawable(R.drawable.ic_system_phone))
    }

    protected fun openSupport(model: TransactionModel?) {
        FirebaseAnalyticsUtils.logEvent(context, "OB_ALLTRANSACTIONS_SUPPORT_CLICKED")
        val callIntent = Intent(requireActivity(), SupportV2Activity::class.java)
        val product = model?.product
        // Logs the product id and whether the model is null.
        TransactionsFragment.logger.debug("transactionId {}, isModel {}", product?.id, model == null)
        // The extra is added only for a non-null model, and it holds null when that model has no
        // product.
        if (model != null)
            callIntent.putExtra("EXTRA_PRODUCT", product?.id)
        startActivity(callIntent)
    }


    fun bindTransaction(model: TransactionModel?) {

        model?.let {
            val topMenuHeader = view?.findViewById<RelativeLayout>(R.id.include_top_menu_header)
            // A flagged model shows the attn string, and any other model shows the
            // all-transactions title.
            if (it.isFlagged)
                topMenuHeader
                    ?.findViewById<TextView>(R.id.title)
                    ?.setText(getString(R.string.attn))
            else
                topMenuHeader
                    ?.findViewById<TextView>(R.id.title)
                    ?.setText(allTransactionsTitle)
            topMenuHeader
                ?.findViewById<MaterialButton>(R.id.button_trailing_icon)
                ?.let {
                    it.setOnClickListener {
                        // The listener captures this model, so binding again replaces it with the
                        // newer one.
                        openSupport(model)
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because setupButtons needs the inflated view to find the header.
        setupButtons()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
