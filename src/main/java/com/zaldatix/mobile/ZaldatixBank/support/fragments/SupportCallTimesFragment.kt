/*
 * Shows the support hours for one account and lets the user open the dialer with the support
 * number. newInstance stores the caller's identifiers in the arguments bundle, and onCreate copies
 * them into fields. onCreateView then calls initViews, which wires the buttons and starts the
 * contact request. The request runs on an IO thread and reports back on the main thread. A success
 * fills the labels and sets phoneNumber, and an error shows a dialog that leaves the screen.
 */
package com.zaldatix.mobile.ZaldatixBank.support.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ob.ws.dom.message.ContactDetails
import com.ob.ws.dom.message.Response
import com.ob.ws.dom.message.SupportCallTimesResponse
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentSupportCallTimesBinding
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseFragment
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Support Call Times page.
 */

class SupportCallTimesFragment : BaseFragment() {

    companion object {

        val logTag = SupportCallTimesFragment::class.java.simpleName

        /**
         * Returns new instance of SupportCallTimesFragment.
         */
        fun newInstance(
            accountAlias: String,
            employerId: String,
            productType: String,
            platformType: String,
            employeeAlias: String?
        ): SupportCallTimesFragment {
            // The values go into the arguments bundle so they are restored with the fragment;
            // onCreate reads them back through the same constants.
            return SupportCallTimesFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString(ACCOUNT_ALIAS, accountAlias)
                        putString(EMPLOYER_ID, employerId)
                        putString(PRODUCT_TYPE, productType)
                        putString(PLATFORM_TYPE, platformType)
                        putString(EMPLOYEE_ALIAS, employeeAlias)
                    }
                }
        }

        private const val ACCOUNT_ALIAS = "accountAlias"
        private const val EMPLOYER_ID = "employerId"
        private const val PRODUCT_TYPE = "platformType"
        private const val PLATFORM_TYPE = "productType"
        private const val EMPLOYEE_ALIAS = "employeeAlias"
    }

    private lateinit var binding: FragmentSupportCallTimesBinding
    /**
     * This stays empty until a contact response is shown, so a tap on the call button before that
     * opens the dialer with no number.
     */
    var phoneNumber: String = ""
        private set
    private var accountAlias: String = ""
    private var employerId: String = ""
    private var productType: String = ""
    private var platformType: String = ""
    private var employeeAlias: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // The string templates turn a missing argument into the text "null" instead of a
            // Kotlin null. employeeAlias is read directly, so a missing alias stays null.
            accountAlias = "${getString(ACCOUNT_ALIAS)}"
            employerId = "${getString(EMPLOYER_ID)}"
            productType = "${getString(PRODUCT_TYPE)}"
            platformType = "${getString(PLATFORM_TYPE)}"
            employeeAlias = getString(EMPLOYEE_ALIAS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSupportCallTimesBinding.inflate(inflater, container, false)
        // initViews runs before the root is returned, so each view creation starts a new request
        // using the fields set in onCreate.
        initViews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        refreshActivityState()
    }

    private fun initViews() {
        binding.header.secondaryButton.visibility = View.GONE

        binding.header.primaryButton.setOnClickListener(onCloseClick)
        binding.header.titleText.text = getString(R.string.support_resources_call_us)
        binding.callButton.setOnClickListener(onCallClick)
        fetchSupportContacts(accountAlias, employerId, productType, platformType, employeeAlias)
        applyStatusBarPrimary()
    }

    /**
     * The subscriber returned by subscribeWith is not kept, so the callbacks guard themselves with
     * isAdded and isVisible.
     */
    @SuppressLint("CheckResult")
    private fun fetchSupportContacts(
        accountAlias: String,
        employerId: String,
        productType: String,
        platformType: String,
        employeeAlias: String?
    ) {
        // The progress indicator is dismissed in each callback, so it closes after a success, an
        // error or completion alike.
        showProgress(getString(R.string.progress_default_loading))

        ZaldatixApplication.getZaldatixApi()
                .getSupportContactDetails("OHFS", accountAlias, employerId, platformType, productType, employeeAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                        object : ResponseSubscriber<SupportCallTimesResponse>() {
                            override fun onNextVerified(response: SupportCallTimesResponse) {
                                dismissProgressDialog()
                                showContactDetails(response.contactDetails)
                            }

                            override fun onErrorVerified(error: Throwable, response: Response?) {
                                dismissProgressDialog()
                                // getString and the dialog need an attached fragment, so a
                                // response after detach only dismisses the progress indicator.
                                if (!isAdded)
                                    return
                                showDismissDialog(getString(R.string.error_confi_unknown)) { dialog, which ->
                                    navigateBackConfirmed()
                                }
                            }

                            override fun onComplete() {
                                dismissProgressDialog()
                                super.onComplete()
                            }
                        })
    }

    private val onCloseClick = View.OnClickListener {
        navigateBackConfirmed()
    }

    private val onCallClick = View.OnClickListener {
        dialPhoneNumber()
    }

    private fun showContactDetails(contactDetails: ContactDetails) {
        // If the fragment is not visible, nothing is drawn and phoneNumber keeps its previous
        // value.
        if(!isVisible)
            return
        // Example: "OFFICE HOURS." becomes "OFFICE:". The replace is case-sensitive while the
        // check below is not, so "Office hours." keeps its text but still takes the hours branch.
        binding.firstLabel.text = contactDetails.hours_message.replace(" HOURS.", ":")
        if (contactDetails.hours_message.contains("HOURS", true)) {
            // Only the first two <br/> tags are removed, and the change is written back into
            // contactDetails; later tags become line breaks through Html.fromHtml.
            contactDetails.hours = contactDetails.hours.replaceFirst("<br/>".toRegex(), "")
            contactDetails.hours = contactDetails.hours.replaceFirst("<br/>".toRegex(), "")
            binding.secondLabel.text = Html.fromHtml(contactDetails.hours)
        } else {
            // Without an HOURS heading, the message itself becomes the body and the first label is
            // hidden.
            binding.secondLabel.text = Html.fromHtml(contactDetails.hours_message)
            binding.firstLabel.visibility = View.GONE
        }
        phoneNumber = contactDetails.phone_number
    }

    private fun dialPhoneNumber() {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$phoneNumber")
        }

        startActivity(intent)
    }

}
