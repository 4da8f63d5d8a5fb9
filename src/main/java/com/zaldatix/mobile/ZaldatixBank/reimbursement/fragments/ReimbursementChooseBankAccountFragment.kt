/*
 * Shows the reimbursement step where the user picks a bank account, then moves on to the review
 * step. When reimbursement data arrives from the shared ViewModel, it observes the repository's
 * account map and fills a list with the accounts stored under the chosen product's id. A click on
 * a list row records the selected account and enables Continue. Continue writes that account into
 * the holder, posts it back to the ViewModel and shows the review fragment.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.ob.ws.dom.BankAccount
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity
import com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters.BankAccountsListAdapter
import com.zaldatix.mobile.ZaldatixBank.reimbursement.model.ReimbursementDataHolder
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import java.util.HashMap
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ReimbursementChooseBankAccountFragment : BaseStepFlowFragment(),
    BankAccountsListAdapter.OnBankAccountClickListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var bankAccountsListAdapter: BankAccountsListAdapter
    private lateinit var continueButton: MaterialButton
    private lateinit var errorTextView: AppCompatTextView
    /**
     * Remains null until a row is clicked. While null, Continue is disabled and the error text is
     * shown.
     */
    private var selectedAccount: BankAccount? = null

    private lateinit var productObserver: Observer<RepositoryData<HashMap<Long, List<BankAccount>>>>
    private var reimbursementData: ReimbursementDataHolder? = null

    var chooseBankAccountViewCache: MutableMap<Int, View> = mutableMapOf()

    override fun isTitleEnabled(): Boolean {
        return true
    }

    override fun getDefaultProgressValue(): Int {
        return -1
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater.inflate(R.layout.fragment_reimburse_choose, container, false)
        // Base views must be bound first, because bindViews creates the observer that the base
        // onViewCreated registers.
        bindViews(view!!)
        bindChildViews(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs after the base resume, so the button and error text reflect any selection made
        // before the pause.
        updateContinueState()
    }

    override fun onReimbursementDataReceived(reimbursementData: ReimbursementDataHolder?) {
        super.onReimbursementDataReceived(reimbursementData)
        this.reimbursementData = reimbursementData
        // A new observer is registered each time reimbursement data arrives. It captures that
        // data, so the list always follows the latest product.
        productObserver =
            Observer { onBankAccountsLoaded(reimbursementData, this, it) }

        val repository = RepositoryManager.getInstance()
            .bankAccountsRepo
        repository.getAllAccounts()
            .observe(viewLifecycleOwner, productObserver)
    }

    override fun onBankAccountClick(product: BankAccount) {
        this.selectedAccount = product
        updateContinueState()
    }

    fun proceedToReview() {
        // The holder is updated and reposted only when an account exists. The review fragment is
        // shown either way, although the disabled button normally prevents a click without a
        // selection.
        selectedAccount?.let {
            reimbursementData?.bankAccount = it
            viewModel.holder.postValue(reimbursementData)
        }
        showFragmentByTag(
            ReimbursementReviewFragment.newInstance(),
            ReimbursementReviewFragment.TAG,
            ReimburseActivity.fragmentContainerId()
        )
    }


    fun bindChildViews(view: View) {
        continueButton = view.findViewById(R.id.continue_button)!!
        continueButton.setOnClickListener { onContinueClick(it) }
        errorTextView = view.findViewById(R.id.error)!!
        recyclerView = view.findViewById(R.id.recyclerView)!!
    }

    private fun onContinueClick(view: View) = proceedToReview()

    /**
     * Called on resume and after every row click to keep the button and the error message in step
     * with selectedAccount.
     */
    fun updateContinueState() {
        selectedAccount?.let {
            errorTextView.visibility = View.GONE
            continueButton.isEnabled = true
        } ?: run {
            errorTextView.setText(R.string.choose_bank_account_error)
            errorTextView.visibility = View.VISIBLE
            continueButton.isEnabled = false
        }
    }

    /**
     * This override replaces the base one, so the base onDestroyView clears only this map and
     * leaves the base viewCache untouched.
     */
    override fun clearViewCache() {
        chooseBankAccountViewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {

        private val TAG: String = "ReimbursementChooseBankAccountFragment"

        private val logger: Logger = LoggerFactory.getLogger(javaClass)

        private fun onBankAccountsLoaded(
            reimbursementData: ReimbursementDataHolder?, fragment: ReimbursementChooseBankAccountFragment,
            it: RepositoryData<HashMap<Long, List<BankAccount>>>
        ) {
            // The accounts list is looked up by the selected product's id. If the map, the product
            // or the entry is null, an empty list is shown. The cast
            // also requires the stored List to be an ArrayList at runtime.
            val bankAccounts = it.data?.get(reimbursementData?.product?.id) as ArrayList<BankAccount>? ?: ArrayList()
            logger.debug("bank account list size {}", bankAccounts.size)
            // A fresh adapter is built on every repository emission. The fragment is passed as the
            // click listener, so row taps reach onBankAccountClick. Example: if product id 42 maps
            // to two accounts, two rows are shown.
            fragment.bankAccountsListAdapter =
                BankAccountsListAdapter(
                    fragment.requireActivity(),
                    bankAccounts,
                    fragment
                )
            // The layout manager is also set again on each load, giving a vertical list that is
            // not reversed.
            fragment.recyclerView.setLayoutManager(
                LinearLayoutManager(fragment.requireActivity(), LinearLayoutManager.VERTICAL, false)
            )
            fragment.recyclerView.setAdapter(fragment.bankAccountsListAdapter)
        }
    }

}
