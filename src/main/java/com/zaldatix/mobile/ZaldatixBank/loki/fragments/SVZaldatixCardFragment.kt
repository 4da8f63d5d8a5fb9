/*
 * Card-digit verification screen. The submit button stays disabled until at least 4 characters are
 * typed. A click then writes the digits into the bound data model and starts prevalidation through
 * the base class. On a card-digit mismatch the field takes error styling and a customer-care
 * message appears, and tapping it opens the dialer. bindDataModel reads viewBinding, so it must
 * run after onCreateView.
 */
package com.zaldatix.mobile.ZaldatixBank.loki.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentLokiSvZaldatixCardBinding
import com.zaldatix.mobile.ZaldatixBank.loki.models.LokiDataModel
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import org.apache.commons.lang3.StringUtils
import org.slf4j.LoggerFactory

/**
 * Screen where the user proves identity by entering digits from their Zaldatix card; verification and
 * bank-hold handling come from the base class.
 */
class SVZaldatixCardFragment: SVPrevalidationBaseFragment() {
    companion object {
        val TAG = "SVZaldatixCardFragment"
        private var logger = LoggerFactory.getLogger(SVZaldatixCardFragment.javaClass)

        fun newInstance() = SVZaldatixCardFragment()

    }

    private lateinit var viewBinding: FragmentLokiSvZaldatixCardBinding

    /**
     * Null until bindDataModel runs; a submit before then sends a request built from null.
     */
    private var dataModel: LokiDataModel? = null


    /**
     * Only disables the button when the field is empty; enabling is left to the text watcher,
     * which reacts to later typing.
     */
    override fun bindDataModel(lokiDataModel: LokiDataModel?) {
        super.bindDataModel(lokiDataModel)
        this.dataModel = lokiDataModel
        if (StringUtils.isEmpty(viewBinding.inputEditText.text.toString())) {
            viewBinding.buttonBinding.button.isEnabled = false
        }
    }

    override fun onCardDigitsMismatch() {
        FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_LOKI_PAYMENT_CARD_IDENTITY_FAILED")
        setCardFieldState(true, viewBinding.inputLayout, viewBinding.inputEditText)
        viewBinding.layoutContainer.visibility = View.VISIBLE
        val htmlText = getString(R.string.loki_card_number_do_not_match)
        // Every literal "%s" is replaced by the customer-care number as plain text replacement,
        // not format().
        val helpMessage = htmlText.replace("%s", getString(R.string.loki_customer_care_number), false)
        viewBinding.secondTextView.text = helpMessage
        viewBinding.secondTextView.setOnClickListener {
            val phone = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does not
            // place the call itself.
            phone.data = Uri.parse("tel:${getString(R.string.loki_customer_care_number)}")
            startActivity(phone)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentLokiSvZaldatixCardBinding.inflate(LayoutInflater.from(context), container, false)
        viewBinding.buttonBinding.button.text = getString(R.string.set_text_bt_submit)
        viewBinding.firstTextView.setOnClickListener{ showHelpDialog() }
        viewBinding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // There is no upper limit: "123" keeps the button disabled, while "1234" and "12345"
            // both enable it.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val length = charSequence.toString().length
                if (length >= 4) {
                    viewBinding.buttonBinding.button.isEnabled = true
                }else {
                    viewBinding.buttonBinding.button.isEnabled = false
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
        // The digits must be copied into the model first, because observePrevalidation builds its
        // request from the model at call time.
        viewBinding.buttonBinding.button.setOnClickListener {
            updateCardDigits()
            observePrevalidation(dataModel)
        }
        // The keyboard is requested for the digits field as soon as the view is built.
        openKeyboard(viewBinding.inputEditText)
        return viewBinding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateCardDigits() {
        // Clearing the account number keeps an earlier account-number entry from being sent with
        // the card digits; with a null model both lines do nothing.
        dataModel?.accountNumber = null
        dataModel?.cardDigits = viewBinding.inputEditText.text.toString()
    }

    /**
     * Both buttons only dismiss the sheet, and Back or a tap outside also closes it.
     */
    private fun showHelpDialog(){
        val helpDialog = BottomSheetDialog(requireContext())
        helpDialog.setContentView(R.layout.bottom_sheet_loki_card_help)
        helpDialog.findViewById<MaterialButton>(R.id.btnGotIt)?.setOnClickListener { helpDialog.dismiss() }
        helpDialog.findViewById<AppCompatTextView>(R.id.tvLearnMore)?.setOnClickListener { helpDialog.dismiss() }
        helpDialog.setCancelable(true)
        helpDialog.setCanceledOnTouchOutside(true)
        helpDialog.show()
    }

}
