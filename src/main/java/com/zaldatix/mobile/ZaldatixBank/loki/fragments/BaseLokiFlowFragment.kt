package com.zaldatix.mobile.ZaldatixBank.loki.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.ob.ws.dom.message.Error
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseFragment
import com.zaldatix.mobile.ZaldatixBank.loki.models.LokiDataModel
import com.zaldatix.mobile.ZaldatixBank.loki.models.LokiLiveDataModel
import com.zaldatix.mobile.ZaldatixBank.`object`.loki.OTPData
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils

/**
 * Base of the security-verification (LOKI) steps hosted by LokiSVActivity. Every step shares the
 * activity's LokiLiveDataModel: when the flow's data changes, the step gets it through the data
 * hooks (onDataLoaded, bindDataModel, bindLokiData, onLokiDataModelSet, in that order). The base
 * also holds the navigation inside the flow, the loading dialog and the error messages.
 */
open class BaseLokiFlowFragment : BaseFragment() {

    /** The flow data shared by all steps of the activity. */
    var liveDataModel: LokiLiveDataModel? = null

    fun getLokiLiveDataModel(): LokiLiveDataModel? = liveDataModel

    /** Title shown in the activity's toolbar while this step is on screen; null keeps the current one. */
    open fun getTitle(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every step gets the same instance and sees the same data.
        liveDataModel = ViewModelProvider(requireActivity()).get(LokiLiveDataModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle: when the view is recreated, the observer is added
        // again and the hooks run again with the current data.
        liveDataModel?.liveData?.observe(viewLifecycleOwner) { dispatchLokiData(it) }
    }

    override fun onResume() {
        super.onResume()
        getTitle()?.let { setTitleText(it) }
    }

    /**
     * Subclasses depend on this fixed order of the hooks.
     */
    private fun dispatchLokiData(lokiData: LokiDataModel?) {
        onDataLoaded(lokiData)
        bindDataModel(lokiData)
        bindLokiData(lokiData)
        onLokiDataModelSet(lokiData)
    }

    // ----- data hooks -----

    open fun onDataLoaded(reimbursementData: LokiDataModel?) {
    }

    open fun bindDataModel(lokiDataModel: LokiDataModel?) {
    }

    open fun bindLokiData(lokiData: LokiDataModel?) {
    }

    open fun onLokiDataModelSet(lokiData: LokiDataModel?) {
    }

    /** Drops the views a step keeps between binds. */
    open fun clearViewCache() {
    }

    // ----- navigation -----

    /** Device back and the header's back button: one step back in the flow. */
    open fun onBackPressed() {
        // Calls BaseFragment's version directly; calling navigateBackConfirmed here would loop
        // through the override below.
        super.navigateBackConfirmed()
    }

    override fun navigateBackConfirmed() {
        // Routes the base's back navigation through onBackPressed, so a step's override also
        // applies to it.
        onBackPressed()
    }

    /** Shows the next step on top of this one; back returns here. */
    fun showFragment(fragment: Fragment, tag: String?) {
        replaceFragment(fragment, tag)
    }

    /** Removes every step above the first one. */
    fun clearBackStack() {
        // Popping is asynchronous: the steps are removed once the fragment manager runs its
        // pending operations.
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    // ----- loading -----

    fun showLoading() = BaseActivity.showLoading(activity)

    fun hideLoading() = BaseActivity.dismissLoadingDialog()

    fun showLoader() = showLoading()

    fun hideLoader() = hideLoading()

    // ----- messages -----

    fun getLastErrorMessage(errors: List<Error>): String? = errors.lastOrNull()?.message

    /** The messages of the errors, one a line; the generic error when none has a message. */
    fun buildErrorMessage(errors: List<Error>): String {
        // Null and blank messages are dropped: messages "A", null and " " give "A".
        val messages = errors.mapNotNull { it.message }.filter { it.isNotBlank() }
        return if (messages.isEmpty()) getString(R.string.generic_error) else messages.joinToString("\n")
    }

    fun getErrorMessage(response: Response?): String {
        val errors = response?.status?.errors
        // Error entries take precedence over the status message.
        if (!errors.isNullOrEmpty()) return buildErrorMessage(errors)
        return response?.status?.message?.takeIf { it.isNotBlank() } ?: getString(R.string.generic_error)
    }

    fun showErrorMessage(message: String?) {
        BaseActivity.showSimpleDialog(activity, message)
    }

    fun showError(message: String?) = showErrorMessage(message)

    /** Logs the event of the channel: the list holds the text, call and email events in that order. */
    fun logChannelEvent(channelType: OTPData.ChannelType?, events: List<String>) {
        val index = when (channelType) {
            OTPData.ChannelType.sms -> 0
            OTPData.ChannelType.call -> 1
            OTPData.ChannelType.email -> 2
            // No channel logs nothing, and a list too short for the index is skipped by getOrNull.
            null -> return
        }
        events.getOrNull(index)?.let { FirebaseAnalyticsUtils.logEvent(requireContext(), it) }
    }

    fun openKeyboard(view: View) = view.focusAndShowKeyboard()
}

/** Focuses the view and brings up the soft keyboard for it. */
fun View.focusAndShowKeyboard() {
    requestFocus()
    // Posted so the keyboard is requested after the focus change has been processed; called right
    // away, the request can be ignored.
    post {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}
