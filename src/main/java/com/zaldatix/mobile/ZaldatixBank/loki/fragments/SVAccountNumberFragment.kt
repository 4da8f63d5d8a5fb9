/*
 * Collects the account number for identity prevalidation. The continue button is enabled only
 * while the input holds text. A click writes the number into the shared model, clearing its card
 * digits, and then hands the model to observePrevalidation. The model arrives through
 * onLokiDataModelSet, which reads the view binding, so onCreateView must run first or the lateinit
 * binding throws. On onAccountNumberMismatch the field shows its error state and a message with
 * the customer care number, and tapping that message opens the dialer.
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
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentLokiSvAccountNumberBinding
import com.zaldatix.mobile.ZaldatixBank.loki.models.LokiDataModel
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import org.apache.commons.lang3.StringUtils
import org.slf4j.LoggerFactory

class SVAccountNumberFragment : SVPrevalidationBaseFragment() {
    /**
     * Set in onCreateView; every other member reads it, so none of them may run before the view is
     * created.
     */
    private lateinit var viewBinding: FragmentLokiSvAccountNumberBinding
    /**
     * Null until onLokiDataModelSet runs; until then the writes in saveAccountNumberToModel are
     * skipped and observePrevalidation receives null.
     */
    private var lokiDataModel: LokiDataModel? = null
    companion object {
        private val TAG = "SVAccountNumberFragment"
        private var logger = LoggerFactory.getLogger(javaClass)
        fun newInstance(): SVAccountNumberFragment {
            return SVAccountNumberFragment()
        }

        fun getTag(): String = TAG
    }

    override fun onLokiDataModelSet(lokiDataModel: LokiDataModel?) {
        super.onLokiDataModelSet(lokiDataModel)
        this.lokiDataModel = lokiDataModel
        SecurityVerificationStep1Fragment.logger
            .debug("accountCode {}, faroId {}", lokiDataModel?.accountCode, lokiDataModel?.faroId)

        // The watcher only fires when the text changes, so the button's starting state is set here
        // from the text already in the field.
        if (StringUtils.isEmpty(viewBinding.accountNumberInput.text.toString())) {
            viewBinding.bottomButton.button.setEnabled(false)
        }
    }

    /**
     * Show the error state on the account number field and the call customer care message.
     */
    override fun onAccountNumberMismatch() {
        FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_LOKI_ACCOUNT_NUMBER_IDENTITY_FAILED")
        viewBinding.apply {
            setCardFieldState(true, accountNumberLayout, accountNumberInput)
            labelText.visibility = View.VISIBLE
            val messageFormatString = getString(R.string.loki_account_number_do_not_match)
            // The %s placeholder is filled with a plain replace, not a format call, so every %s in
            // the message becomes the care number.
            labelText.text = messageFormatString.replace("%s", getString(R.string.loki_customer_care_number))
            labelText.setOnClickListener(this@SVAccountNumberFragment::onCallCustomerCareClick)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        viewBinding = FragmentLokiSvAccountNumberBinding.inflate(LayoutInflater.from(context), container, false)
        viewBinding.captionText.setOnClickListener(this::onHelpClick)
        viewBinding.bottomButton.button.setText(getString(R.string.sv_account_number_button_continue))

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // not used here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text, even a single space, enables the button; no format or length
                // check is made here.
                if (!StringUtils.isEmpty(s.toString())) {
                    viewBinding.bottomButton.button.setEnabled(true)
                } else {
                    viewBinding.bottomButton.button.setEnabled(false)
                }
            }

            override fun afterTextChanged(inputText: Editable?) {
                // not used here
            }
        }
        viewBinding.accountNumberInput.addTextChangedListener(textWatcher)

        viewBinding.bottomButton.button.setOnClickListener(this::onContinueClick)
        viewBinding.accountNumberInput.focusAndShowKeyboard()
        return viewBinding.root
    }


    private fun onHelpClick(v: View) = showHelpBottomSheet()

    /**
     * Update the model and start the prevalidation.
     */
    private fun onContinueClick(v: View) {
        // Saving must come first, because observePrevalidation is handed the model that this call
        // fills in.
        saveAccountNumberToModel()
        observePrevalidation(lokiDataModel)
    }

    /**
     * Handle the phone call to customer care service
     */
    private fun onCallCustomerCareClick(v: View) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is used.
        startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:${getString(R.string.loki_customer_care_number)}")))
    }


    private fun saveAccountNumberToModel() {
        // Card digits are cleared so that the account number is the only identifier this screen
        // leaves on the model.
        lokiDataModel?.cardDigits = null
        lokiDataModel?.accountNumber = viewBinding.accountNumberInput.text.toString()
    }


    /**
     * Displays the help bottom dialog.
     */
    private fun showHelpBottomSheet() {
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(R.layout.layout_sv_accnum_help_bottomsheet)
        dialog.findViewById<MaterialButton>(R.id.dialogPrimaryButton)?.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<AppCompatTextView>(R.id.dialogSecondaryLink)?.setOnClickListener { dialog.dismiss() }
        // Back press and taps outside the sheet also close it, as well as the two buttons above.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }
}
