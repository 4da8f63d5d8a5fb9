/*
 * Collects a contribution's instructions into the contribution held by ContributionViewModel. The
 * view model is obtained from the activity, so it outlives this fragment and is shared with other
 * fragments that get it the same way. Each selection field opens a dialog that writes its pick
 * straight into that contribution and calls bindFields to redraw. The two amount fields are read
 * only when next is pressed, validated, then stored. Each bank-account update from the view
 * model's live data re-runs bindFields, and the companion's static methods let the click listener
 * classes reach the private handlers.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputEditText
import com.ob.ws.dom.BankAccount
import com.ob.ws.dom.Contribution
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.enums.ContributionTaxYearType
import com.zaldatix.mobile.ZaldatixBank.enums.FrequencyType
import com.zaldatix.mobile.ZaldatixBank.enums.VerificationStatusType
import com.zaldatix.mobile.ZaldatixBank.tools.StringLookupUtil
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.validator.CurrencyTextWatcher
import com.zaldatix.mobile.ZaldatixBank.viewmodel.ContributionViewModel
import org.apache.commons.lang3.StringUtils
import java.math.BigDecimal
import java.util.Calendar

/**
 * The contribution instructions: amount, bank account to draw from, date, frequency, tax year and,
 * for a recurring contribution, the total to contribute. The fields are filled from the shared
 * contribution (so an edit starts from the scheduled one) and written back to it before the
 * confirmation screen, which submits it.
 */
class ContributionInstFragment : BaseFragment() {

    private lateinit var mContributionVM: ContributionViewModel
    /**
     * Empty until the live data delivers. Until then bindFields shows no nickname, and
     * chooseBankAccount reports that no verified account exists.
     */
    private var bankAccounts: List<BankAccount> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contribution_inst, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new contribution is made only when the activity-scoped model has none. It is seeded
        // with the product id from productData, which is null if that has no value yet.
        mContributionVM = ViewModelProviders.of(requireActivity()).get(ContributionViewModel::class.java)
        if (mContributionVM.contribution == null) {
            mContributionVM.setContribution(Contribution().apply { productId = mContributionVM.productData.value?.id })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        amountInput().addTextChangedListener(CurrencyTextWatcher())
        amountTotalInput().addTextChangedListener(CurrencyTextWatcher())

        view.findViewById<TextView>(R.id.inst_bank_account).setOnClickListener(ContributionInstClickListener1(this))
        view.findViewById<TextView>(R.id.inst_date).setOnClickListener(ContributionInstClickListener2(this))
        view.findViewById<TextView>(R.id.inst_frequency).setOnClickListener(ContributionInstClickListener3(this))
        view.findViewById<TextView>(R.id.inst_tax_year).setOnClickListener(ContributionInstClickListener4(this))
        view.findViewById<Button>(R.id.inst_next).setOnClickListener(ContributionInstClickListener5(this))

        // Observed with the view's lifecycle, so updates stop when the view is destroyed and a
        // fresh observer is added when it is recreated.
        mContributionVM.getBankAccountsData().observe(viewLifecycleOwner) { accounts ->
            bankAccounts = accounts.orEmpty()
            bindFields()
        }

        // Fields are set only from non-null amounts, so an edit starts from the saved values.
        // toPlainString avoids exponent form: an amount of 1E+3 shows as 1000.
        mContributionVM.contribution?.let { contribution ->
            contribution.amount?.let { amountInput().setText(it.toPlainString()) }
            contribution.amountTotal?.let { amountTotalInput().setText(it.toPlainString()) }
        }
        // Binds at once as well, so the choices already on the contribution show without waiting
        // for the bank account live data.
        bindFields()
    }

    override fun onResume() {
        super.onResume()
        // pendingChange selects the edit title over the plain one.
        setTitleRes(if (mContributionVM.pendingChange) R.string.edit_contribution else R.string.contribution)
        refreshActivityState()
    }

    /** Shows the contribution's current choices in the selection fields. */
    private fun bindFields() {
        // Returns when the view is gone, since dialog callbacks can run after it.
        val view = view ?: return
        val contribution = mContributionVM.contribution ?: return

        // An id with no matching account, or accounts not yet loaded, shows an empty field.
        view.findViewById<TextView>(R.id.inst_bank_account).text =
            bankAccounts.firstOrNull { it.id == contribution.bankAccountId }?.nickname ?: ""
        view.findViewById<TextView>(R.id.inst_date).text =
            contribution.transactionDate?.let { TimestampTools.convertIsoToUs(it) } ?: ""
        view.findViewById<TextView>(R.id.inst_frequency).text =
            contribution.frequency?.let { StringLookupUtil().getFrequencyLabel(requireContext(), it) } ?: ""
        // year must be a ContributionTaxYearType name, which is what chooseTaxYear stores, because
        // valueOf rejects any other text.
        view.findViewById<TextView>(R.id.inst_tax_year).text =
            contribution.year?.let { ContributionTaxYearType.valueOf(it).displayName } ?: ""

        // The total is asked for only when the contribution repeats.
        setViewVisible(view.findViewById<View>(R.id.inst_amount_total_layout), isRecurring(contribution))
    }

    /**
     * A null frequency counts as not recurring, so the total field stays hidden until a frequency
     * other than ONE_TIME is picked.
     */
    private fun isRecurring(contribution: Contribution): Boolean =
        contribution.frequency != null && contribution.frequency != FrequencyType.ONE_TIME.name

    private fun amountInput(): TextInputEditText = requireView().findViewById(R.id.inst_amount)

    private fun amountTotalInput(): TextInputEditText = requireView().findViewById(R.id.inst_amount_total)

    /** Bank account: one of the product's verified accounts. */
    private fun chooseBankAccount() {
        // The status match ignores case, so Verified and VERIFIED both pass.
        val verified = bankAccounts.filter {
            StringUtils.equalsIgnoreCase(it.verificationStatusType, VerificationStatusType.VERIFIED.name)
        }
        if (verified.isEmpty()) {
            showToastById(R.string.contribution_no_verified_account)
            return
        }
        MaterialDialog.Builder(requireContext())
            .title(R.string.contribution_choose_bank_account)
            .items(verified.map { it.nickname })
            .itemsCallback { _, _, position, _ ->
                mContributionVM.contribution?.bankAccountId = verified[position].id
                bindFields()
            }
            .show()
    }

    /** Date: a business day from today (tomorrow after hours) until the tax deadline. */
    private fun chooseDate() {
        val picker = DatePickerDialogFragment.createWithToday { _, year, month, day ->
            val calendar = Calendar.getInstance()
            // Calendar.getInstance keeps the current time of day and only the date is replaced.
            // The picker's month starts at 0, as Calendar.set expects.
            calendar.set(year, month, day)
            mContributionVM.contribution?.transactionDate = TimestampTools.formatCalendarIso(calendar)
            bindFields()
        }
        // After hours the earliest day is tomorrow. Holidays and weekends are barred, and the
        // latest day is one year from now.
        if (TimestampTools.isAfterHoursToday()) picker.setMinDateTomorrow() else picker.setMinDateToday()
        picker.disableAppDates()
        picker.disableWeekendsFromToday()
        picker.setMaxDateAfterYear()
        picker.show(requireActivity().fragmentManager, "DatePickerDialogContribution")
    }

    /** Frequency: once or one of the recurring schedules. */
    private fun chooseFrequency() {
        val frequencies = ZaldatixApplication.getFrequencyTypes()
        // Dialog rows are the map's keys, in the map's key order; the stored value is the name of
        // the type mapped to the chosen key.
        val labels = frequencies.keys.toList()
        MaterialDialog.Builder(requireContext())
            .title(R.string.contribution_choose_frequency)
            .items(labels)
            .itemsCallback { _, _, position, _ ->
                mContributionVM.contribution?.frequency = frequencies[labels[position]]?.name
                bindFields()
            }
            .show()
    }

    /** Tax year: the current year, or the prior year until the tax deadline. */
    private fun chooseTaxYear() {
        // After the deadline only the current year is offered. Before it, every
        // ContributionTaxYearType value is offered, in declaration order.
        val years = if (TimestampTools.isAfterTaxDeadlineNow()) listOf(ContributionTaxYearType.CURRENT_YEAR)
            else ContributionTaxYearType.values().toList()
        MaterialDialog.Builder(requireContext())
            .title(R.string.contribution_choose_tax_year)
            .items(years.map { it.displayName })
            .itemsCallback { _, _, position, _ ->
                mContributionVM.contribution?.year = years[position].name
                // Set on every pick, so choosing the prior year clears an earlier true.
                mContributionVM.autoSelect = years[position] == ContributionTaxYearType.CURRENT_YEAR
                bindFields()
            }
            .show()
    }

    /** Next: every field must be set before the confirmation screen. */
    private fun onNextClick() {
        val contribution = mContributionVM.contribution ?: return
        val amount = amountInput().text?.toString()?.toBigDecimalOrNull()
        val amountTotal = amountTotalInput().text?.toString()?.toBigDecimalOrNull()

        // Checks run in this order and only the first failure is shown. For example, with no
        // amount and no bank account, the toast is about the amount.
        val missing = when {
            amount == null || amount <= BigDecimal.ZERO -> R.string.invalid_amount
            contribution.bankAccountId == null -> R.string.contribution_choose_bank_account
            contribution.transactionDate == null -> R.string.contribution_choose_date
            contribution.frequency == null -> R.string.contribution_choose_frequency
            contribution.year == null -> R.string.contribution_choose_tax_year
            // A recurring total must be at least the per-payment amount. With an amount of 50, a
            // total of 40 is refused and a total of 50 passes.
            isRecurring(contribution) && (amountTotal == null || amountTotal < amount) -> R.string.contribution_recurring_total_label
            else -> null
        }
        if (missing != null) {
            showToastById(missing)
            return
        }

        contribution.amount = amount
        // A one-time contribution drops any total typed earlier, and the view model records that
        // the total was skipped.
        contribution.amountTotal = if (isRecurring(contribution)) amountTotal else null
        mContributionVM.isAmountTotalSkipped = !isRecurring(contribution)
        replaceFragmentInMainContainer(ContributionConfirmationFragment(), ContributionConfirmationFragment.tag)
    }

    companion object {
        val tag = "ContributionInstFragment"

        /**
         * Static entry points used by the click listener classes to reach the private handlers.
         */
        @JvmStatic
        fun onFirstFieldClick(fragment: ContributionInstFragment, view: View) = fragment.chooseBankAccount()

        @JvmStatic
        fun onSecondFieldClick(fragment: ContributionInstFragment, view: View) = fragment.chooseDate()

        @JvmStatic
        fun onThirdFieldClick(fragment: ContributionInstFragment, view: View) = fragment.chooseFrequency()

        @JvmStatic
        fun onFourthFieldClick(fragment: ContributionInstFragment, view: View) = fragment.chooseTaxYear()

        @JvmStatic
        fun onFifthFieldClick(fragment: ContributionInstFragment, view: View) = fragment.onNextClick()
    }
}
