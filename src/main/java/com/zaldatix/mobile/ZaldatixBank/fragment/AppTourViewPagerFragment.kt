/*
 * Shows one page of an onboarding app tour inside a pager. newInstance packs a page index, product
 * type and page name into the arguments, and onCreate reads them back into fields. onCreateView
 * inflates the page, binds its views and sets up a three-column eligible-purchases grid. For
 * indexes above zero it then picks the page's content. The product type selects one of two step
 * tables, and each step either fills the shared slide image and text views or swaps layout1 out
 * for layout3.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.adapter.OnboardingEligiblePurchasesAdapter
import org.slf4j.LoggerFactory

class AppTourViewPagerFragment : Fragment() {
    companion object {

        private val logger = LoggerFactory.getLogger(AppTourViewPagerFragment::class.java)
        private val tag = AppTourViewPagerFragment::class.java.simpleName

        /**
         * The keys written here must match the ones read in onCreate, or the page falls back to
         * index 0 and a null product type.
         */
        fun newInstance(index: Int, productType: String?, pageName: String?): AppTourViewPagerFragment {
            val fragment = AppTourViewPagerFragment()
            val args = Bundle()
            args.putInt("ARG_APP_TOUR_PAGE_NUM", index)
            args.putString("ARG_APP_TOUR_PRODUCT_TYPE", productType)
            args.putString("ONBOARDING_PAGE_NAME", pageName)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Emptied by clearViewCache whenever the fragment's view is destroyed.
     */
    val viewCache = mutableMapOf<Int, View>()
    private var pageIndex: Int = 0
    private var productType: String? = null

    private lateinit var slideShow: ImageView
    private lateinit var onboardingDashboard: ImageView
    private lateinit var tvOnboardingStepTitle: TextView
    private lateinit var tvOnboardingSummaryTitle: TextView
    private lateinit var tvOnboardingSummaryDescription: TextView
    private lateinit var layout1: LinearLayout
    private lateinit var layout2: LinearLayout
    private lateinit var layout3: LinearLayout
    private lateinit var layout4: LinearLayout

    private lateinit var eligiblePurchaseRecylcerView: RecyclerView
    private lateinit var onboardingEligiblePurchasesAdapter: OnboardingEligiblePurchasesAdapter

    private var onboardingPageName: String? = null


    /**
     * Sets the slide image and the three text views from resource ids. It is only meaningful while
     * layout1 is visible, because that is where these views are shown.
     */
    private fun applyStepContent(
        @DrawableRes slideImageRes: Int,
        @StringRes stepTitleRes: Int,
        @StringRes summaryTitleRes: Int,
        @StringRes summaryDescriptionRes: Int
    ) {
        slideShow.setImageResource(slideImageRes)
        tvOnboardingStepTitle.setText(stepTitleRes)
        tvOnboardingSummaryTitle.setText(summaryTitleRes)
        tvOnboardingSummaryDescription.setText(summaryDescriptionRes)
    }

    /**
     * Toggles only layout1 and layout3; layout2 and layout4 keep whatever visibility the inflated
     * layout gave them.
     */
    private fun setLayoutVisibility(layout1Visibility: Int, layout3Visibility: Int) {
        layout1.visibility = layout1Visibility
        layout3.visibility = layout3Visibility
    }

    /**
     * Steps 2 to 4 load their own content, and step 5 hides layout1 and shows layout3 without
     * changing the texts. Every other value, including 1 or anything above 5, falls to step-1
     * content. For example, index 7 shows the contribution slide.
     */
    private fun showHsaState(stateNumber: Int) {
        when (stateNumber) {
            2 -> {
                setLayoutVisibility(View.VISIBLE, View.GONE)
                applyStepContent(
                    R.drawable.bg_onboard_purchases,
                    R.string.txt_step2,
                    R.string.auto_claims_expenses,
                    R.string.auto_claims_expenses_summary_description
                )
            }
            3 -> {
                setLayoutVisibility(View.VISIBLE, View.GONE)
                applyStepContent(
                    R.drawable.bg_onboard_report_health,
                    R.string.txt_step3,
                    R.string.report_track_health_expenses,
                    R.string.report_track_health_expenses_summary_description
                )
            }
            4 -> {
                setLayoutVisibility(View.VISIBLE, View.GONE)
                applyStepContent(
                    R.drawable.bg_onboard_manage_account,
                    R.string.txt_step4,
                    R.string.manage_hsa_account,
                    R.string.manage_hsa_account_summary_description
                )
            }
            5 -> {
                setLayoutVisibility(View.GONE, View.VISIBLE)
            }
            else -> {
                setLayoutVisibility(View.VISIBLE, View.GONE)
                applyStepContent(
                    R.drawable.onboarding_contribution_pres,
                    R.string.txt_step1,
                    R.string.receive_contribution,
                    R.string.receive_contribution_summary_description
                )
            }
        }
    }

    /**
     * Here step 2 loads the flexible-use content and step 3 is the layout3 page, so the non-HSA
     * tour has one fewer content step than the HSA tour. Index 4 or above shows step-1 content.
     */
    private fun showNonHsaState(stateNumber: Int) {
        when (stateNumber) {
            2 -> {
                setLayoutVisibility(View.VISIBLE, View.GONE)
                applyStepContent(
                    R.drawable.bg_onboard_flexible,
                    R.string.txt_step2_flexible,
                    R.string.flexible_use_your_contributions,
                    R.string.flexible_use_your_contributions_description
                )
            }
            3 -> {
                setLayoutVisibility(View.GONE, View.VISIBLE)
            }
            else -> {
                setLayoutVisibility(View.VISIBLE, View.GONE)
                applyStepContent(
                    R.drawable.onboarding_contribution_pres,
                    R.string.txt_step1,
                    R.string.receive_contribution,
                    R.string.receive_contribution_summary_description
                )
            }
        }
    }

    private fun showPageState(stateNum: Int) {
        logger.debug("$$ stateNum: $stateNum")
        // The match is exact and case-sensitive, so a null or differently cased product type
        // follows the non-HSA table.
        if (productType == "HSA") {
            showHsaState(stateNum)
        } else {
            showNonHsaState(stateNum)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no arguments were set, pageIndex stays 0 and both strings stay null. A missing int
        // key also reads as 0.
        arguments?.let {
            pageIndex = requireArguments().getInt("ARG_APP_TOUR_PAGE_NUM")
            productType = requireArguments().getString("ARG_APP_TOUR_PRODUCT_TYPE")
            onboardingPageName = requireArguments().getString("ONBOARDING_PAGE_NAME")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the pager's container adds the view itself.
        val root = inflater.inflate(R.layout.fragment_screen_slide_page, container, false) as ViewGroup
        logger.debug("slideShowIndex: ${pageIndex}")

        tvOnboardingStepTitle = root.findViewById(R.id.tv_onboarding_step_title)!!
        tvOnboardingSummaryTitle = root.findViewById(R.id.tv_onboarding_summary_title)!!
        tvOnboardingSummaryDescription = root.findViewById(R.id.tv_onboarding_summary_description)!!
        onboardingDashboard = root.findViewById(R.id.onboarding_dashboard)!!

        layout1 = root.findViewById(R.id.layout1)!!
        layout2 = root.findViewById(R.id.layout2)!!
        layout3 = root.findViewById(R.id.layout3)!!
        layout4 = root.findViewById(R.id.layout4)!!

        slideShow = root.findViewById(R.id.iv_apptour)!!

        // eligible expenses
        eligiblePurchaseRecylcerView = root.findViewById(R.id.eligible_purchase_recylcer_view)!!
        // The adapter is built from the fragment's context, while the grid manager uses the
        // RecyclerView's own context. The grid has three columns per row.
        onboardingEligiblePurchasesAdapter = OnboardingEligiblePurchasesAdapter(context)
        eligiblePurchaseRecylcerView.layoutManager = GridLayoutManager(eligiblePurchaseRecylcerView.context, 3)
        eligiblePurchaseRecylcerView.adapter = onboardingEligiblePurchasesAdapter

        // Index 0 applies no state at all, so that page shows the inflated layout's default image,
        // texts and visibilities unchanged.
        if(pageIndex > 0) {
            showPageState(pageIndex)
        }

        return root
    }

    /**
     * The view cache is cleared here, on view destruction, rather than in onDestroy. Cached views
     * therefore never outlive the view they came from.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
