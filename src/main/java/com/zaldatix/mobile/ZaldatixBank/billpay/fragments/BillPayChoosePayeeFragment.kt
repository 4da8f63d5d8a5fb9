/*
 * Lets the user pick a saved payee as the bill pay step before patient selection, keeping the
 * choice in the activity-scoped BillPayViewModel. On start it fills a process-wide payee cache
 * from the API when that cache is empty, sorting by nickname, then copies the cache into the local
 * list behind the adapter and reselects any payee already stored in the bill pay data. Tapping a
 * row records the payee and enables Next. Next writes the payee into the shared data, optionally
 * offers to replace a payee that lacks a tax id with matching provider details, then moves on.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ob.ws.dom.Payee
import com.ob.ws.dom.message.PayeesResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.adapter.billpay.BillPayPayeeListAdapter
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder
import com.zaldatix.mobile.ZaldatixBank.billpay.viewmodel.BillPayViewModel
import com.zaldatix.mobile.ZaldatixBank.fragment.BillPayConfirmPayeeDialogHelper
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ws.dom.ProviderSearch
import ws.dom.message.ProviderRequest

/**
 * Bill pay step whose state lives in selectedPayee, the payees list shown by the adapter, and the
 * shared BillPayDataHolder from the view model.
 */
class BillPayChoosePayeeFragment : BillPayBaseStepFragment() {
    private var recyclerView: RecyclerView? = null
    private var payeeListAdapter: BillPayPayeeListAdapter? = null
    private lateinit var nextButton: AppCompatButton

    private lateinit var addPayeeButton: Button
    private var billPayData: BillPayDataHolder? = null
    /**
     * Emptied in onDestroyView so cached views are not kept after the fragment's view is gone.
     */
    override var viewCache: MutableMap<Int, View?> = LinkedHashMap()
    /**
     * The adapter keeps this list instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val payees: MutableList<Payee> = ArrayList()
    override fun onDataChanged(billPayData: BillPayDataHolder?) {
        super.onDataChanged(billPayData)
        logger.debug("billPayData {}", billPayData)
    }

    override fun getFlowType(): Int
        = 60

    private var selectedPayee: Payee? = null
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        restoreSelection()
    }

    /**
     * When payees must first be fetched, showPayeeList runs later on the main thread. The matching
     * below then sees whatever payees holds at this moment. In the provider flow with a stored
     * payee, selectPayeeFromBillPayData is reached by both checks.
     */
    private fun restoreSelection() {
        loadPayeesIfNeeded()
        if (billPayData?.expense?.payee != null) {
            selectPayeeFromBillPayData(billPayData)
        }
        if (billPayData != null && billPayData!!.isProviderFlow) selectPayeeFromBillPayData(
            billPayData
        )
    }

    private fun showPayeeList() {
        payees.clear()
        // Copies the shared cache synchronously into the local list. Later edits to the cache do
        // not change what the adapter shows until this runs again.
        payees.addAll(Observable.fromIterable(ZaldatixApplication.getPayees()).toList().blockingGet())
        // The adapter is built only once per fragment instance; afterwards the refilled payees
        // list is simply reattached.
        if (payeeListAdapter == null) {
            payeeListAdapter =
                BillPayPayeeListAdapter(context, payees, true) { payee -> selectPayee(payee) }
        }
        recyclerView?.adapter = payeeListAdapter
    }

    private fun navigateToCreatePayee() {
        showFragmentByTag(
            BillPayCreatePayeeFragment(),
            BillPayCreatePayeeFragment()::class.java.name,
            "BILLPAY_ROOT_ACTIVITY_STACK"
        )
    }

    private fun filterNicknamedPayees() {
        payees.clear()
        for (payee in ZaldatixApplication.getPayees()) {
            if (payee != null && payee.nickname != null && !payee.nickname.isEmpty()) {
                payees.add(payee)
            }
        }
    }

    /**
     * Needs payeeListAdapter to exist, so showPayeeList must have run. The adapter's selected
     * position is read before the list is rebuilt and restored afterwards, which keeps the
     * highlighted row at the same index.
     */
    private fun refreshPayeeSelection(selectedPayee: Payee) {
        val currentItemPosition: Int = payeeListAdapter!!.getSelectedPosition()
        filterNicknamedPayees()
        showPayeeList()
        payeeListAdapter!!.setSelectedPosition(currentItemPosition)
        selectPayee(selectedPayee)
    }

    private fun proceedToNextStep() {
        navigateToSelectPatient()
    }

    /**
     * When hasBillPayData is true, control goes through goToStep. Otherwise the Next click is
     * tracked and the patient selection screen is pushed onto the bill pay stack.
     */
    private fun navigateToSelectPatient() {
        if (hasBillPayData()) {
            goToStep("BillPayChoosePayeeFragment")
        } else {
            AnalyticsHelper.Companion.getInstance().trackMobileCoreAction(
                "link",
                HashMap(
                    mapOf(
                        "pd.actions.linkName" to "acmefin mobile app:button:next",
                        "pd.content.siteSectionL1" to "payments",
                        "pd.content.siteSectionL2" to "pay a bill",
                        "pd.content.pageName" to "acmefin:acmefin mobile app:payments:pay a bill:provider information"
                    )
                ))
            showFragmentByTag(
                BillPaySelectPatientFragment.Companion.newInstance(),
                "BillPaySelectPatientFragment",
                "BILLPAY_ROOT_ACTIVITY_STACK"
            )
        }
    }

    /**
     * Used both by the adapter's row-click callback and after a payee update; a selection is what
     * makes Next usable.
     */
    private fun selectPayee(selectedPayee: Payee) {
        this.selectedPayee = selectedPayee
        enableButton(nextButton)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The previous page is read from BaseActivity.pageName before the next statement
        // overwrites it, so this order must stay.
        AnalyticsHelper.Companion.getInstance().trackMobileCorePageAction(
            "acmefin:acmefin mobile app:payments:pay a bill:provider information",
            HashMap(
                mapOf(
                    "pd.content.siteSectionL1" to "payments",
                    "pd.content.siteSectionL2" to "pay a bill",
                    "pd.content.previouspage" to "acmefin:acmefin mobile app:" + BaseActivity.Companion.pageName
                )
            )
        )
        BaseActivity.Companion.pageName = "payments:pay a bill:provider information"
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_choose_payee, container, false)
        initViews(view)
        // Reads the data through the viewModel the fragment already holds; the activity-scoped
        // instance is assigned only at the end of this method.
        billPayData = viewModel.billPayData.getValue()
        nextButton = view.findViewById(R.id.btn_next_continue)
        addPayeeButton = view.findViewById(R.id.btnAddPayee)
        recyclerView = view.findViewById(R.id.payees_list)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        nextButton.text = getString(R.string.text_next_step)
        // Next stays disabled until a payee is selected, by a tap or by restoring a stored
        // selection.
        disableButton(nextButton)
        nextButton.setOnClickListener(View.OnClickListener { v ->
            UIUtils.hideKeyboard(activity)
            // The selection is written into the shared data before verification, so later steps
            // see it even if the dialogs change nothing.
            applyPayeeToBillPayData()
            verifyPayee(selectedPayee)
        })
        addPayeeButton.setOnClickListener(View.OnClickListener { v ->
            applyPayeeToBillPayData()
            AnalyticsHelper.Companion.getInstance().trackMobileCoreAction(
                "link",
                HashMap(
                    mapOf(
                        "pd.actions.linkName" to "acmefin mobile app:link:add a new provider",
                        "pd.content.siteSectionL1" to "payments",
                        "pd.content.siteSectionL2" to "pay a bill",
                        "pd.content.pageName" to "acmefin:acmefin mobile app:payments:pay a bill:provider information"
                    )
                )
            )
            showFragmentByTag(
                BillPayCreatePayeeFragment(),
                "BillPayAddPayeeFragment",
                "BILLPAY_ROOT_ACTIVITY_STACK"
            )
        })
        val activity: FragmentActivity = requireActivity()
        // Scoping to the activity shares one BillPayViewModel, and so one BillPayDataHolder,
        // across the bill pay fragments.
        viewModel = ViewModelProvider(activity).get(BillPayViewModel::class.java)
        return view
    }

    private fun verifyPayee(selectedPayee: Payee?) {
        // No lookup happens when nothing is selected or the payee already has a non-empty tax id.
        // Control goes straight to the next step.
        if (selectedPayee == null || selectedPayee.taxId != null && !selectedPayee.taxId.isEmpty()) {
            proceedToNextStep()
            return
        }
        val name: String? = selectedPayee?.name
        // If parseName returns no result, the payee is kept unchanged. Otherwise, for parts "Jane"
        // and "Doe", the first request carries "Jane*", "Doe" and the payee's postal code.
        val parsedName = StringTools.parseName(name)
        if (parsedName != null) {
            val firstWithStar: String? = parsedName.first + "*"
            val lastName = parsedName.last
            val zipCode = selectedPayee?.address?.postalCode
            val pr = ProviderRequest(
                firstWithStar,
                lastName,
                null,
                zipCode,
                false
            )
            // Second request passes the full unparsed name in two positions plus the same postal
            // code, with the final flag set to true instead of false.
            val pr2 = ProviderRequest(
                null,
                name,
                name,
                selectedPayee?.address?.postalCode,
                true
            )
            val finalSelectedPayee = selectedPayee
            // The callback gets null when no provider is chosen. Otherwise it receives a
            // ProviderSearch.
            BillPayConfirmPayeeDialogHelper.confirmProvider(context, pr, pr2) { object1: Any? ->
                if (object1 == null) {
                    proceedToNextStep()
                } else {
                    val provider = object1 as ProviderSearch
                    // A provider is offered as a replacement only when its zip code matches the
                    // payee's postal code.
                    if (finalSelectedPayee.matchesProviderSearch(provider)) {
                        val newPayee = Payee()
                        StringTools.fillPayeeFromProvider(newPayee, provider)
                        StringTools.setPayeeNames(newPayee, provider, false)
                        // Provider data fills the new payee, but the user's existing nickname is
                        // carried over.
                        newPayee.nickname = finalSelectedPayee?.nickname
                        BillPayConfirmPayeeDialogHelper.confirmPayeeUpdate(
                            context,
                            finalSelectedPayee,
                            newPayee
                        ) { object11: Any? ->
                            if (object11 != null) {
                                val pickedPayee = object11 as Payee
                                this.selectedPayee = pickedPayee
                                refreshPayeeSelection(pickedPayee)
                                applyPayeeToBillPayData()
                            }
                            proceedToNextStep()
                        }
                    } else {
                        proceedToNextStep()
                    }
                }
            }
        } else {
            proceedToNextStep()
        }
    }

    private fun applyPayeeToBillPayData() {
        // Works on the view model's current holder rather than the billPayData field captured in
        // onCreateView.
        val billPayData: BillPayDataHolder? = viewModel.billPayData.getValue()
        if (selectedPayee != null) {
            billPayData?.expense?.payee = selectedPayee
            billPayData?.payment?.payeeId = selectedPayee?.id
        }
        // The holder is posted back even when no payee is selected, so observers are notified
        // either way. postValue delivers on the main thread later, not immediately.
        viewModel.billPayData.postValue(billPayData)
    }

    /**
     * determine if payee list is already loaded
     * if not, make a webservice call to load
     */
    private fun loadPayeesIfNeeded() {
        // An empty shared cache is the only trigger for a network load. A cache filled earlier is
        // reused as is.
        if (ZaldatixApplication.getPayees().size == 0) {
            BaseActivity.Companion.showLoading(context)
            // Registering the subscription through addDisposable leaves its disposal to the base
            // fragment.
            addDisposable(
                fetchPayees()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : ResponseSubscriber<List<Payee?>?>() {
                        override fun onNextVerified(payeeResponse: List<Payee?>?) {
                            BaseActivity.Companion.dismissLoadingDialog()
                            // An empty payee list sends the user to create a payee; a null
                            // response falls through to showing the list.
                            if (payeeResponse != null && payeeResponse.size == 0) {
                                navigateToCreatePayee()
                            } else {
                                showPayeeList()
                            }
                        }

                        override fun onErrorVerified(e: Throwable, response: Response?) {
                            BaseActivity.Companion.dismissLoadingDialog()
                            ErrorHelper().showErrorResponse(activity, response)
                        }
                    })
            )
        } else {
            showPayeeList()
        }
    }

    /**
     * In the provider flow, rows are matched on the stored provider's name; otherwise on the
     * stored payee's name. Matching is exact and case-sensitive, and the loop does not stop early,
     * so with duplicate names the last matching row is selected.
     */
    private fun selectPayeeFromBillPayData(billPayData: BillPayDataHolder?) {
        if (billPayData != null && billPayData.isProviderFlow) {
            if (billPayData.expense?.provider != null) {
                val name = billPayData.expense?.provider?.name
                for (i in payees.indices) {
                    val payee = payees[i]
                    if (name != null && name == payee.name) {
                        enableButton(nextButton)
                        selectedPayee = payees[i]
                        payeeListAdapter?.setSelectedPosition(i)
                        recyclerView?.scrollToPosition(i)
                    }
                }
            }
        } else {
            if (billPayData?.expense?.payee != null) {
                val name = billPayData?.expense?.payee?.name
                for (i in payees.indices) {
                    val payee = payees[i]
                    if (name != null && name == payee.name) {
                        enableButton(nextButton)
                        selectedPayee = payees[i]
                        payeeListAdapter?.setSelectedPosition(i)
                        recyclerView?.scrollToPosition(i)
                    }
                }
            }
        }
    }

    /**
     * The request and both mapping steps run on the IO scheduler. Callers switch to the main
     * thread before touching views.
     */
    private fun fetchPayees(): Observable<List<Payee?>?> {
        return ZaldatixApplication.getZaldatixApi().getPayees(ZaldatixApplication.getParticipantId())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { payeesResponse: PayeesResponse -> toSortedPayeeList(payeesResponse) }
            .flatMap { payeesList: List<Payee?>? -> cachePayees(payeesList) }
    }

    private fun toSortedPayeeList(payeesResponse: PayeesResponse): ObservableSource<List<Payee?>?> {
        // The value emitted by just is ignored. The payees are re-emitted one by one from the
        // response and gathered into a single sorted list.
        return Observable.just(payeesResponse.payees)
            .flatMap { ignoredList: List<Payee?>? ->
                Observable.fromIterable(
                    payeesResponse.payees
                )
            }
            .toSortedList(Comparator { payee: Payee, t1: Payee ->
                compareByNickname(
                    payee,
                    t1
                )
            })
            .toObservable()
    }

    private fun compareByNickname(payee1: Payee, payee2: Payee): Int {
        // Compares nicknames ignoring case, so "alpha" sorts before "Beta"; a payee with a null
        // nickname sorts as if its nickname were empty.
        return (payee1.nickname ?: "").compareTo(payee2.nickname ?: "", ignoreCase = true)
    }

    /**
     * Replaces the cache contents in place and emits the cache list itself, not a copy. A null
     * list fails at the non-null assertion.
     */
    private fun cachePayees(payeesList: List<Payee?>?): ObservableSource<List<Payee?>?> {
        ZaldatixApplication.getPayees().clear()
        ZaldatixApplication.getPayees().addAll(payeesList!!)
        return Observable.just(ZaldatixApplication.getPayees())
    }

    companion object {
        fun createFragment(): BillPayChoosePayeeFragment {
            return BillPayChoosePayeeFragment()
        }

        /**
         * False for a null payee or missing address. Postal code and zip are compared ignoring
         * case, so "ab1" matches "AB1". With Kotlin's nullable equals, two null values also count
         * as a match.
         */
        fun Payee?.matchesProviderSearch(providerSearch: ProviderSearch): Boolean {
            return this != null
                    && this.address != null
                    && this.address.postalCode.equals(providerSearch.zipCode, ignoreCase = true)
        }
    }
}
