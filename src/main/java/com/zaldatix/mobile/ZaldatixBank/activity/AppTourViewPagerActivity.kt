/*
 * Runs the onboarding tour: it picks a set of tour pages from the user's derived products, shows
 * them in a ViewPager with a dot indicator, and reports page views and button taps to two
 * analytics systems. onCreate reads visitState from the intent before it calls buildFragments,
 * because buildFragments builds that value into its Firebase event names; buildFragments also sets
 * pagePrefix, which the finish button reads later. trackPageEvent turns a fragment's onboarding
 * page name into a title and sends either a link action or a page view. It chains page views
 * through the shared BaseActivity.pageName, so each view names the one before it. The page-change
 * listener switches buttons, background and indicator colours between the first, middle and last
 * pages.
 */
package com.zaldatix.mobile.ZaldatixBank.activity

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.adapter.AppTourPageAdapter
import com.zaldatix.mobile.ZaldatixBank.enums.ProductType
import com.zaldatix.mobile.ZaldatixBank.fragment.AppTourViewPagerFragment
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import com.pririmex.R
import com.rd.PageIndicatorView
import com.rd.animation.type.AnimationType
import java.util.Locale
import org.slf4j.LoggerFactory

/**
 * Hosts the tour; container is the root layout whose background turns white on the last page and
 * returns to the darker colour on every other page.
 */
class AppTourViewPagerActivity : FragmentActivity() {
    private lateinit var pageAdapter: AppTourPageAdapter
    private lateinit var backButton: Button
    lateinit var container: RelativeLayout

    /**
     * Stays null until buildFragments runs; one of "HSA_FSA_", "HSA_", "FSA_" or "OTHER_", which
     * the finish button joins into its product-specific completion event.
     */
    private var pagePrefix: String? = null
    /**
     * Only the exact value "VISIT_STARTED" gives the VISITED, VISIT_SKIPPED and VISIT_COMPLETED
     * suffixes; any other value, including the "REVISIT_STARTED" default, is logged as a revisit.
     */
    private var visitState: String? = null

    private fun buildFragments(): List<Fragment> {
        val fragmentList = ArrayList<Fragment>()
        val derivedProducts = ZaldatixApplication.getSortedDerivedProducts()
        // HSA matches any product type that contains "HSA" in any case, while FSA needs an exact,
        // case-insensitive match with FSA or FSA_LP.
        val hasHsa = derivedProducts.any {
            it.productType.contains(ProductType.HSA.name, ignoreCase = true)
        }
        val hasFsa = derivedProducts.any {
            it.productType.equals(ProductType.FSA.name, ignoreCase = true) ||
                    it.productType.equals(ProductType.FSA_LP.name, ignoreCase = true)
        }

        val analyticsHelper = AnalyticsHelper.getInstance()
        val siteSectionL1 = "onboarding"
        val context = "welcome to zaldatix bank"
        val pageSite = "zaldatix bank app"
        // For example this gives "zaldatix:zaldatix bank app:onboarding:welcome to zaldatix bank"; the
        // stored pageName below then becomes the previous page of the next tracked page.
        val updatedPageName = "zaldatix:$pageSite:$siteSectionL1:$context"
        // Empty when no page has been recorded yet; otherwise a stored "onboarding:welcome to
        // zaldatix bank" becomes "zaldatix:zaldatix bank app:onboarding:welcome to zaldatix bank".
        val previousPageName =
            if (BaseActivity.pageName != "") "zaldatix:$pageSite:${BaseActivity.pageName}" else ""

        // Initialize the data map
        val dataMap = mutableMapOf<String, Any>()
        dataMap["pd.content.siteSectionL1"] = siteSectionL1
        dataMap["pd.content.previouspage"] = previousPageName

        // Copies the entries into a new HashMap before passing them to the helper.
        analyticsHelper.trackMobileCorePageAction(updatedPageName, HashMap(dataMap))

        // Update the pageName variable in BaseActivity
        BaseActivity.pageName = "$siteSectionL1:$context" // Store only the context without the 'zaldatix' prefix


        // The combined case must be tested first, or the HSA-only branch would take users who have
        // both products. Both give six pages, HSA only gives five, FSA only gives three, and
        // neither gives just the welcome and all-set pages.
        when {
            hasHsa && hasFsa -> {
                fragmentList.add(AppTourViewPagerFragment.newInstance(1, ProductType.HSA.name, "WELCOME_"))
                fragmentList.add(AppTourViewPagerFragment.newInstance(2, ProductType.HSA.name, "HSA_SAVINGS_"))
                fragmentList.add(AppTourViewPagerFragment.newInstance(3, ProductType.HSA.name, "HSA_CONTRIBUTIONS_"))
                fragmentList.add(AppTourViewPagerFragment.newInstance(4, ProductType.HSA.name, "HSA_PURCHASES_"))
                fragmentList.add(AppTourViewPagerFragment.newInstance(2, ProductType.FSA.name, "FSA_SAVINGS_"))
                fragmentList.add(AppTourViewPagerFragment.newInstance(5, ProductType.HSA.name, "ALL_SET_"))
                pagePrefix = "HSA_FSA_"
                // For example, a first visit logs "OB_OBD_HSA_FSA_VISIT_STARTED" and then
                // "OB_OBD_WELCOME_VISITED".
                FirebaseAnalyticsUtils.logEvent(this, "OB_OBD_HSA_FSA_$visitState")
                FirebaseAnalyticsUtils.logEvent(
                    this,
                    "OB_OBD_WELCOME_" + if (visitState == "VISIT_STARTED") "VISITED" else "REVISITED"
                )
            }

            hasHsa -> {
                fragmentList.add(AppTourViewPagerFragment.newInstance(1, ProductType.HSA.name, "WELCOME_"))
                fragmentList.add(AppTourViewPagerFragment.newInstance(2, ProductType.HSA.name, "HSA_SAVINGS_"))
                fragmentList.add(AppTourViewPagerFragment.newInstance(3, ProductType.HSA.name, "HSA_CONTRIBUTIONS_"))
                fragmentList.add(AppTourViewPagerFragment.newInstance(4, ProductType.HSA.name, "HSA_PURCHASES_"))
                fragmentList.add(AppTourViewPagerFragment.newInstance(5, ProductType.HSA.name, "ALL_SET_"))
                pagePrefix = "HSA_"
                FirebaseAnalyticsUtils.logEvent(this, "OB_OBD_HSA_$visitState")
                FirebaseAnalyticsUtils.logEvent(
                    this,
                    "OB_OBD_WELCOME_" + if (visitState == "VISIT_STARTED") "VISITED" else "REVISITED"
                )
            }

            hasFsa -> {
                fragmentList.add(AppTourViewPagerFragment.newInstance(1, ProductType.FSA.name, "WELCOME_"))
                fragmentList.add(AppTourViewPagerFragment.newInstance(2, ProductType.FSA.name, "FSA_SAVINGS_"))
                fragmentList.add(AppTourViewPagerFragment.newInstance(3, ProductType.FSA.name, "FSA_SAVINGS_"))
                pagePrefix = "FSA_"
                FirebaseAnalyticsUtils.logEvent(this, "OB_OBD_FSA_$visitState")
                FirebaseAnalyticsUtils.logEvent(
                    this,
                    "OB_OBD_WELCOME_" + if (visitState == "VISIT_STARTED") "VISITED" else "REVISITED"
                )
            }

            else -> {
                fragmentList.add(AppTourViewPagerFragment.newInstance(1, ProductType.HSA.name, "WELCOME_"))
                fragmentList.add(AppTourViewPagerFragment.newInstance(5, ProductType.HSA.name, "ALL_SET_"))
                pagePrefix = "OTHER_"
                FirebaseAnalyticsUtils.logEvent(this, "OB_OBD_OTHER_$visitState")
                FirebaseAnalyticsUtils.logEvent(
                    this,
                    "OB_OBD_WELCOME_" + if (visitState == "VISIT_STARTED") "VISITED" else "REVISITED"
                )
            }
        }

        return fragmentList
    }

    /**
     * Maps an onboarding page name to its localized title; an unknown name gives "", which leaves
     * the tracked page name ending in "onboarding:".
     */
    private fun getPageTitle(pagename: String): String {
        return when (pagename) {
            "FSA_SAVINGS_" ->
                this.getString(R.string.onboardingFSATitle)

            "HSA_SAVINGS_" ->
                this.getString(R.string.onboardingStepTitle2)

            "HSA_CONTRIBUTIONS_" ->
                this.getString(R.string.onboardingStepTitle3)

            "HSA_PURCHASES_" ->
                this.getString(R.string.onboardingStepTitle4)

            "ALL_SET_" ->
                this.getString(R.string.onboardingFinishTitle1)

            "WELCOME_" ->
                this.getString(R.string.onboardingStepTitle1)

            else -> ""
        }
    }


    /**
     * Sends nothing at all when the fragment or its arguments are null. The Adobe-style call needs
     * a non-null ONBOARDING_PAGE_NAME, but the Firebase event below is logged whenever the
     * arguments exist.
     */
    private fun trackPageEvent(fragment: Fragment?, event: String) {
        if (fragment?.arguments != null) {
            val arguments = fragment.arguments as Bundle
            val onboardingPageName = arguments.getString("ONBOARDING_PAGE_NAME")
            if (onboardingPageName != null) {
                val zaldatixPageName = getPageTitle(onboardingPageName)
                when (event) {
                    "GET_STARTED", "VISIT_STARTED", "VISIT_SKIPPED" -> {
                        val siteSectionL1 = "onboarding"
                        val pageSite = "zaldatix bank app"

                        // VISIT_STARTED comes from the start button, so it is reported as the
                        // "next" button rather than under its own name.
                        val linkName = when (event) {
                            "VISIT_SKIPPED" -> "$pageSite:link:skip"
                            "GET_STARTED" -> "$pageSite:button:get started"
                            else -> "$pageSite:button:next"
                        }
                        // Lowercasing with Locale.ROOT keeps page names the same on every device
                        // language; a title "All Set" becomes "zaldatix:zaldatix bank
                        // app:onboarding:all set".
                        val pageName = "zaldatix:$pageSite:$siteSectionL1:" + zaldatixPageName.lowercase(Locale.ROOT)
                        AnalyticsHelper.getInstance().trackMobileCoreAction(
                            "link",
                            HashMap(
                                mapOf(
                                    "pd.actions.linkName" to linkName,
                                    "pd.content.siteSectionL1" to siteSectionL1,
                                    "pd.content.pageName" to pageName
                                )
                            )
                        )
                    }

                    else -> {
                        val siteSectionL1 = "onboarding"
                        val pageSite = "zaldatix bank app"
                        // Uses the same page-name format as the link branch, so a page's view and
                        // the taps made on it carry matching names.
                        val updatedPageName =
                            "zaldatix:$pageSite:$siteSectionL1:" + zaldatixPageName.lowercase(Locale.ROOT)
                        val previousPageName =
                            if (BaseActivity.pageName != "") "zaldatix:$pageSite:${BaseActivity.pageName}" else ""
                        AnalyticsHelper.getInstance().trackMobileCorePageAction(
                            updatedPageName,
                            HashMap(
                                mapOf(
                                    "pd.content.siteSectionL1" to siteSectionL1,
                                    "pd.content.previouspage" to previousPageName
                                )
                            )
                        )

                        // Store only the context name in pageName variable
                        BaseActivity.pageName = "$siteSectionL1:" + zaldatixPageName.lowercase(Locale.ROOT)
                    }
                }
            }


            // Skips get a SKIPPED suffix and every other event a VISITED one; a first visit to the
            // welcome page logs "OB_OBD_WELCOME_VISITED".
            if (event == "VISIT_SKIPPED") {
                FirebaseAnalyticsUtils.logEvent(
                    fragment.context,
                    "OB_OBD_" + onboardingPageName + if (visitState == "VISIT_STARTED") "VISIT_SKIPPED" else "REVISIT_SKIPPED"
                )
            } else {
                FirebaseAnalyticsUtils.logEvent(
                    fragment.context,
                    "OB_OBD_" + onboardingPageName + if (visitState == "VISIT_STARTED") "VISITED" else "REVISITED"
                )
            }


        }

    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.activity_app_tour_view_pager)

        window.statusBarColor = getColor(R.color.white)
        // A missing extra counts as a revisit.
        visitState = intent.getStringExtra("OB_OBD_") ?: "REVISIT_STARTED"
        // With no extra this logs "OB_OBD_REVISIT_STARTED".
        FirebaseAnalyticsUtils.logEvent(this, "OB_OBD_$visitState")

        // Build tour
        val fragmentList = buildFragments()

        // Set up view pager
        val viewPager: ViewPager = findViewById(R.id.view_pager)!!
        // The adapter takes the same list that the click handlers index by viewPager.currentItem,
        // so pager positions and list indexes always match.
        pageAdapter = AppTourPageAdapter(supportFragmentManager, fragmentList)

        container = findViewById(R.id.container)!!

        val pageIndicator: PageIndicatorView = findViewById(R.id.pageIndicatorView)!!
        // The indicator is tied to the pager here; the adapter that supplies the page count is set
        // a few lines later.
        pageIndicator.setViewPager(viewPager)
        pageIndicator.setUnselectedColor(ContextCompat.getColor(this, R.color.dots_inactive))
        pageIndicator.setSelectedColor(ContextCompat.getColor(this, R.color.periwinkle))
        pageIndicator.setAnimationType(AnimationType.DROP)
        pageIndicator.setRadius(4)

        viewPager.adapter = pageAdapter

        val skipButton: Button = findViewById(R.id.btn_app_tour_skip)!!
        skipButton.setOnClickListener {
            // The cast holds because buildFragments adds only AppTourViewPagerFragment instances.
            val fragment = fragmentList[viewPager.currentItem] as AppTourViewPagerFragment
            trackPageEvent(fragment, "VISIT_SKIPPED")
            BaseActivity.openMainActivity(this, false)
        }

        // Back button
        backButton = findViewById(R.id.onboarding_back_button)!!
        backButton.setOnClickListener {
            // The listener hides this button on page 0, so a tap there cannot ask for a negative
            // page.
            viewPager.currentItem = viewPager.currentItem - 1
        }


        val startButton: Button = findViewById(R.id.btn_app_tour_start)!!
        startButton.setOnClickListener {
            // Have to get current item before increasing currentItem by 1 the first time
            logger.debug("Current page is: ${viewPager.currentItem}")
            // The fragment is read before the increment so the tap is credited to the page being
            // left. The increment then fires onPageSelected, which records a view of the new page.
            val fragment = fragmentList[viewPager.currentItem] as AppTourViewPagerFragment
            viewPager.currentItem += 1
            trackPageEvent(fragment, "VISIT_STARTED")
        }
        // Success background
        val successBG = findViewById<ImageView>(R.id.apptour_success_bg)!!

        // Finish button
        val finishButton: Button = findViewById(R.id.btn_app_tour_finish)!!
        // Logs a product-specific event and a generic one; an HSA-only first visit gives
        // "OB_OBD_HSA_VISIT_COMPLETED" and "OB_OBD_VISIT_COMPLETED".
        finishButton.setOnClickListener {
            FirebaseAnalyticsUtils.logEvent(
                viewPager.context,
                "OB_OBD_" + pagePrefix + if (visitState == "VISIT_STARTED") "VISIT_COMPLETED" else "REVISIT_COMPLETED"
            )
            FirebaseAnalyticsUtils.logEvent(
                viewPager.context,
                "OB_OBD_" + if (visitState == "VISIT_STARTED") "VISIT_COMPLETED" else "REVISIT_COMPLETED"
            )
            val fragment = fragmentList[viewPager.currentItem] as AppTourViewPagerFragment
            // Reported as "get started" with the current page's title before the tour closes.
            trackPageEvent(fragment, "GET_STARTED")
            BaseActivity.openMainActivity(this, false)
        }

        // Button visibility
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Left empty; the interface requires every callback to be present.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // For an HSA-only tour of five pages the last position is 4; for the two-page tour
                // it is 1.
                val lastPagePosition: Int = fragmentList.size - 1
                
                if (position == lastPagePosition) {
                    skipButton.visibility = View.GONE
                    backButton.visibility = View.VISIBLE
                    successBG.visibility = View.VISIBLE
                    finishButton.visibility = View.VISIBLE
                    startButton.visibility = View.GONE
                    // Announces the back button to accessibility services when the final page
                    // appears.
                    backButton.sendAccessibilityEvent(
                        AccessibilityEvent.TYPE_VIEW_FOCUSED
                    )
                    container.setBackgroundColor(getColor(R.color.white))
                    pageIndicator.setUnselectedColor(getColor(R.color.dots_inactive))
                    pageIndicator.setSelectedColor(getColor(R.color.mindaro_dark))
                } else {
                    // The first page has nothing to go back to, so the back button is hidden only
                    // there.
                    if (position == 0) {
                        backButton.visibility = View.GONE
                    } else {
                        backButton.visibility = View.VISIBLE
                        backButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                    skipButton.visibility = View.VISIBLE
                    startButton.visibility = View.VISIBLE
                    container.setBackgroundColor(getColor(R.color.mindaro_dark))
                    finishButton.visibility = View.GONE
                    successBG.visibility = View.GONE
                    pageIndicator.setUnselectedColor(getColor(R.color.dots_inactive))
                    pageIndicator.setSelectedColor(getColor(R.color.periwinkle))
                }


                // Reports a page view for whichever page is now current, which chains it to the
                // previous page through BaseActivity.pageName.
                val fragment = fragmentList[viewPager.currentItem] as AppTourViewPagerFragment
                trackPageEvent(fragment, "VISITED")
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    companion object {
        /**
         * Used only for the start button's debug line that prints the current page.
         */
        private val logger = LoggerFactory.getLogger(
            AppTourViewPagerActivity::class.java
        )
    }
}
