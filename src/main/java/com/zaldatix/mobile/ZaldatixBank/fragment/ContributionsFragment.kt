/*
 * Lists each active derived product as a section in a recycler view and sends the section's
 * actions to other screens. onCreate builds three navigation labels and reads the
 * viewAllContributions flag from the host intent. onResume clears and rebuilds every section and
 * picks which labels each product gets. Callbacks from ContributionSection.Listener pass the
 * product, serialized with StringTools.serialize, under EXTRA_PRODUCT. An MSA product can instead
 * open its transactions at once with request code 10.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.ContributionsOverviewActivity
import com.zaldatix.mobile.ZaldatixBank.activity.TransactionsActivity
import com.zaldatix.mobile.ZaldatixBank.adapter.FilterableSectionRecyclerViewAdapter
import com.zaldatix.mobile.ZaldatixBank.adapter.section.ContributionSection
import com.zaldatix.mobile.ZaldatixBank.contributions.activity.MakeContributionActivity
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.view.ListDividerItemDecoration

class ContributionsFragment : BaseFragment(), ContributionSection.Listener {

    /**
     * Created in onCreateView and filled in onResume, which runs after the view exists.
     */
    private lateinit var mTransactionsAdapter: FilterableSectionRecyclerViewAdapter
    /**
     * Order matters: index 2 is the view-all label, which notional and MSA sections get on their
     * own.
     */
    private lateinit var mNavList: List<String>
    /**
     * Read once in onCreate and false when the extra is absent.
     */
    private var viewAllContributions = false

    override fun onTransactionsClicked(product: DerivedProduct) {
        openTransactions(product)
    }

    private fun openTransactions(product: DerivedProduct) {
        val intent = Intent(context, TransactionsActivity::class.java)
        intent.putExtra("EXTRA_PRODUCT", StringTools.serialize(product))
        intent.putExtra("EXTRA_IS_CONTRIBUTION", true)
        startActivity(intent)
    }

    /**
     * Notional products skip the overview and go straight to transactions. All other products open
     * ContributionsOverviewActivity.
     */
    override fun onProductSelected(product: DerivedProduct) {
        if (DerivedProduct.isNotional(product)) {
            openTransactions(product)
        } else {
            val intent = Intent(context, ContributionsOverviewActivity::class.java)
            intent.putExtra("EXTRA_PRODUCT", StringTools.serialize(product))
            startActivity(intent)
        }
    }

    override fun onMakeContribution(product: DerivedProduct) {
        // Starts the contribution flow at the transfer source page with the product already
        // supplied. Its request code 4 is not matched in onActivityResult.
        val intent = MakeContributionActivity.createIntent(context, "PAGE_NAME_TRANSFER_SOURCE_FRAGMENT")
        intent.putExtra("EXTRA_PRODUCT", StringTools.serialize(product))
        startActivityForResult(intent, 4)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled result of request 10, the MSA transactions screen opened directly, is
        // acted on. Backing out of it finishes the host activity instead of showing the list.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 10) {
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mNavList = listOf(
            getString(R.string.contributions_overview),
            getString(R.string.contributions_make_contribution),
            getString(R.string.contributions_view_all)
        )

        val intent = activity?.intent
        if (intent != null) {
            intent.hasExtra("viewAllContributions")
            viewAllContributions = intent.getBooleanExtra("viewAllContributions", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_contributions, container, false)

        mTransactionsAdapter = FilterableSectionRecyclerViewAdapter()

        val transactionsList = view.findViewById<RecyclerView>(R.id.list_transactions)

        transactionsList.adapter = mTransactionsAdapter
        transactionsList.addItemDecoration(
            ListDividerItemDecoration
                .builder(context)
                .showLastDivider()
                .build()
        )

        return view
    }

    override fun onResume() {
        super.onResume()

        mTransactionsAdapter.run {
            // Sections are rebuilt on every resume, so the list follows the current active
            // products without duplicates.
            this.removeAllSections()

            val products = ZaldatixApplication.getActiveDerivedProducts()
            for (product in products) {
                val contributionsFullNavList = ArrayList<String>()

                // An MSA product opens its transactions directly and gets no section
                if (DerivedProduct.isMSA(product) && (ZaldatixApplication.getActiveDerivedProducts().size == 1 || viewAllContributions)) {
                    // Example: if the only active product is MSA, this opens its transactions with
                    // code 10 and it gets no section. With two products, one MSA, and
                    // viewAllContributions false, the MSA product goes to the next branch and gets
                    // only the view-all label.
                    val intent = Intent(context, TransactionsActivity::class.java)
                    intent.putExtra("EXTRA_PRODUCT", StringTools.serialize(product))
                    intent.putExtra("EXTRA_IS_CONTRIBUTION", true)
                    startActivityForResult(intent, 10)
                    continue
                } else if (DerivedProduct.isNotional(product) || DerivedProduct.isMSA(product)) {
                    // Notional products, and MSA products not opened directly, get the single
                    // view-all entry. Other products get all three labels.
                    contributionsFullNavList.add(mNavList[2])
                } else {
                    contributionsFullNavList.addAll(mNavList)
                }

                val contributionSection = ContributionSection(
                    product,
                    this,
                    contributionsFullNavList,
                    this@ContributionsFragment
                )
                addSection(contributionSection)
            }

            // A full refresh is needed because every section was replaced.
            notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG: String = ContributionsFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }
}
