/*
 * Lists bill-pay providers from a paged provider search and lets the user pick one as a payee. The
 * search request comes from the fragment arguments. onViewCreated builds the adapter over the
 * payees list and starts the first search, and scrolling to the bottom asks for further pages.
 * Each search waits one second on a Handler, calls the provider API on an io thread, and keeps the
 * page in the application-wide provider search list. On completion it turns valid entries into
 * Payee rows appended to payees, and pressing next either sends an unsaved tax id through RBA
 * verification or hands off the selected payee.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ob.ws.dom.Payee
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.adapter.billpay.BillPayPayeeListAdapter
import com.zaldatix.mobile.ZaldatixBank.fragment.BillPayAddPayeeFragment
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.rba.HRTAction
import com.zaldatix.mobile.ZaldatixBank.rba.RBAAuthDirector
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.slf4j.LoggerFactory

import ws.dom.ProviderSearch
import ws.dom.message.ProviderRequest
import ws.dom.message.ProviderResponse

/**
 * pageIndex, totalPages and pageLoading drive paging, and all three are read and written on the
 * main thread, where the scroll callback, the Handler and the subscriber callbacks run.
 */
class BillPaySearchFragment : BillPayBaseStepFragment() {

    companion object {
        private val log = LoggerFactory.getLogger(BillPaySearchFragment::class.java)
        /**
         * The query is stored under the key that onCreateView reads back, and performSearch
         * dereferences it with !!, so a null query fails on the first search.
         */
        fun newInstance(query: ProviderRequest?): BillPaySearchFragment {
            val frag = BillPaySearchFragment()
            val args = Bundle()
            args.putSerializable("BILLPAY_SEARCH_PAYEE", query)
            frag.arguments = args
            return frag
        }
    }

    /**
     * Number of 25-row pages reported by the last response; it stays 0 until a response arrives,
     * which keeps the scroll listener from paging.
     */
    private var totalPages: Int = 0
    private var scrollView: NestedScrollView? = null
    /**
     * Count of completed page loads; performSearch sends it as startRow, and the scroll listener
     * compares it with totalPages to decide whether another page exists.
     */
    private var pageIndex: Int = 0
    private var searchRequest: ProviderRequest? = null
    private var nextButton: Button? = null
    private var cancelButton: Button? = null
    private var addPayeeLink: TextView? = null
    var emptyMessage: TextView? = null
        private set
    private var recyclerView: RecyclerView? = null
    /**
     * Rows behind the adapter; resetAndSearch clears it and onComplete appends to it, so pages
     * accumulate.
     */
    var payees = mutableListOf<Payee>()
        private set
    private var payeeAdapter: BillPayPayeeListAdapter? = null
    /**
     * Set by an adapter click; the next button stays disabled until then, which lets its click
     * handler dereference this with !!.
     */
    private var selectedPayee: Payee? = null
    private var handler: Handler? = null
    /**
     * True from performSearch until onComplete or onError, so scroll events during a pending
     * request do not start another.
     */
    private var pageLoading: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restarts paging from the first page each time the view is created.
        pageIndex = 0
        setupList(null)
    }

    private fun addScrollListener() {
        // Loads the next page once the scroll view can no longer scroll down
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false at the bottom. Example: with 51 rows totalPages
                // is 3; after the first load pageIndex is 1, so scrolling fetches two more pages
                // and stops once pageIndex reaches 3.
                if (!pageLoading && !getScrollView()!!.canScrollVertically(1) && totalPages != 0 && totalPages > pageIndex) {
                    ZaldatixApplication.getProviderSearches().clear()
                    performSearch(true)
                }
            }
        })
    }

    private fun setupList(payeeNickName: String?) {
        // Adapter clicks go to selectPayee, which enables the next button.
        payeeAdapter = BillPayPayeeListAdapter(context, payees, true) { payee ->
            selectPayee(payee)
        }
        recyclerView!!.adapter = payeeAdapter
        resetAndSearch()
        refreshPayeeList(false, payeeNickName)
        // Reapplies a selection made before the list was rebuilt, so the next button is enabled
        // again.
        if (selectedPayee != null) selectPayee(selectedPayee!!)
    }

    /**
     * Compares against the app-wide saved payees, ignoring case; true means the provider is
     * already a payee, and the next button skips the RBA step.
     */
    private fun isTaxIdAdded(taxId: String): Boolean {
        for (payee in ZaldatixApplication.getPayees()) {
            if (taxId.equals(payee.taxId, ignoreCase = true)) return true
        }
        return false
    }

    private fun refreshPayeeList(fullload: Boolean, payeeNickName: String?) {
        val filteredList: MutableList<Payee?> = ArrayList()
        var scrollToSelected = -1
        // Moves each payee whose nickname matches to the front; removing and reinserting keeps the
        // size unchanged, so the loop bound stays valid.
        if (payeeNickName != null) {
            var i = 0
            val len = payees!!.size
            while (i < len) {
                if (payeeNickName == payees!![i].nickname) {
                    val selPayee = payees!![i]
                    payees!!.removeAt(i)
                    payees!!.add(0, selPayee)
                    scrollToSelected = 0
                }
                i++
            }
        }
        filteredList.addAll(payees!!)
        if (payeeAdapter == null && scrollToSelected != -1) {
            payeeAdapter!!.setSelectedPosition(scrollToSelected)
            selectPayee(payees!![scrollToSelected])
        }
        addScrollListener()
    }

    private fun resetAndSearch() {
        // Clearing first keeps rows from an earlier search out of the new first page.
        payees!!.clear()
        performSearch(true)
    }

    private fun selectPayee(payee: Payee) {
        selectedPayee = payee
        if (nextButton != null) nextButton!!.isEnabled = true
    }

    /**
     * A provider is usable only with non-empty tax id text and with city, address1, state and zip
     * code all present.
     */
    private fun isValidProvider(provider: ProviderSearch): Boolean {
        return (!provider!!.taxId.toString().equals("", ignoreCase = true)
                && provider!!.city != null
                && provider!!.address1 != null
                && provider!!.state != null
                && provider!!.zipCode != null)
    }

    val payeeAdapterOrNull: BillPayPayeeListAdapter?
        get() = payeeAdapter

    fun getScrollView(): NestedScrollView? {
        return scrollView
    }

    fun fetchProviders(providerRequest: ProviderRequest?, fullLoad: Boolean) {
        ZaldatixApplication.getZaldatixApi().getProviders(providerRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseSubscriber<ProviderResponse>() {
                    override fun onNext(providerResponse: ProviderResponse) {
                        // 25 rows per page
                        totalPages = (providerResponse!!.totalPesRows + 24) / 25
                        log.debug("Provider response is: $providerResponse")
                        if (providerResponse!!.payees != null && providerResponse.payees.size > 0) {
                            emptyMessage!!.visibility = View.GONE
                            // The shared list holds only the latest page, and onComplete reads it
                            // to build rows.
                            ZaldatixApplication.getProviderSearches().clear()
                            ZaldatixApplication.getProviderSearches().addAll(providerResponse!!.payees)
                        } else {
                            ZaldatixApplication.getProviderSearches().clear()
                            emptyMessage!!.visibility = View.VISIBLE
                        }
                    }

                    override fun onComplete() {
                        // Counted on completion, so the next request moves on a page even if this
                        // one yielded no valid rows.
                        pageIndex++
                        pageLoading = false
                        for (search in ZaldatixApplication.getProviderSearches()) {
                            // Facility searches (fullLoad) name rows after the facility and need a
                            // name other than a single space; person searches need a first name.
                            // Rows failing isValidProvider are dropped in both modes.
                            if (fullLoad
                                    && search != null
                                    && search!!.facilityName != null
                                    && !search!!.facilityName.equals(" ", ignoreCase = true) && isValidProvider(search)) {
                                val payee = Payee()
                                StringTools.fillPayeeFromProvider(payee, search)
                                payee.name = search!!.facilityName
                                payee.nickname = search!!.facilityName.toString() + " 1"
                                payees.add(payee)
                            } else if (!fullLoad && search != null && search!!.firstName != null && isValidProvider(search)) {
                                val payee = Payee()
                                StringTools.fillPayeeFromProvider(payee, search)
                                StringTools.setPayeeNames(payee, search!!, true)
                                payees.add(payee)
                            }
                        }
                        // Turns off the loading row that performSearch switched on before the new
                        // rows are shown.
                        payeeAdapter!!.setLoading(false)
                        payeeAdapter!!.notifyDataSetChanged()
                        setRefreshingState(false)
                    }

                    override fun onError(t: Throwable) {
                        log.error("Exception", t)
                        // Clearing the flag lets a later scroll retry; pageIndex is not advanced,
                        // so the same page is asked for again.
                        pageLoading = false
                        setRefreshingState(false)
                    }
                })
    }

    fun performSearch(refreshing: Boolean) {
        pageLoading = true
        setRefreshingState(refreshing)
        // The page counter, not a row offset, goes into startRow.
        searchRequest!!.startRow = pageIndex.toString()
        if (searchRequest!!.isFacilityFlag) {
            // Facility searches match on the name as a prefix
            searchRequest!!.setLastFacilityName(searchRequest!!.getFacilityName() + "*")
            // Each mode clears the other mode's name field, so the request searches by facility
            // name or by person, not both.
            searchRequest!!.setFirstName(null)
        } else {
            searchRequest!!.setFacilityName(null)
        }
        payeeAdapter!!.setLoading(true)
        payeeAdapter!!.notifyDataSetChanged()
        // The delayed call runs on the main-thread Handler; the facility flag doubles as fullLoad,
        // which picks the row rules onComplete applies.
        handler!!.postDelayed({ fetchProviders(searchRequest, searchRequest!!.isFacilityFlag) }, 1000)
    }

    override fun onRbaResultReceived(rbaResult: RBAAuthDirector.RBAResult) {
        // The payee is added only when handleRbaResult accepts the result.
        if (handleRbaResult(rbaResult)) {
            addNewPayee()
        }
    }

    private fun isRbaRequired(): Boolean {
        return false
    }

    private fun verifyAndAddPayee() {
        if (RBAAuthDirector.getInstance().isRequired) {
            log.debug(
                    "doing RBA verification , for new payee"
            )
            // Only ADD_NEW_PAYEE results are kept, in resultPending and pendingRbaResult, for
            // later handling.
            RBAAuthDirector.getInstance().start(this, HRTAction.ADD_NEW_PAYEE){
                action: HRTAction?, result: RBAAuthDirector.RBAResult? -> if (action == HRTAction.ADD_NEW_PAYEE) {
                        this.resultPending = true
                        this.pendingRbaResult = result
                    }
            }
        } else {
            addNewPayee()
        }
    }

    private fun validateSelection() {

    }

    private fun addNewPayee() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_billpay_payee_search, container, false)
        handler = Handler()
        // A missing arguments bundle throws here; the one request object is reused and changed for
        // every page.
        searchRequest = arguments!!.getSerializable("BILLPAY_SEARCH_PAYEE") as ProviderRequest?
        emptyMessage = view.findViewById(R.id.empty_text)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView?.setLayoutManager(LinearLayoutManager(context))
        scrollView = view.findViewById(R.id.nestedSV)
        nextButton = view.findViewById(R.id.next_button)
        cancelButton = view.findViewById(R.id.cancel_button)
        addPayeeLink = view.findViewById(R.id.add_payee_link)
        if (nextButton != null) nextButton?.setText(getString(R.string.opw_next))
        if (cancelButton != null) cancelButton?.setText(getString(R.string.ofx_stop_dialog_cancel_button))
        if (cancelButton != null) cancelButton?.setOnClickListener { finishScreen() }
        if (addPayeeLink != null) addPayeeLink?.setOnClickListener {
            replaceFragmentInMainContainer(
                    BillPayAddPayeeFragment(),
                    "BillPayAddPayeeFragment"
            )
        }
        if (nextButton != null) nextButton?.setOnClickListener {
            validateSelection()
            // A payee whose tax id is not yet saved goes to verifyAndAddPayee, and because
            // isRbaRequired returns false that call always runs; a null or already saved tax id
            // goes to onPayeeReady.
            if (selectedPayee!!.getTaxId() != null && !isTaxIdAdded(selectedPayee!!.getTaxId() as String)) {
                if (!isRbaRequired()) verifyAndAddPayee()
            } else {
                onPayeeReady()
            }
        }
        // Disabled until selectPayee enables it, so selectedPayee is set whenever the click
        // handler runs.
        if (nextButton != null) nextButton?.setEnabled(false)
        return view
    }

    private fun onPayeeReady() {

    }

    /**
     * Cleared in onDestroyView, so cached views do not outlive the view hierarchy.
     */
    override val viewCache = mutableMapOf<Int, View?>()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
