/*
 * Base class for the bill-pay step fragments. It shares one activity-scoped BillPayViewModel among
 * the steps, wires the back and close buttons, passes view model data changes to a subclass hook
 * and reports response errors to the user and to analytics. The lifecycle order matters: onCreate
 * gets the view model, then initViews (called by the subclass after inflating) sets up the buttons
 * and builds the observer, and onResume sets the flow type and attaches that observer. The payee
 * list held by ZaldatixApplication is kept sorted by nickname when a payee is added.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.ob.ws.dom.Dependent
import com.ob.ws.dom.Payee
import com.ob.ws.dom.Recipient
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.billpay.activity.KotoBillPayActivity
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder
import com.zaldatix.mobile.ZaldatixBank.billpay.viewmodel.BillPayViewModel
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseFragment
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class BillPayBaseStepFragment : BaseFragment() {
    companion object {
        val logger: Logger = LoggerFactory.getLogger(javaClass)

        /**
         * A null nickname counts as empty, and case is ignored, so "gas" and "Gas" compare as
         * equal.
         */
        private fun compareByNickname(o1: Payee, o2: Payee): Int {
            return (o1.nickname ?: "").compareTo(o2.nickname ?: "", true)
        }

        /**
         * On AccountToPayOutFragmentBillPay, back finishes the whole activity; on any other step
         * it goes to the activity's back press.
         */
        private fun handleBackClick(fragment: BillPayBaseStepFragment) {
            if (fragment is AccountToPayOutFragmentBillPay) fragment.activity?.finish()
            else fragment.requireActivity().onBackPressed()
        }

        /**
         * AccountToPayOutFragmentBillPay finishes at once, with no dialog and no analytics. Other
         * steps ask the user to confirm, then track and finish.
         */
        private fun handleCloseClick(fragment: BillPayBaseStepFragment) {
            if (fragment is AccountToPayOutFragmentBillPay) fragment.activity?.finish()
            else {
                fragment.showConfirmDialogWithPositive(
                    fragment.getString(R.string.exit_continue_dialog_message)
                        // trackCloseAndFinish handles its own analytics call
                ) { _, _ -> trackCloseAndFinish(fragment) }
            }
        }

        /**
         * The page name is read from BaseActivity.pageName when close is confirmed. The event is
         * sent before the activity finishes.
         */
        private fun trackCloseAndFinish(fragment: BillPayBaseStepFragment) {
            // Track the close action
            val data = hashMapOf(
                    "pd.actions.linkName" to "zaldatix bank app:icon:close",
                    "pd.content.siteSectionL1" to "payments",
                    "pd.content.siteSectionL2" to "pay a bill",
                    "pd.content.pageName" to "zaldatix:zaldatix bank app:${BaseActivity.pageName}"
            )

            AnalyticsHelper.getInstance()
                    .trackMobileCoreAction("link", data)
            fragment.activity?.finish()
        }

        /**
         * Passes observer callbacks to the subclass hook onDataChanged.
         */
        private fun onHolderChanged(fragment: BillPayBaseStepFragment, billPayData: BillPayDataHolder?) {
            fragment.onDataChanged(billPayData)
        }
    }

    protected lateinit var buttonClose: MaterialButton
    protected lateinit var buttonBack: MaterialButton
    protected lateinit var viewModel: BillPayViewModel
    /**
     * Emptied in onDestroyView through clearViewCache.
     */
    open val viewCache: MutableMap<Int, View?> = mutableMapOf<Int, View?>()
    /**
     * Set only in initViews. onResume checks isInitialized, so a step that never calls initViews
     * gets no data callbacks.
     */
    private lateinit var billPayViewModelObserver: Observer<BillPayDataHolder>

    /**
     * A payee counts as a duplicate when any existing nickname matches, ignoring case. Two null
     * nicknames also match. A duplicate leaves the list unchanged. Example: with "Gas" and "water"
     * present, adding "GAS" does nothing, but adding "Electric" gives "Electric", "Gas", "water".
     */
    protected open fun addPayee(newPayee: Payee){
        var isNew = true
        for (payee in ZaldatixApplication.getPayees()){
            val valBool = payee.nickname.equals(newPayee.nickname, true)
            if (valBool){
                isNew = false
            }
        }
        if(isNew){
            ZaldatixApplication.getPayees().add(newPayee)
            //order Payees by nickname
            val tempPayeeList = Observable
                .fromIterable(ZaldatixApplication.getPayees())
                .toSortedList { o1, o2 -> compareByNickname(o1, o2) }
                .subscribeOn(Schedulers.computation())
                .blockingGet()

            // Assign ordered list back to original list
            ZaldatixApplication.getPayees().clear()
            ZaldatixApplication.getPayees().addAll(tempPayeeList)
        }
    }

    /**
     * Half alpha shows the disabled state; enableButton restores full alpha.
     */
    open fun disableButton(button: AppCompatButton) {
        button.isEnabled = false
        button.alpha = .5f
    }

    open fun enableButton(button: AppCompatButton) {
        button.isEnabled = true
        button.alpha = 1f
    }

    /**
     * The default is 0. It is passed to viewModel.setFlow on every resume.
     */
    open fun getFlowType(): Int {
        return 0
    }

    /** Shows the step with the tag, or goes back to it when it is already on the back stack. */
    protected fun showFragment(fragment: Fragment, tag: String, title: String = "BILLPAY_ROOT_ACTIVITY_STACK") =
        showFragmentByTag(fragment, tag, title)

    /**
     * Shows the response error and posts an analytics event for it
     * @param e
     * @param response
     */
    protected open fun handleError(e: Throwable, response: Response?) {
        // Dismiss since error occurs
        BaseActivity.dismissLoadingDialog()
        // Show message from error helper
        val errorHelper = ErrorHelper()
        errorHelper.showErrorResponse(activity, response)

        //Analytics
        val paramsMap: MutableMap<String, Any> = ConcurrentHashMap()
        paramsMap["errorType"] = "expense or transaction error"
        val errorMessage: String? = errorHelper.getResponseErrorMessage(response)
        // The default message is kept when the response message is blank or when no string
        // resource is found for it.
        var strErrorMessage = getString(R.string.error_request_default)
        if (StringUtils.isNotBlank(errorMessage)) {
            //fetch error message String from R
            val errorId: Int = ViewTools.getStringResId(activity, errorMessage)
            // A lookup result of 0 or below means no matching resource, so the default stays.
            if (errorId > 0) strErrorMessage = getString(errorId)
        }
        paramsMap["errorMessage"] = strErrorMessage
        AnalyticsHelper.getInstance().trackActionWithData(
            "error",
            paramsMap
        )
    }

    /**
     * Functionality should be used after inflating layout in [.onCreateView]
     * @param view
     */
    fun initViews(view: View) {
        // If the host is not a KotoBillPayActivity, this cast throws; a detached fragment gives
        // null.
        val activity: KotoBillPayActivity? = getActivity() as KotoBillPayActivity?
        // Let the host activity know whether this step shows its own back/close buttons
        if (activity != null) activity.setShowsNavButtons(showsNavButtons())
        // When a subclass returns false, buttonClose and buttonBack stay uninitialized, and
        // reading them throws.
        if (showsNavButtons()) {
            buttonClose = view.findViewById<MaterialButton>(R.id.button_close)
            buttonBack = view.findViewById<MaterialButton>(R.id.button_back)
            buttonBack.setOnClickListener { handleBackClick(this@BillPayBaseStepFragment) }
            buttonClose.setOnClickListener { handleCloseClick(this@BillPayBaseStepFragment) }
        }

        // Observer attached to host activity's view model in onResume
        billPayViewModelObserver = Observer { billPayData -> onHolderChanged(this, billPayData) }
    }

    protected open fun onDataChanged(billPayData: BillPayDataHolder?) {
        // Implemented by subclassing fragments
    }

    open fun showsNavButtons(): Boolean {
        return true
    }

    protected open fun hasBillPayData(): Boolean {
        // Returns false both when no holder has been posted yet and when the holder is not marked
        // as set.
        val billPayData: BillPayDataHolder? = viewModel.data.getValue()
        return billPayData != null && billPayData.isDataSet
    }

    /**
     * fromReview is cleared before popping back, so the target step then moves forward one step at
     * a time.
     */
    protected open fun goToStep(tag: String) {
        // Clear "fromreview" back to false so we can go back sequentially
        setFromReview(false)
        popBackStackTo(tag)
    }

    protected open fun setFromReview(fromReview: Boolean) {
        val billPayData: BillPayDataHolder? = viewModel.data.getValue()
        if (billPayData != null) {
            billPayData.fromReview = fromReview
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Scoping to the activity gives every step the same view model instance and data holder.
        viewModel = ViewModelProvider(
                activity
        ).get(
                BillPayViewModel::class.java
        )
        logger.debug("Is view model null: $viewModel")
    }

    override fun onResume() {
        super.onResume()
        refreshActivityState()
        // After navigation booleans reset, set up flow
        viewModel.setFlow(getFlowType())
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        if (this::billPayViewModelObserver.isInitialized) viewModel.data.observe(
                viewLifecycleOwner,
                billPayViewModelObserver
        )
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * A null dependent gives a Recipient whose dependent fields are all null, but the account
     * number is still set.
     */
    open fun toRecipient(dependent:Dependent?, accountNumber:String?): Recipient{
        val rec = Recipient()
        rec.name  = dependent?.getName()
        rec.address  = dependent?.getAddress()
        rec.dateOfBirth = dependent?.dateOfBirth
        rec.benefitPlanInd = dependent?.benefitPlanInd
        rec.disabilityEffDt = dependent?.disabilityEffDt
        rec.disabilityType = dependent?.disabilityType

        rec.patientAccountNumber = accountNumber

        return rec

    }
}
