/*
 * Shows a success message in the loki flow, then closes the hosting activity with a success
 * result. Closing happens either when the message text is tapped or when a three-second timer,
 * started as the view is built, fires. Both paths end in finishWithSuccess, and a tap cancels the
 * pending timer so the result is not set twice.
 */
package com.zaldatix.mobile.ZaldatixBank.loki.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentLokiSuccessBinding
import com.zaldatix.mobile.ZaldatixBank.loki.models.LokiDataModel
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SVSuccessFragment : BaseLokiFlowFragment() {

    private lateinit var viewBinding: FragmentLokiSuccessBinding

    val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * A no-argument Handler posts to the looper of the thread that constructs the fragment.
     */
    private var handler = Handler()
    private val dismissRunnable = Runnable {
        onAutoDismiss()
    }

    companion object {
        val tag: String = "SecurityVerificationStep1Fragment"
        private var logger: Logger = LoggerFactory.getLogger(javaClass)
        /**
         * Delay in milliseconds: 3000 ms is three seconds before auto-dismiss.
         */
        private const val autoDismissDelayMs: Long = 3000

        fun newInstance(): SVSuccessFragment = SVSuccessFragment()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Only forwards to the superclass; this screen shows no loaded data.
     */
    override fun onDataLoaded(reimbursementData: LokiDataModel?) {
        super.onDataLoaded(reimbursementData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val myInflater = LayoutInflater.from(context)
        viewBinding = FragmentLokiSuccessBinding.inflate(myInflater, container, false)
        viewBinding.messageText.setOnClickListener {
            onCloseClicked(it)
        }
        // The countdown begins when the view is created, not when it becomes visible.
        handler.postDelayed(dismissRunnable, autoDismissDelayMs)
        return viewBinding.root
    }

    private fun onCloseClicked(view: View) {
        // Cancel auto-dismiss since user clicked manually
        handler.removeCallbacks(dismissRunnable)
        // Return success and close
        finishWithSuccess()
    }

    private fun onAutoDismiss() {
        // Return success and close after auto-dismiss
        finishWithSuccess()
    }

    fun finishWithSuccess() {
        // Result code 1008 with the success extra is handed back to the caller; if the fragment is
        // detached, both calls do nothing.
        activity?.setResult(1008, Intent().putExtra("PREVALIDATION_STATUS", "PREVALIDATION_STATUS_SUCCESS"))
        activity?.finish()
    }
}
