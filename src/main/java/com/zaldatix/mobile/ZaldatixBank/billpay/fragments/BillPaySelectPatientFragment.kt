/*
 * Drives the bill-pay step where the user picks a patient from the participant's dependents and
 * enters a patient account number before moving on. The screen reads a shared BillPayDataHolder
 * from an activity-scoped BillPayViewModel. When the application-wide dependents cache is empty,
 * it loads dependents from the API into that cache. It then builds the list adapter from the cache
 * and preselects the dependent or recipient already stored on the expense. Row taps, typing and
 * data changes all end in updateNextButtonState, and pressing Next writes the choices into the
 * Expense and Payment, posts the holder back to the view model and navigates onward.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.vvalidator.util.onTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.ob.ws.dom.Dependent
import com.ob.ws.dom.Expense
import com.ob.ws.dom.Payment
import com.ob.ws.dom.message.DependentsResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.adapter.DependentsAdapter
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder
import com.zaldatix.mobile.ZaldatixBank.billpay.viewmodel.BillPayViewModel
import com.zaldatix.mobile.ZaldatixBank.constants.AppConstant
import com.zaldatix.mobile.ZaldatixBank.enums.PaymentStatusType
import com.zaldatix.mobile.ZaldatixBank.enums.RelationshipType
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.DefaultInputFilter
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import org.apache.commons.lang3.StringUtils

class BillPaySelectPatientFragment : BillPayBaseStepFragment() {

    companion object {
        fun newInstance(): BillPaySelectPatientFragment = BillPaySelectPatientFragment()
    }

    /**
     * The lateinit view fields are assigned in onCreateView, so they are ready before onStart,
     * onResume or any listener touches them.
     */
    private lateinit var etPatientAccountNumber: TextInputEditText
    private lateinit var accountNumberValidator: ValidatorTextWatcher
    private lateinit var dependentsRecyclerView: RecyclerView

    /**
     * Created only in populateDependentsList, which is why onResume checks isInitialized before
     * reading it.
     */
    private lateinit var dependentsAdapter: DependentsAdapter
    /**
     * payment is assigned only from the shared holder when the fragment has no arguments; expense
     * comes from the ARG_EXPENSE argument or from the holder.
     */
    private lateinit var payment: Payment
    private lateinit var expense: Expense
    /**
     * Null until a row is tapped, onResume reads the adapter's selection, or onDataChanged takes
     * the expense's dependent; Next stays disabled while it is null.
     */
    private var selectedDependent: Dependent? = null
    /**
     * The same list instance is handed to the adapter, so an adapter position indexes straight
     * into it, which onResume relies on.
     */
    private val dependents: MutableList<Dependent> = mutableListOf()
    override fun getFlowType(): Int
        = 80

    /**
     * Snapshot of the view model's value taken in onCreateView; it may be null, hence the safe
     * calls on it throughout.
     */
    private var billPayData: BillPayDataHolder? = null

    private var nextButton: AppCompatButton? = null
    private var addDependentButton: AppCompatButton? = null
    private var scrollView: NestedScrollView? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //track page impression
        val map = mapOf(Pair("pd.content.siteSectionL1", "payments"),
                Pair("pd.content.siteSectionL2", "pay a bill"),
                Pair("pd.content.previouspage", "acme:acme money app:${BaseActivity.pageName}"))
        AnalyticsHelper.getInstance().trackMobileCorePageAction("acme:acme money app:payments:pay a bill:recipient information",
                HashMap<String?, String?>(map))
        // Overwritten only after the impression map above has captured the old value as the
        // previous page, so these two steps must stay in this order.
        BaseActivity.pageName = "payments:pay a bill:recipient information"
        val view = inflater.inflate(R.layout.fragment_bill_pay_select_patient, container, false)
        bindButtons(view)
        initViews(view)
        // The provider is scoped to the activity, so this fragment shares one BillPayViewModel
        // instance, and the data it holds, with the other bill-pay steps.
        viewModel = ViewModelProvider(requireActivity()).get(BillPayViewModel::class.java)
        billPayData = viewModel.billPayLiveData().value

        //take the expense from the arguments, otherwise the expense and payment from the shared bill pay data
        if (arguments != null) {
            // When arguments exist, they must carry an ARG_EXPENSE JSON string; the !! throws if
            // the key is missing.
            val expenseString = requireArguments().getString("ARG_EXPENSE")!!
            expense = StringTools.fromJson<Expense>(expenseString, Expense::class.java)
        } else {
            if (billPayData?.expense != null) {
                expense = billPayData?.expense!!
            }
            if (billPayData?.payment != null) {
                payment = billPayData?.payment!!
            }
        }

        // Besides the text field, this also finds the dependents RecyclerView, which
        // populateDependentsList needs once onStart runs.
        bindAccountNumberField(view)

        return view
    }

    private fun bindButtons(view: View) {
        nextButton = view.findViewById<AppCompatButton>(R.id.bill_pay_confirm_button)?.apply {
            setText(R.string.button_next)
            setOnClickListener { v ->
                UIUtils.hideKeyboard(activity)
                saveAndContinue()
            }
        }

        // Add patient/dependent button
        addDependentButton = view.findViewById<AppCompatButton>(R.id.confirm_button)?.apply {
            setOnClickListener { openAddDependent() }
        }

        // Kept for scrollToDependent; if the layout has no such id, the field stays null and
        // scrolling is simply skipped.
        scrollView = view?.findViewById(R.id.root_scroll_view)
    }

    private fun bindAccountNumberField(view: View) {
        etPatientAccountNumber = view.findViewById<View?>(R.id.et_number) as TextInputEditText
        // Input is limited to AppConstant.allowedCharacters and 30 characters, the same maximum
        // the validator uses in configureValidation.
        etPatientAccountNumber.filters = arrayOf<InputFilter>(
                DefaultInputFilter(
                        AppConstant.allowedCharacters
                ),
                InputFilter.LengthFilter(30)
        )

        etPatientAccountNumber.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            //hide the keyboard when the field loses focus
            if (!hasFocus) {
                UIUtils.hideKeyboard(activity)
            }
        })
        configureValidation()
        dependentsRecyclerView = view.findViewById<View>(R.id.rv_dependents_list) as RecyclerView
    }

    private fun configureValidation() {
        accountNumberValidator = ValidatorTextWatcher.Builder(etPatientAccountNumber)
            .setMaxLength(30)
            .build()

        etPatientAccountNumber.addTextChangedListener(accountNumberValidator)

        // Registered after the validator watcher, so every edit rechecks whether Next can be
        // enabled.
        etPatientAccountNumber.onTextChanged { s ->
            updateNextButtonState()
        }
    }

    override fun onStart() {
        super.onStart()
        // Fetches only when the application-wide cache is empty; otherwise the list filled by an
        // earlier load is shown without a network call.
        if (ZaldatixApplication.getDependents().size == 0) {
            BaseActivity.showLoading(context)
            addDisposable(loadDependents()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : ResponseSubscriber<List<Dependent>>() {
                        override fun onNextVerified(dependentList: List<Dependent>?) {
                            populateDependentsList()
                            BaseActivity.dismissLoadingDialog()
                            logger.debug("retrieve patient names")
                        }

                        // On failure the loading dialog closes and the error is shown; the list
                        // stays unpopulated, so no dependent can be picked and Next stays
                        // disabled.
                        override fun onErrorVerified(e: Throwable, response: Response?) {
                            BaseActivity.dismissLoadingDialog()
                            ErrorHelper().showErrorResponse(activity, response)
                        }
                    })
            )
        } else {
            populateDependentsList()
        }
    }

    /**
     * Both the subscription and the downstream steps run on the io scheduler, so sorting and cache
     * writing happen off the main thread; the caller switches back to main.
     */
    private fun loadDependents(): Observable<List<Dependent>> {
        return ZaldatixApplication.getZaldatixApi().getDependents(ZaldatixApplication.getParticipantId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { dependentsResponse -> toSortedDependents(dependentsResponse) }
                .flatMap { dependentList -> cacheDependents(dependentList) }
    }

    /**
     * Sorts the dependents by last name, then by first name.
     */
    private fun toSortedDependents(dependentsResponse: DependentsResponse): ObservableSource<List<Dependent>> {
        return Observable.just(dependentsResponse.dependents)
                .flatMap { list -> Observable.fromIterable(list) }
                .toSortedList { dependent1, dependent2 ->
                    val name1 = dependent1.name
                    val name2 = dependent2.name
                    // Plain case-sensitive String comparison. For example, entries (last B, first
                    // Z), (last A, first Y) and (last B, first A) sort to A/Y, B/A, B/Z.
                    val result = name1.last.compareTo(name2.last)
                    if (result == 0) {
                        name1.first.compareTo(name2.first)
                    } else {
                        result
                    }
                }
                .toObservable()
    }

    /**
     * Stores the dependents in the application cache, moving the "self" entry to the top.
     */
    private fun cacheDependents(dependentList: List<Dependent>): ObservableSource<List<Dependent>> {
        // The cache is replaced, not merged, so each fresh load discards the entries from earlier
        // loads.
        ZaldatixApplication.getDependents().clear()
        ZaldatixApplication.getDependents().addAll(dependentList)
        val cached = ZaldatixApplication.getDependents()
        // Only the first entry whose relationshipType equals SELF's name, ignoring case, is moved,
        // because the loop breaks right after. For example, [A, B(self), C] becomes [B, A, C];
        // dependentList[i] is the element just removed, since the cache was filled from
        // dependentList in the same order.
        for (i in 0 until cached.size) {
            if (StringUtils.equalsIgnoreCase(cached[i].relationshipType, RelationshipType.SELF.name)) {
                ZaldatixApplication.getDependents().removeAt(i)
                ZaldatixApplication.getDependents().add(0, dependentList[i])
                break
            }
        }
        return Observable.just(ZaldatixApplication.getDependents())
    }

    override fun onResume() {
        super.onResume()
        //restore the selected dependent from the adapter
        if (this::dependentsAdapter.isInitialized) {
            logger.debug("Checked position:" + dependentsAdapter.getSelectedPosition())
            // selectMatchingDependent only marks a row in the adapter, so a preselected row
            // becomes the actual selection here; a negative position means nothing is selected.
            if (dependentsAdapter.getSelectedPosition() >= 0) {
                selectedDependent = dependents[dependentsAdapter.getSelectedPosition()]
            }
        }
        updateNextButtonState()
    }

    /**
     * Fills the dependents list from the cached dependents and preselects the matching one.
     */
    private fun populateDependentsList() {
        dependents.clear()
        // The blocking toList simply copies the cache synchronously into the adapter's backing
        // list.
        dependents.addAll(Observable
                .fromIterable(ZaldatixApplication.getDependents())
                .toList()
                .blockingGet())

        // Each row tap goes through selectDependent, which stores the pick and rechecks the Next
        // button.
        dependentsAdapter = DependentsAdapter(
                dependents,
                requireActivity()
        ) { dependent: Dependent? ->
            selectDependent(dependent)
        }
        dependentsRecyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        dependentsRecyclerView.adapter = dependentsAdapter
        // A dependent stored on the expense triggers preselection, and the add-account flow also
        // triggers it through the recipient branch of selectMatchingDependent.
        val recipient = billPayData?.expense?.dependent
        if (recipient != null) {
            selectMatchingDependent(billPayData)
        }

        if (billPayData != null && billPayData!!.isAddAccountFlow) {
            selectMatchingDependent(billPayData)
        }
    }

    /**
     * Names are compared in their formatFirstMiddleLast form. The loop does not stop at the first
     * match, so if names repeat, the last matching row stays selected.
     */
    private fun selectMatchingDependent(billPayData: BillPayDataHolder?) {
        // Outside the add-account flow, or when there is no data, the expense's dependent is
        // matched; inside that flow, the expense's recipient is matched.
        if (billPayData == null || !billPayData.isAddAccountFlow) {
            val dependent = billPayData?.expense?.dependent
            if (dependent != null && dependent.name != null) {
                val recipientName = StringTools.formatFirstMiddleLast(dependent.name)
                for (i in dependents.indices) {
                    val d = dependents[i]
                    if (recipientName != null && recipientName == StringTools.formatFirstMiddleLast(d.name)) {
                        dependentsAdapter.setSelectedPosition(i)
                        scrollToDependent(i)
                    }
                }
            }
        } else {
            //match the recipient stored on the expense by name
            val recipient = billPayData.expense?.recipient
            if (recipient?.name != null) {
                val recipientName = StringTools.formatFirstMiddleLast(recipient.name)
                for (i in dependents.indices) {
                    val d = dependents[i]
                    if (recipientName != null && recipientName == StringTools.formatFirstMiddleLast(d.name)) {
                        dependentsAdapter.setSelectedPosition(i)


                        scrollToDependent(i)
                    }
                }
            }
        }
    }

    private fun selectDependent(dependent: Dependent?) {
        selectedDependent = dependent
        updateNextButtonState()
    }

    private fun fillAccountNumber() {
        val recipient = billPayData?.expense?.recipient
        if (recipient != null) {
            // An empty or missing stored number leaves the field untouched, so text the user
            // already typed is kept.
            if (!StringUtils.isEmpty(recipient.patientAccountNumber)) {
                etPatientAccountNumber.setText(recipient.patientAccountNumber)
            }
        }

    }

    private fun openAddDependent() {
        AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(mapOf(Pair("pd.actions.linkName", "acme money app:link:add a recipient"),
                Pair("pd.content.siteSectionL1", "payments"),
                Pair("pd.content.siteSectionL2", "pay a bill"),
                Pair("pd.content.pageName", "acme:acme money app:payments:pay a bill:recipient information"))))
        showFragmentByTag(BillPayAddDependentFragment(), "BillPayAddDependentFragment", "BILLPAY_ROOT_ACTIVITY_STACK")
    }

    private fun saveAndContinue() {
        // Saving runs before navigation, so the holder carries the chosen patient and account
        // number before the next screen is shown.
        saveExpenseAndPayment()
        goToReview()
    }

    private fun goToReview() {
        // When hasBillPayData is true, control goes to goToStep with this step's name; otherwise
        // the Next tap is tracked and the review screen is pushed onto the bill-pay stack.
        if (hasBillPayData()) {
            goToStep("BillPaySelectPatientFragment")
        } else {
            AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(mapOf(Pair("pd.actions.linkName", "acme money app:button:next"),
                    Pair("pd.content.siteSectionL1", "payments"),
                    Pair("pd.content.siteSectionL2", "pay a bill"),
                    Pair("pd.content.pageName", "acme:acme money app:payments:pay a bill:recipient information"))))
            showFragmentByTag(BillPayReviewFragment(), "BillPayReviewFragment", "BILLPAY_ROOT_ACTIVITY_STACK")
        }
    }

    private fun updateNextButtonState() {
        // Only emptiness of the text is checked here, not the validator's result; both a selected
        // dependent and some account number are required.
        if (selectedDependent != null && !etPatientAccountNumber.text.isNullOrEmpty()) {
            nextButton?.run {
                enableButton(this)
            }
        } else {
            nextButton?.run {
                disableButton(this)
            }
        }
    }

    override fun onDataChanged(data: BillPayDataHolder?) {
        super.onDataChanged(data)
        logger.debug("billPayData {}")
        // The holder's dependent replaces the current selection, and becomes null when the data
        // has none, which disables Next.
        selectedDependent = data?.expense?.dependent
        fillAccountNumber()
        updateNextButtonState()
    }

    private fun saveExpenseAndPayment() {
        expense.participantId = ZaldatixApplication.getParticipantId()
        val dependent = expense.dependent ?: Dependent()
        // The !! relies on Next being enabled only while a dependent is selected.
        selectedDependent!!.run {
            payment.patientFirstName = name.first
            payment.patienLastName = name.last
            payment.productId = billPayData?.selectedProduct?.id
            payment.accountNumber = "${etPatientAccountNumber.text}"
            expense.dependent = selectedDependent
            expense.recipient = toRecipient(selectedDependent, etPatientAccountNumber.text?.toString())
            expense.paymentStatusType = PaymentStatusType.UNPAID.name
        }
        billPayData?.expense = expense

        billPayData?.payment = payment
        // postValue hands the update to the main thread asynchronously, so observers receive it on
        // a later main-loop pass rather than during this call.
        viewModel.billPayLiveData().postValue(billPayData)
    }

    private fun scrollToDependent(selectedPosition: Int) {
        // getChildAt indexes laid-out child views, not adapter positions, so a row that is not
        // laid out yet returns null and no scroll happens. For example, a list top at 400 px and a
        // row bottom at 300 px give scrollY 700.
        if (selectedPosition >= 0 && selectedPosition < dependentsAdapter.itemCount) {
            val view = dependentsRecyclerView.getChildAt(selectedPosition)
            view?.run {
                scrollView?.run {
                    scrollY = dependentsRecyclerView.top + view.bottom
                }
            }
        }
    }
}
