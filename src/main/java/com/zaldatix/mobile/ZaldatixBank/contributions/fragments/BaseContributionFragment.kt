/*
 * Serves as the shared base for contribution screens: subclasses supply an account id, and the
 * class reads contribution totals from an activity-scoped ContributionViewModel, so every fragment
 * of the same activity sees the same state. In onCreate it formats current-year and prior-year
 * remaining-amount messages once, from whatever product data is loaded at that moment.
 * bindHeaderListeners wires the header's two buttons according to the edit, account and saved
 * state. remainingAmount picks one year's remaining figure by the autoSelect flag. The button
 * helpers and view cache are open hooks that subclasses may override.
 */
package com.zaldatix.mobile.ZaldatixBank.contributions.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import com.ob.ws.dom.BankAccount
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.ContributionsHeaderLayoutBinding
import com.zaldatix.mobile.ZaldatixBank.enums.VerificationStatusType
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseFragment
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import com.zaldatix.mobile.ZaldatixBank.viewmodel.CheckDepositViewModel
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionViewModel
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.threeten.bp.LocalDate
import java.math.BigDecimal
import java.util.Comparator

abstract class BaseContributionFragment(): BaseFragment() {


    private var currentYearText: String? = null


    private var currentYearMessage: String? = null
    private var priorYearMessage: String? = null


    abstract fun getAccountId(): String

    /**
     * activityViewModels ties this view model to the host activity, so the check-deposit state is
     * shared by the fragments of that activity; it is created on the first read of
     * checkDepositViewModel.
     */
    private val checkDepositViewModelLazy: Lazy<CheckDepositViewModel> = activityViewModels()

    protected val checkDepositViewModel get() = checkDepositViewModelLazy.value


    /**
     * Same activity scope as above; every method here reads its flags and product data from this
     * shared instance.
     */
    private val contributionViewModelLazy: Lazy<ContributionViewModel> = activityViewModels()

    protected val contributionViewModel get() = contributionViewModelLazy.value

    private val accountComparator: Comparator<BankAccount> =
        Comparator<BankAccount> { a, b ->
            when {
                // Verified accounts are sorted first, the rest by nickname ignoring case
                a.verificationStatusType == VerificationStatusType.VERIFIED.name == true -> -1
                b.verificationStatusType == VerificationStatusType.VERIFIED.name == true -> 1
                else -> a.nickname.compareTo(b.nickname, ignoreCase = true)
            }
        }


    /**
     * Each branch logs the given analytics event before acting. Branches are tried in order, so
     * isEditable wins over the account checks, and when it is set both buttons just call
     * finishScreen. When the account matches and isSaved is true, both buttons ask for
     * confirmation before finishing the activity. In the fallback branch only the close button
     * asks.
     */
    fun bindHeaderListeners(
        contributionsHeaderLayoutBinding: ContributionsHeaderLayoutBinding,
        firebaseBackButtonEvent: String,
        firebaseCloseButtonEvent: String,

        ) {
        when {
            contributionViewModel.isEditable -> {
                contributionsHeaderLayoutBinding.firstButton.setOnClickListener {

                    FirebaseAnalyticsUtils.logEvent(requireContext(), firebaseBackButtonEvent)

                    finishScreen()
                }
                contributionsHeaderLayoutBinding.secondButton.setOnClickListener {
                    FirebaseAnalyticsUtils.logEvent(requireContext(), firebaseCloseButtonEvent)
                    finishScreen()
                }
            }
            isSameAccount() == true && contributionViewModel.isSaved == false -> {
                // Same account, not saved: closing leaves the activity without confirmation
                contributionsHeaderLayoutBinding.firstButton.setOnClickListener {
                    FirebaseAnalyticsUtils.logEvent(requireContext(), firebaseBackButtonEvent)
                    finishScreen()

                }

                contributionsHeaderLayoutBinding.secondButton.setOnClickListener {
                    FirebaseAnalyticsUtils.logEvent(requireContext(), firebaseCloseButtonEvent)
                    activity?.finish()

                }


            }
            isSameAccount() && contributionViewModel.isSaved == true -> {

                contributionsHeaderLayoutBinding.firstButton.setOnClickListener {
                    FirebaseAnalyticsUtils.logEvent(requireContext(), firebaseBackButtonEvent)
                    showConfirmDialogWithPositive(getString(R.string.label_btn_positive_exit)) { _, _ ->
                        activity?.finish()
                    }


                }

                contributionsHeaderLayoutBinding.secondButton.setOnClickListener {
                    FirebaseAnalyticsUtils.logEvent(requireContext(), firebaseCloseButtonEvent)
                    showConfirmDialogWithPositive(getString(R.string.label_btn_positive_exit)) { _, _ ->
                        activity?.finish()
                    }


                }
            }
            else -> {
                contributionsHeaderLayoutBinding.firstButton.setOnClickListener {
                    FirebaseAnalyticsUtils.logEvent(requireContext(), firebaseBackButtonEvent)
                    finishScreen()
                }

                contributionsHeaderLayoutBinding.secondButton.setOnClickListener {
                    FirebaseAnalyticsUtils.logEvent(requireContext(), firebaseCloseButtonEvent)
                    showConfirmDialogWithPositive(getString(R.string.label_btn_positive_exit)) { _, _ ->
                        activity?.finish()
                    }

                }
            }
        }

    }

    /**
     * True when the subclass's account id equals the view model's statusMessage exactly; a null
     * statusMessage never matches the non-null id.
     */
    private fun isSameAccount(): Boolean {
        return getAccountId() == contributionViewModel.statusMessage
    }

    /**
     * Cleared in onDestroyView, so no entry outlives the view hierarchy it came from.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * With autoSelect true this returns the current year's remaining amount, otherwise the prior
     * year's. Unlike onCreate, it has no fallback to zero. The !! throws a NullPointerException
     * when product data, its totals or the chosen field is null, and the cast throws if
     * productData holds something other than a DerivedProduct.
     */
    protected val remainingAmount: BigDecimal
        get() {
            val productData = contributionViewModel.productData.value as DerivedProduct?
            val contributionTotals = productData?.contributionTotals

            return (if (contributionViewModel.autoSelect) {
                contributionTotals?.currentYearRemaining
            } else {
                contributionTotals?.priorYearRemaining
            })!!
        }


    companion object {
        val logger: Logger = LoggerFactory.getLogger(Companion::class.java)

    }


    /**
     * Both messages are built once here from the product data present at creation; later changes
     * to productData are not reflected in them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val currentYearRemaining =
            (contributionViewModel.productData.value as DerivedProduct?)?.contributionTotals?.currentYearRemaining
        val priorYearRemaining =
            (contributionViewModel.productData.value as DerivedProduct?)?.contributionTotals?.priorYearRemaining

        // The label's %AMOUNT% and %YEAR% placeholders are filled with the formatted remaining
        // amount, or zero when it is missing, and with the current calendar year from the device
        // clock.
        currentYearText = getString(R.string.label_detail_contribution)
            .replace("%AMOUNT%", StringTools.formatCurrency(currentYearRemaining ?: BigDecimal.ZERO))
            .replace("%YEAR%", LocalDate.now().year.toString())




        // The detail line is appended after a blank line only when the current year is not
        // over-contributed; otherwise the message is the note label alone.
        currentYearMessage = getString(R.string.label_contribution_note_to_self) +
                if (!contributionViewModel.isOverContributedCurrentYear()) {
                    "\n\n$currentYearText"
                } else {
                    ""
                }


        // A missing prior-year figure becomes zero, matching the current-year fallback above.
        var priorYearTotal = priorYearRemaining

        if (priorYearTotal == null) {
            priorYearTotal = BigDecimal.ZERO
        }



        // Same template as the current-year text, but the year is one before the current one.
        val priorYearText = getString(R.string.label_detail_contribution)
            .replace("%AMOUNT%", StringTools.formatCurrency(priorYearTotal))
            .replace("%YEAR%", LocalDate.now().minusYears(1).year.toString())


        priorYearMessage = getString(R.string.label_contribution_note_to_self) + when {
            contributionViewModel.isOverContributedPriorYear() -> ""
            else -> "\n\n$priorYearText"
        }

    }


    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Dims the button to half opacity as well as disabling it, so the disabled state is visible;
     * enableButton restores full opacity.
     */
    open fun disableButton(button: AppCompatButton) {

        button.isEnabled = false
        button.alpha = 0.5f

    }

    open fun enableButton(button: AppCompatButton) {

        button.isEnabled = true
        button.alpha = 1f

    }


}
