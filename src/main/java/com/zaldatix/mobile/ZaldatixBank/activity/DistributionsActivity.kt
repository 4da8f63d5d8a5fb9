/*
 * Sorts the beneficiaries that BeneficiariesViewModel publishes into three lists, each shown by
 * its own BeneficiaryDragDropAdapter, and turns the adapters' contents back into one Distributions
 * request on save. The primary and contingent adapters report their running share totals through a
 * callback that colors a total label; the unassigned adapter gets none. reload asks the repository
 * again on swipe refresh, after a successful save and when the add screen leaves the back stack,
 * and the answer always arrives in onBeneficiariesLoaded. The companion field holds the view model
 * of the latest created screen, and reading it before any onCreate has run throws.
 */
package com.zaldatix.mobile.ZaldatixBank.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ob.ws.dom.Beneficiary
import com.ob.ws.dom.Distributions
import com.ob.ws.dom.Product
import com.ob.ws.dom.message.BeneficiariesResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.enums.BeneficiaryType
import com.zaldatix.mobile.ZaldatixBank.fragment.EditBeneficiaryFragment
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.view.dragndrop.BeneficiaryDragDropAdapter
import com.zaldatix.mobile.ZaldatixBank.view.dragndrop.DropListener
import com.zaldatix.mobile.ZaldatixBank.viewmodel.BeneficiariesViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.commons.lang3.StringUtils

/**
 * Manages how a product's money is split among the beneficiaries: they are shown as primary,
 * contingent and unassigned lists, moved between lists by dragging, and given their shares with
 * the row's field or seek bar. Save sends the split for the product (PRODUCT extra; without it the
 * one product whose rules allow beneficiaries). Each group that has beneficiaries must add up to
 * 100%. A beneficiary can be added from here too (EditBeneficiaryFragment over the lists).
 */
class DistributionsActivity : BaseActivity(), DropListener {

    companion object {
        const val TAG = "DistributionsActivity"

        /** The beneficiaries of the current screen; the edit screen reloads them after adding one. */
        lateinit var beneficiariesViewModel: BeneficiariesViewModel
    }

    /**
     * Null when there is no PRODUCT extra and not exactly one product allows beneficiaries; save
     * then stops at the permissions dialog.
     */
    private var product: Product? = null
    private val primary = mutableListOf<Beneficiary>()
    private val contingent = mutableListOf<Beneficiary>()
    private val unassigned = mutableListOf<Beneficiary>()
    private lateinit var primaryAdapter: BeneficiaryDragDropAdapter
    private lateinit var contingentAdapter: BeneficiaryDragDropAdapter
    private lateinit var unassignedAdapter: BeneficiaryDragDropAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_distributions)
        setTitle(R.string.distributions_title)

        // singleOrNull gives null when two or more products allow beneficiaries, so none of them
        // is picked.
        product = intent.getStringExtra("PRODUCT")?.let { StringTools.fromJson(it, Product::class.java) }
            ?: ZaldatixApplication.getNonOcProducts().singleOrNull {
                ZaldatixApplication.getProductRules(it.id)?.beneficiariesAllowable == true
            }

        // Each callback receives its adapter's summed shares, which setTotal writes and colors.
        primaryAdapter = BeneficiaryDragDropAdapter(primary, this) { setTotal(R.id.distributionPrimaryTotal, it) }
        contingentAdapter = BeneficiaryDragDropAdapter(contingent, this) { setTotal(R.id.distributionContingentTotal, it) }
        // No callback, so unassigned shares are never summed or shown as a total.
        unassignedAdapter = BeneficiaryDragDropAdapter(unassigned, this, null)
        bindList(R.id.rvTop, R.id.tvTitleTop, R.id.tvEmptyListTop, primaryAdapter)
        bindList(R.id.rvBottom, R.id.tvTitleBottom, R.id.tvEmptyListBottom, contingentAdapter)
        bindList(R.id.rvSecondBottom, R.id.tvTitleSecondBottom, R.id.tvEmptyListSecondTop, unassignedAdapter)

        findViewById<View>(R.id.distributionSaveButton).setOnClickListener { saveDistributions() }
        findViewById<View>(R.id.distributionAddButton).setOnClickListener { openAddBeneficiary() }
        // Popping the add screen empties the back stack, which brings the lists back and loads
        // them again so a newly added beneficiary appears.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) setEditing(false)
        }

        // ViewModelProvider(this) returns the same view model after recreation, and the observer
        // is tied to this screen's lifecycle.
        beneficiariesViewModel = ViewModelProvider(this).get(BeneficiariesViewModel::class.java)
        beneficiariesViewModel.repositoryDataLiveData.observe(this) { onBeneficiariesLoaded(it) }
        getSwipeRefreshLayout()?.setOnRefreshListener { reload() }
    }

    /** The list, its title and its empty placeholder all take dropped rows. */
    private fun bindList(listId: Int, titleId: Int, emptyId: Int, adapter: BeneficiaryDragDropAdapter) {
        val list = findViewById<RecyclerView>(listId)
        list.adapter = adapter
        val dragListener = adapter.createDragListener()
        list.setOnDragListener(dragListener)
        findViewById<View>(titleId).setOnDragListener(dragListener)
        findViewById<View>(emptyId).setOnDragListener(dragListener)
    }

    /**
     * While a beneficiary is being added, the lists make way for the edit screen; when that ends
     * the lists come back and are loaded again.
     */
    fun setEditing(editing: Boolean) {
        findViewById<View>(R.id.distributionContent).visibility = if (editing) View.GONE else View.VISIBLE
        if (!editing) {
            setTitle(R.string.distributions_title)
            reload()
        }
    }

    private fun openAddBeneficiary() {
        // Clears any earlier selection in the shared view model before the edit screen opens.
        beneficiariesViewModel.getSelectedBeneficiaryLiveData().value = null
        setEditing(true)
        // The fragment is added over the hidden lists rather than replacing them, so the lists and
        // their adapters stay in place.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, EditBeneficiaryFragment(), EditBeneficiaryFragment.TAG)
            .addToBackStack(EditBeneficiaryFragment.TAG)
            .commit()
    }

    private fun reload() {
        setRefreshing(true)
        beneficiariesViewModel.repository.fetchBeneficiaries()
    }

    private fun onBeneficiariesLoaded(repositoryData: RepositoryData<MutableList<Beneficiary>>?) {
        setRefreshing(false)
        // Null data means the load failed; the lists keep their previous rows and only the error
        // is shown.
        val beneficiaries = repositoryData?.data
        if (beneficiaries == null) {
            ErrorHelper().showErrorResponse(this, repositoryData?.error)
            return
        }
        primary.clear()
        contingent.clear()
        unassigned.clear()
        // The type is compared ignoring case; a null or any other type, for example "unknown",
        // lands in the unassigned list.
        beneficiaries.forEach {
            when {
                StringUtils.equalsIgnoreCase(it.beneficiaryType, BeneficiaryType.PRIMARY.name) -> primary.add(it)
                StringUtils.equalsIgnoreCase(it.beneficiaryType, BeneficiaryType.CONTINGENT.name) -> contingent.add(it)
                else -> unassigned.add(it)
            }
        }
        primaryAdapter.setBeneficiaries(primary)
        contingentAdapter.setBeneficiaries(contingent)
        unassignedAdapter.setBeneficiaries(unassigned)
        // Each list's placeholder follows whether that list is empty after the load.
        setTopEmpty(primary.isEmpty())
        setBottomEmpty(contingent.isEmpty())
        setSecondBottomEmpty(unassigned.isEmpty())
    }

    private fun setTotal(viewId: Int, total: Int) {
        val view = findViewById<TextView>(viewId) ?: return
        view.text = getString(R.string.distribution_total, total)
        // A total of exactly 100 takes the ok color; 60 + 30 = 90 or 60 + 50 = 110 takes the error
        // color.
        view.setTextColor(ContextCompat.getColor(this, if (total == 100) R.color.distribution_total_ok else R.color.color_error))
    }

    /**
     * Null shares count as 0, so 50, null and 50 add up to 100.
     */
    private fun groupTotal(group: List<Beneficiary>) = group.sumOf { it.distribution ?: 0 }

    /** Primary shares must add up to 100%, and contingent ones too when there are any. */
    private fun saveDistributions() {
        val productId = product?.id
        if (productId == null) {
            showSimpleDialog(this, getString(R.string.distributions_permissions))
            return
        }
        // The adapters' lists are read, so drags since the last load count. Primary 70 + 30 with
        // no contingents passes; an empty primary group totals 0 and fails; a lone contingent at
        // 50 fails.
        if (groupTotal(primaryAdapter.beneficiaries) != 100 ||
            (contingentAdapter.beneficiaries.isNotEmpty() && groupTotal(contingentAdapter.beneficiaries) != 100)) {
            showSimpleDialog(this, getString(R.string.distribution_must_total_100))
            return
        }
        val distributions = Distributions()
        // Sent in primary, contingent, unassigned order; each row's type comes from the list it
        // sits in, and unassigned rows go as UNKNOWN with their share forced to 0.
        distributions.distributions = primaryAdapter.beneficiaries.map { Distributions.from(it).apply { beneficiaryType = BeneficiaryType.PRIMARY.name } } +
            contingentAdapter.beneficiaries.map { Distributions.from(it).apply { beneficiaryType = BeneficiaryType.CONTINGENT.name } } +
            unassignedAdapter.beneficiaries.map { Distributions.from(it).apply { beneficiaryType = BeneficiaryType.UNKNOWN.name; distribution = 0 } }

        showLoading(this)
        // Runs on the io scheduler and answers on the main thread; on success the lists reload to
        // show the split as stored.
        addDisposable(ZaldatixApplication.getZaldatixApi().postBeneficiaryDistributions(productId, distributions)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResponseSubscriber<BeneficiariesResponse>() {
                override fun onNextVerified(response: BeneficiariesResponse) {
                    dismissLoadingDialog()
                    showSimpleDialog(this@DistributionsActivity, getString(R.string.distribution_saved))
                    reload()
                }

                override fun onErrorVerified(e: Throwable, response: Response?) {
                    dismissLoadingDialog()
                    ErrorHelper().showErrorResponse(this@DistributionsActivity, response)
                }
            }))
    }

    /**
     * DropListener callback, also used after each load, that shows or hides the primary
     * placeholder.
     */
    override fun setTopEmpty(empty: Boolean) {
        findViewById<View>(R.id.tvEmptyListTop).visibility = if (empty) View.VISIBLE else View.GONE
    }

    /**
     * DropListener callback for the contingent list's placeholder.
     */
    override fun setBottomEmpty(empty: Boolean) {
        findViewById<View>(R.id.tvEmptyListBottom).visibility = if (empty) View.VISIBLE else View.GONE
    }

    override fun setSecondBottomEmpty(empty: Boolean) {
        // tvEmptyListSecondTop is the placeholder bound to the unassigned list in onCreate,
        // despite its name.
        findViewById<View>(R.id.tvEmptyListSecondTop).visibility = if (empty) View.VISIBLE else View.GONE
    }
}
