/*
 * Shows the user's beneficiaries in three lists (primary, contingent, and every other type), using
 * a BeneficiariesViewModel that is scoped to the host activity. A load starts on each resume and
 * on swipe refresh through the view model's repository. The results come back through the observed
 * live data, where onBeneficiariesLoaded sorts them, splits them and hands each group to its
 * adapter. Tapping a row or the add button first stores the chosen beneficiary, or null, in the
 * view model's selected-beneficiary live data, then swaps in the view or edit fragment. The
 * manage-distribution button opens DistributionsActivity only when exactly one product from
 * getNonOcProducts has rules allowing beneficiaries.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ob.ws.dom.Beneficiary
import com.ob.ws.dom.Product
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.activity.DistributionsActivity
import com.zaldatix.mobile.ZaldatixBank.adapter.BeneficiariesRecyclerViewAdapter
import com.zaldatix.mobile.ZaldatixBank.enums.BeneficiaryType
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.viewmodel.BeneficiariesViewModel
import org.apache.commons.lang3.StringUtils

open class BeneficiariesFragment : BaseFragment(), BeneficiariesRecyclerViewAdapter.OnBeneficiariesRecyclerViewAdapterListener, View.OnClickListener {

    companion object {
        private val ARG_BENEFICIARIES = "ARG_BENEFICIARIES"
        private val TAG = "BeneficiariesFragment"
        fun getTAG() = TAG
    }

    private lateinit var mPrimaryAdapter: BeneficiariesRecyclerViewAdapter
    private lateinit var mContingentAdapter: BeneficiariesRecyclerViewAdapter
    private lateinit var mUnassignedAdapter: BeneficiariesRecyclerViewAdapter
    private lateinit var mBeneficiariesVM: BeneficiariesViewModel
    /**
     * These backing lists are given to the adapters when they are built in onViewCreated. After
     * that, new content reaches the adapters only through refreshItems.
     */
    private val primaryBeneficiaries: MutableList<Beneficiary> = mutableListOf()
    private val contingentBeneficiaries: MutableList<Beneficiary> = mutableListOf()
    private val unassignedBeneficiaries: MutableList<Beneficiary> = mutableListOf()

    override fun hasSwipeRefresh(): Boolean {
        return true
    }

    override fun onRefresh() {
        beneficiaryLoad()
    }

    override fun hasSearchMenu(): Boolean {
        return true
    }

    override fun onSearchTextChanged(newText: String) {
        // The search text goes to the primary adapter alone; the contingent and unassigned
        // adapters get no filter call.
        mPrimaryAdapter.filter(newText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The view model comes from the activity's provider, so other fragments in the same
        // activity share it. The observer below needs mBeneficiariesVM to have been assigned here.
        activity?.run {
            mBeneficiariesVM = ViewModelProviders.of(this).get(BeneficiariesViewModel::class.java)
        }
        // The observer is tied to this fragment's lifecycle, so each value the repository posts
        // reaches onBeneficiariesLoaded only while the fragment is active.
        mBeneficiariesVM.repositoryDataLiveData.observe(this, androidx.lifecycle.Observer { repositoryData ->
            onBeneficiariesLoaded(repositoryData)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_beneficiaries, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu is cleared first so items added earlier by the activity or other fragments
        // don't stay beside the inflated tile menu.
        menu.clear()
        inflater.inflate(R.menu.fragment_tile_main, menu)
        menu.findItem(R.id.action_beneficiary_photo)?.isVisible = false
        menu.findItem(R.id.fragment_beneficiaries_menu_distribution_details)?.isVisible = false
    }

    override fun handleOptionsItem(item: MenuItem): Boolean {
        when {
            // This item opens DistributionsActivity with no PRODUCT extra, unlike the
            // manage-distribution button. Every other item falls through to the base class.
            item.itemId == R.id.fragment_beneficiaries_menu_distribution_details -> {
                startActivity(Intent(context, DistributionsActivity::class.java))
                return true
            }
        }
        return super.handleOptionsItem(item)
    }

    override fun onResume() {
        super.onResume()
        setTitleRes(R.string.main_tile_label_beneficiaries)
        // The lists reload on every resume, so returning from the view or edit screens shows
        // current data.
        beneficiaryLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three adapters are created here, before any load result or search text can reach
        // them. Their lateinit fields would throw if used earlier.
        view.findViewById<RecyclerView>(R.id.fragment_beneficiaries_recycler_view_primary_beneficiaries_list).run {
            this.layoutManager = LinearLayoutManager(activity)
            mPrimaryAdapter = BeneficiariesRecyclerViewAdapter(primaryBeneficiaries, this@BeneficiariesFragment)
            adapter = mPrimaryAdapter
        }
        view.findViewById<RecyclerView>(R.id.fragment_beneficiaries_recycler_view_unassigned_beneficiaries_list).run {
            this.layoutManager = LinearLayoutManager(activity)
            mUnassignedAdapter = BeneficiariesRecyclerViewAdapter(unassignedBeneficiaries, this@BeneficiariesFragment)
            adapter = mUnassignedAdapter
        }
        view.findViewById<RecyclerView>(R.id.fragment_beneficiaries_recycler_view_contingent_beneficiaries_list).run {
            this.layoutManager = LinearLayoutManager(activity)
            mContingentAdapter = BeneficiariesRecyclerViewAdapter(contingentBeneficiaries, this@BeneficiariesFragment)
            adapter = mContingentAdapter
        }
        view.findViewById<FloatingActionButton>(R.id.fragment_beneficiaries_floating_action_button_add_beneficiary).setOnClickListener(this)
        view.findViewById<Button>(R.id.fragment_beneficiaries_button_manage_distribution).setOnClickListener(this)
    }

    private fun beneficiaryLoad() {
        // The refresh indicator stays on until onBeneficiariesLoaded clears it, whether the load
        // succeeds or fails.
        setRefreshingState(true)
        mBeneficiariesVM.repository.fetchBeneficiaries()
    }

    private fun onBeneficiariesLoaded(repositoryData: RepositoryData<MutableList<Beneficiary>>?) {
        // If repositoryData or its data is null, the error it carries, which may itself be null,
        // goes to ErrorHelper and the lists are left unchanged. An empty list shows the
        // no-beneficiaries card instead.
        setRefreshingState(false)
        (repositoryData?.data as List<Beneficiary>?)?.let { beneficiaries ->
            setViewVisible(requireView().findViewById<CardView>(R.id.fragment_beneficiaries_card_view_no_beneficiaries), beneficiaries.isEmpty())
            // Each group is ordered by distribution, highest first, then by last name, then by
            // first name. For example, entries at 50 with last names B and A, plus one at 25, come
            // out as A(50), B(50), then the 25 entry.
            val primariesListCopy: List<Beneficiary> = beneficiaries.filter {
                StringUtils.equalsIgnoreCase(it.beneficiaryType, BeneficiaryType.PRIMARY.name)
            }.sortedWith(compareByDescending<Beneficiary> { it.distribution }.thenBy { it.name.last }
                    .thenBy { it.name.first })
            // toMutableSet keeps the sorted order, because Kotlin backs it with a LinkedHashSet,
            // and it collapses beneficiaries that are equal under Beneficiary.equals.
            val contingentListCopy: MutableSet<Beneficiary> = beneficiaries.asSequence().filter {
                StringUtils.equalsIgnoreCase(it.beneficiaryType, BeneficiaryType.CONTINGENT.name)
            }.sortedWith(compareByDescending<Beneficiary> { it.distribution }.thenBy { it.name.last }
                    .thenBy { it.name.first }).toMutableSet()
            // Any other type lands here, including a null beneficiaryType, because
            // StringUtils.equalsIgnoreCase returns false for null against a non-null name.
            val unassignedListCopy: MutableSet<Beneficiary> = beneficiaries.asSequence().filter {
                !StringUtils.equalsIgnoreCase(it.beneficiaryType, BeneficiaryType.PRIMARY.name) &&
                        !StringUtils.equalsIgnoreCase(it.beneficiaryType, BeneficiaryType.CONTINGENT.name)
            }.sortedWith(compareByDescending<Beneficiary> { it.distribution }.thenBy { it.name.last }
                    .thenBy { it.name.first }).toMutableSet()
            // The below-buffer card is always hidden after a successful load.
            setViewVisible(requireView().findViewById<CardView>(R.id.fragment_beneficiaries_card_view_below_buffer_table), false)
            // Every beneficiary falls into exactly one group, so this condition is true exactly
            // when the loaded list is non-empty.
            setViewVisible(requireView().findViewById<Button>(R.id.fragment_beneficiaries_button_manage_distribution),
                    primariesListCopy.isNotEmpty() || contingentListCopy.isNotEmpty() || unassignedListCopy.isNotEmpty())
            mPrimaryAdapter.refreshItems(primariesListCopy)
            mContingentAdapter.refreshItems(contingentListCopy)
            mUnassignedAdapter.refreshItems(unassignedListCopy)
        } ?: ErrorHelper().showErrorResponse(this.context, (repositoryData?.error))
    }

    override fun onBeneficiarySelected(position: Int, beneficiary: Beneficiary) {
        // ssn is cleared on the passed instance itself, before that same object is published as
        // the selection.
        beneficiary.ssn = null
        mBeneficiariesVM.getSelectedBeneficiaryLiveData().value = beneficiary
        replaceFragmentInMainContainer(ViewBeneficiaryFragment(), ViewBeneficiaryFragment.getFragmentTag())
    }

    override fun onClick(v: View) {
        if (v == requireView().findViewById<FloatingActionButton>(R.id.fragment_beneficiaries_floating_action_button_add_beneficiary)) {
            // The shared selection is set to null, replacing whatever onBeneficiarySelected
            // stored, before the edit screen opens.
            mBeneficiariesVM.getSelectedBeneficiaryLiveData().value = null
            replaceFragmentInMainContainer(EditBeneficiaryFragment(), EditBeneficiaryFragment.TAG)
        } else if (v == requireView().findViewById<Button>(R.id.fragment_beneficiaries_button_manage_distribution)) {
            var product: Product? = null
            var bennAllowedCount = 0
            // This counts the products whose rules allow beneficiaries and keeps the last match. A
            // product with no rules entry is skipped.
            ZaldatixApplication.getNonOcProducts().forEach {
                if ((ZaldatixApplication.getProductRules(it.id) != null) && ZaldatixApplication.getProductRules(it.id)!!.beneficiariesAllowable == true) {
                    bennAllowedCount += 1
                    product = it
                }
            }
            // Zero matches leave product null, and two or more matches are ambiguous. Both send
            // the user to the main screen with the distributions_permissions message. Only a count
            // of exactly one opens distributions.
            if ((bennAllowedCount >= 2) || (product == null)) {
                BaseActivity.navigateToMain(baseActivity, false, getString(R.string.distributions_permissions), false)
            }
            else {
                val intent = Intent(context, DistributionsActivity::class.java)
                // The single allowed product is passed to DistributionsActivity as JSON under the
                // PRODUCT extra.
                intent.putExtra("PRODUCT", StringTools.toJson(product))
                startActivity(intent)
            }
        }
    }

}
