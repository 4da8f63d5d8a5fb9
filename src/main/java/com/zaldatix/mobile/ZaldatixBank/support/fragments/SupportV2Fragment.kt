/*
 * Shows a support screen with an account picker, an FAQ list for the chosen account, four quick
 * links, a contact button and a one-time coachmark over the quick links. onCreateView inflates the
 * binding, then setupViews wires every view from a SupportV2ViewModel scoped to the activity. Its
 * selectedProduct, selectedIndex and pendingIndex hold the user's choices, so they outlast this
 * fragment's view. The two adapters call back through onProductSelected, onFaqSelected and
 * onQuestionsEmpty, which update the view model and show or hide views. onClick sends each button,
 * matched by view id, to an analytics call plus a replacement fragment, an activity or an embedded
 * web page.
 */
package com.zaldatix.mobile.ZaldatixBank.support.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elconfidencial.bubbleshowcase.BubbleShowCase
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder
import com.elconfidencial.bubbleshowcase.BubbleShowCaseListener
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.DebitCardsActivity
import com.zaldatix.mobile.ZaldatixBank.activity.NavListActivity
import com.zaldatix.mobile.ZaldatixBank.coachmarks_lib.utils.CoachMarkData
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentSupportV2Binding
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseFragment
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.URLs
import com.zaldatix.mobile.ZaldatixBank.support.adapters.SupportAccountListAdapter
import com.zaldatix.mobile.ZaldatixBank.support.adapters.SupportFAQListAdapter
import com.zaldatix.mobile.ZaldatixBank.support.viewmodels.SupportV2ViewModel
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils

class SupportV2Fragment : BaseFragment(), View.OnClickListener, SupportAccountListAdapter.Listener, SupportFAQListAdapter.Listener {

    private lateinit var binding: FragmentSupportV2Binding
    private lateinit var accountSelectionAdapter: SupportAccountListAdapter
    private lateinit var faqsAdapter: SupportFAQListAdapter

    private lateinit var viewModel: SupportV2ViewModel

    /**
     * Passed unchanged, with the selected account number, to WireAndACH_Fragment when the wire and
     * ACH quick link is tapped.
     */
    private val fixedId = "124384877"

    companion object {
        private val TAG = "SupportV2Fragment"

        // Coachmark shared preference key
        private val coachmarkKey = "SUPPORT_COACHMARK_KEY"
        /**
         * Exposes the coachmark preference key prefix; the stored key is this prefix followed by
         * the current access token.
         */
        fun getCoachmarkKey() = coachmarkKey

        fun newInstance(): SupportV2Fragment {
            return SupportV2Fragment()
        }
    }

    /**
     * setupViews runs here, not in onViewCreated, so every listener and adapter is in place before
     * the root view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSupportV2Binding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    /**
     * Runs on every resume, including a return from a fragment or activity this screen opened.
     */
    override fun onResume() {
        super.onResume()
        refreshActivityState()
    }

    private fun setupViews() {
        // The view model comes from the activity, so a new view of this fragment reads the
        // selection made before it went onto the back stack.
        viewModel = ViewModelProvider(requireActivity())[SupportV2ViewModel::class.java]
        binding.apply {
            // Only the primary header button is used; onClick maps it to navigateBackConfirmed.
            headerBinding.secondaryButton.visibility    = View.GONE
            headerBinding.titleText.text         = getString(R.string.support)
            headerBinding.primaryButton.setOnClickListener(this@SupportV2Fragment)
            quickLinksBinding.fourthButton.setOnClickListener(this@SupportV2Fragment)
            quickLinksBinding.firstButton.setOnClickListener(this@SupportV2Fragment)
            quickLinksBinding.thirdButton.setOnClickListener(this@SupportV2Fragment)
            quickLinksBinding.secondButton.setOnClickListener(this@SupportV2Fragment)
            contactButton.setOnClickListener(this@SupportV2Fragment)

            // set the wire and ach link visibility (HSA accounts only)
            if (viewModel.selectedProduct?.productType?.contains(ProductType.HSA.name, true) == true)
                // The match is a case-insensitive substring test, so a productType of "hsa" or
                // "HSA_PLUS" shows the button and "Checking" hides it; onProductSelected repeats
                // this test and must stay in step.
                quickLinksBinding.fourthButton.visibility = View.VISIBLE
            else
                quickLinksBinding.fourthButton.visibility = View.GONE

            // The adapter receives the stored selectedIndex so the previously chosen account is
            // marked again when the view is rebuilt.
            accountSelectionAdapter = SupportAccountListAdapter(viewModel.derivedProducts,
                this@SupportV2Fragment, viewModel.selectedIndex)
            topicsList.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            topicsList.adapter = accountSelectionAdapter

            // With no selected product, neither the FAQ adapter nor the linksList layout manager
            // is set up.
            if (viewModel.selectedProduct != null) {
                faqsAdapter = SupportFAQListAdapter(this@SupportV2Fragment)
                linksList.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                linksList.adapter = faqsAdapter
                // pendingIndex, which onFaqSelected stores, brings back the FAQ the user last
                // picked.
                faqsAdapter.setProduct(viewModel.selectedProduct, viewModel.pendingIndex)
            }

            // hide the account selection if there's only one account
            if (viewModel.derivedProducts.size == 1) {
                // Only an exact count of 1 hides the picker; with 0 products the title and an
                // empty list stay visible.
                topicsList.visibility = View.GONE
                titleView.visibility  = View.GONE
            }
        }
        // Runs after the visibility changes above, so the coachmark's arrow choice matches whether
        // the account list is shown.
        showCoachMark()
        applyStatusBarDefault()
    }

    private fun showCoachMark() {
        // The flag is read per access token, so a different token value gives a different key and
        // the coachmark appears again; the default false means it shows on first run.
        val shouldShowCoachmark = !ZaldatixApplication.getCryptoUtils().preferences.getBoolean(coachmarkKey + ZaldatixApplication.getAccessToken(), false)
        if (shouldShowCoachmark) {
            // Analytics for the coachmark impression
            AnalyticsHelper.getInstance().trackMobileCoreAction(
                    "impressions", HashMap(
                    mapOf(
                        "pd.actions.impressions" to "support:quick links coachmark",
                        "pd.content.siteSectionL1" to "support",
                        "pd.content.pageName" to "zaldatix:zaldatix bank app:support:overview"
                    )
                )
            )

            // ask the parent of the quick links to bring them into view
            binding.quickLinksBinding.root.parent.requestChildFocus(binding.quickLinksBinding.root, binding.subtitleView)

            // The arrow position argument is BOTTOM when more than one product exists, so the
            // account list is visible, and TOP otherwise; with 2 products BOTTOM, with 1 TOP.
            val coachMark = BubbleShowCaseBuilder(requireActivity())
                .H(CoachMarkData.getHeaderTitle())
                .e(CoachMarkData.getSupportQuickLinks())
                .b(if (viewModel.derivedProducts.size > 1) BubbleShowCase.ArrowPosition.BOTTOM else BubbleShowCase.ArrowPosition.TOP)
                .c(Color.WHITE)
                .G(Color.BLACK)
                .I(17)
                .f(15)
                .F(binding.quickLinksBinding.root)
                .B(object : BubbleShowCaseListener {
                    // Logs the dismissal to Firebase and to core analytics, then sets the
                    // per-token flag that showCoachMark reads.
                    override fun d(bubbleShowCase: BubbleShowCase) {
                        FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_COACHMARK_SUPPORT_QUICK_LINKS")
                        AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(
                            mapOf(
                                "pd.actions.linkname" to "zaldatix bank app:button:support:quick links coachmark:got it",
                                "pd.content.siteSectionL1" to "support",
                                "pd.content.pageName" to "zaldatix:zaldatix bank app:support:overview"
                            )
                        ))
                        // Writes with apply, asynchronously, using the same prefix plus token that
                        // showCoachMark checks.
                        ZaldatixApplication.getCryptoUtils().preferences.edit().putBoolean(getCoachmarkKey() + ZaldatixApplication.getAccessToken(), true).apply()
                    }

                    override fun a(bubbleShowCase: BubbleShowCase) {
                    }

                    override fun b(bubbleShowCase: BubbleShowCase) {
                    }

                    override fun c(bubbleShowCase: BubbleShowCase) {
                    }
                })

            // The impression analytics above fire each time this is reached, which is every view
            // creation until the flag is set.
            coachMark.D()
        }
    }

    /**
     * Stores both the product and its index in the view model so a later rebuild of the view
     * restores them.
     */
    override fun onProductSelected(derivedProduct: DerivedProduct, index: Int) {
        viewModel.selectedProduct = derivedProduct
        viewModel.selectedIndex = index

        if (derivedProduct.productType.contains(ProductType.HSA.name,true))
            binding.quickLinksBinding.fourthButton.visibility = View.VISIBLE
        else
            binding.quickLinksBinding.fourthButton.visibility = View.GONE

        // Uses the faqsAdapter built in setupViews and passes no pending index, so the new
        // product's FAQ list starts without a carried-over selection.
        faqsAdapter.setProduct(derivedProduct)
    }

    /**
     * Only the index is stored; setupViews hands it back to the adapter the next time the view is
     * built.
     */
    override fun onFaqSelected(index: Int) {
        viewModel.pendingIndex = index
    }

    /**
     * Each branch matches a binding view id and tracks a link event under the support overview
     * page before navigating.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.headerBinding.primaryButton.id -> navigateBackConfirmed()

            binding.quickLinksBinding.fourthButton.id -> {
                AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(
                    mapOf(
                        "pd.actions.linkName" to "zaldatix bank app:quick link:wire&ach",
                        "pd.content.siteSectionL1" to "support",
                        "pd.content.pageName" to "zaldatix:zaldatix bank app:support:overview"
                    )
                ))

                // Without a selected product the analytics event is still sent but no navigation
                // happens; the call-times branch behaves the same way.
                viewModel.selectedProduct?.let { derivedProduct ->
                    replaceFragment(WireAndACH_Fragment.newInstance(derivedProduct.accountNumber, fixedId),
                        WireAndACH_Fragment.getTag())
                }
            }

            binding.quickLinksBinding.firstButton.id -> {
                AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(
                    mapOf(
                        "pd.actions.linkName" to "zaldatix bank app:quick link:call times",
                        "pd.content.siteSectionL1" to "support",
                        "pd.content.pageName" to "zaldatix:zaldatix bank app:support:overview"
                    )
                ))

                viewModel.selectedProduct?.let { derivedProduct ->
                    val synapseAccountId = ZaldatixApplication.getProductById(derivedProduct.id).accountAlias
                    val employerId = derivedProduct.employerId
                    val productType = derivedProduct.productType
                    val platformType = derivedProduct.platformType
                    val employerAlias = derivedProduct.employerAlias
                    replaceFragment(SupportCallTimesFragment.newInstance(synapseAccountId, employerId, productType, platformType, employerAlias),
                        SupportCallTimesFragment.logTag)
                }
            }

            binding.quickLinksBinding.thirdButton.id -> {
                AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(
                    mapOf(
                        "pd.actions.linkName" to "zaldatix bank app:quick link:manage cards",
                        "pd.content.siteSectionL1" to "support",
                        "pd.content.pageName" to "zaldatix:zaldatix bank app:support:overview"
                    )
                ))

                // manage cards
                val intent = Intent(requireActivity(), DebitCardsActivity::class.java)
                // Opens card management as a separate activity, which needs no selected product.
                startActivity(intent)
            }

            binding.quickLinksBinding.secondButton.id -> {
                AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(
                    mapOf(
                        "pd.actions.linkName" to "zaldatix bank app:quick link:legal notices",
                        "pd.content.siteSectionL1" to "support",
                        "pd.content.pageName" to "zaldatix:zaldatix bank app:support:overview"
                    )
                ))

                // legal notices
                val list = ArrayList(resources.getStringArray(R.array.legal_notices).toList())
                // The array resource is copied into an ArrayList so the Serializable putExtra
                // overload can carry it to NavListActivity under EXTRA_LIST.
                val intent = Intent(activity, NavListActivity::class.java)
                intent.putExtra("EXTRA_TITLE", getString(R.string.legal_notices_label))
                intent.putExtra("EXTRA_LIST", list)
                startActivity(intent)
            }

            binding.contactButton.id -> {
                // Only this branch sends no analytics event before navigating.
                openEmbeddedWebWithTitle(URLs.EmbeddedWeb.getContactSupportEmailUrl(), getString(R.string.contact_us))
            }
        }
    }

    /**
     * Called by the FAQ adapter when the product has no questions.
     */
    override fun onQuestionsEmpty() {
        binding.linksList.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the subtitle's space in the layout, which the coachmark
        // focus request above also uses as its focused view.
        binding.subtitleView.visibility = View.INVISIBLE
    }

    /**
     * Adds nothing beyond the base class; binding still points at the old view after this returns.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
