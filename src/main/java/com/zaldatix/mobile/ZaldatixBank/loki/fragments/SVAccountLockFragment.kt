package com.zaldatix.mobile.ZaldatixBank.loki.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaldatix.mobile.ZaldatixBank.R

/**
 * Last step after too many failed checks: the account is on hold and the session has been
 * cleared. The screen says so, offers the customer care number, and closes the flow, reporting
 * the lock to the caller (result 1008, PREVALIDATION_STATUS_ACCOUNT_LOCKED).
 */
class SVAccountLockFragment : BaseLokiFlowFragment() {

    companion object {
        const val TAG = "SVAccountLockFragment"

        fun newInstance(): SVAccountLockFragment = SVAccountLockFragment()
    }

    override fun getTitle(): String = getString(R.string.loki_account_locked_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_loki_account_lock, container, false)
        val careNumber = getString(R.string.loki_customer_care_number)
        // The placeholder is replaced as plain text, not through String.format. Every literal "%s"
        // becomes the number, and other format specifiers stay as written.
        view.findViewById<TextView>(R.id.accountLockMessage).text =
            getString(R.string.loki_account_locked_message).replace("%s", careNumber)
        view.findViewById<View>(R.id.accountLockMessage).setOnClickListener {
            // ACTION_DIAL only fills in the dialer, so the app needs no call permission and the
            // customer still places the call.
            startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$careNumber")))
        }
        view.findViewById<View>(R.id.accountLockCloseButton).setOnClickListener { finishLocked() }
        return view
    }

    /** Back leaves the flow too: there is no step to return to once the account is on hold. */
    override fun onBackPressed() {
        finishLocked()
    }

    private fun finishLocked() {
        // The result must be set before finish() so that the caller receives it.
        activity?.setResult(1008, Intent().putExtra("PREVALIDATION_STATUS", "PREVALIDATION_STATUS_ACCOUNT_LOCKED"))
        activity?.finish()
    }
}
