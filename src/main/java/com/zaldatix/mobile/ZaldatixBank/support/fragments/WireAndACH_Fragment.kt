/*
 * Shows a bank account number and a routing number with copy-to-clipboard and reveal controls. The
 * account number and routing number arrive as fragment arguments, are read in onCreate, and are
 * written into the inflated views by setupViews. Tapping a copy icon copies the value, shows the
 * Copied text and schedules a reset two seconds later. The reset callbacks check isVisible,
 * because they can fire after the view has gone. The full account number lives only in
 * accountNumber, while the view normally shows the masked last4Digits.
 */
package com.zaldatix.mobile.ZaldatixBank.support.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.lanlazo.misnap.misnapworkflow_UX2.R
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentWireAndAchBinding
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseFragment
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools

class WireAndACH_Fragment : BaseFragment() {
    val viewCache = mutableMapOf<Int, View>()

    private lateinit var binding: FragmentWireAndAchBinding
    private lateinit var clipboardManager: ClipboardManager

    private var accountNumber = ""
    private var routingNumber = ""

    private var last4Digits: String = ""

    companion object {
        private val tag = "WireAndACH_Fragment"

        fun getTag(): String {
            return tag
        }

        /**
         * Both values go into the arguments Bundle under the same keys that onCreate reads back,
         * so they come back if the fragment is recreated.
         */
        fun newInstance(param1: String, param2: String) =
            WireAndACH_Fragment().apply {
                arguments = Bundle().apply {
                    putString("accountNumber", param1)
                    putString("routingNumber", param2)
                }
            }
    }

    /**
     * Copies the full accountNumber, not the masked text on screen. The Copied text acts as a
     * lock, so repeated taps within the two seconds neither copy again nor queue extra resets.
     */
    private fun copyAccountNumber() {

        // Returns early while the fragment is not shown, so binding and requireActivity are not
        // touched then.
        if (!isVisible) return
        // Check if we already copied the values
        if (binding.primaryAccountInfo.valueText.text != getString(R.string.Copied)) {

            // Update the icon and text color
            binding.primaryAccountInfo.iconImage.setImageDrawable(
                AppCompatResources.getDrawable(requireActivity(), R.drawable.support_text_copied_icon)
            )
            binding.primaryAccountInfo.valueText.setTextColor(Color.parseColor("#00700C"))

            // Copy the original account number to clipboard
            val clip = ClipData.newPlainText("Copied String", accountNumber)
            clipboardManager.setPrimaryClip(clip)

            // Show "Copied" in the view
            binding.primaryAccountInfo.valueText.text = getString(R.string.Copied)

            // Schedule the reset after a delay
            binding.primaryAccountInfo.valueText.postDelayed({
                // Runs on the view's message queue, which may be after the user has left the
                // screen. The reset method does its own visibility check.
                resetAccountCopyIcon()
            }, 2000) // 2000 milliseconds = 2 seconds

        }
    }

    /**
     * Always restores the masked form, even if the user had revealed the full number before
     * copying.
     */
    private fun resetAccountCopyIcon() {
        if (!isVisible) return

        // Reset the icon and text color
        binding.primaryAccountInfo.iconImage.setImageDrawable(
            AppCompatResources.getDrawable(requireActivity(), R.drawable.support_copy_text_icon)
        )
        binding.primaryAccountInfo.valueText.setTextColor(Color.parseColor("#000000"))

        // Set the account number back to the last 4 digits
        binding.primaryAccountInfo.valueText.text = last4Digits
    }

    /**
     * Must run after binding is inflated. It also fetches clipboardManager, which the copy methods
     * use, so no click can reach them before it is set.
     */
    private fun setupViews() {
        clipboardManager =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        binding.header.secondaryButton.visibility = View.GONE
        binding.header.titleText.text = getString(R.string.DetailsAndHelp)

        binding.label.text = getString(R.string.Wire_And_ACH)
        binding.primaryAccountInfo.titleText.text = getString(R.string.BankAccount)
        binding.secondaryAccountInfo.titleText.text = getString(R.string.RoutingNumber)

        binding.header.primaryButton.setOnClickListener { onBackClicked() }
        binding.primaryAccountInfo.valueText.setOnClickListener { onAccountNumberClicked() }
        binding.primaryAccountInfo.iconImage.setOnClickListener { onCopyAccountNumberClicked() }
        binding.secondaryAccountInfo.iconImage.setOnClickListener { onCopyRoutingNumberClicked() }
        // These calls store the values again and fill the views. They rely on onCreate having
        // already loaded the arguments.
        setAccountNumber(accountNumber)
        setRoutingNumber(routingNumber)
    }

    private fun onBackClicked(){
        navigateBackConfirmed()
    }

    private fun onAccountNumberClicked() {
        // Toggles between the full and masked number by looking for '*' in the shown text, so it
        // relies on the masked form containing '*'. While Copied is shown there is no '*', so a
        // tap switches straight to the masked form.
        binding.primaryAccountInfo.valueText.text = if (binding.primaryAccountInfo.valueText.text.contains("*")) accountNumber else last4Digits
    }

    private fun onCopyAccountNumberClicked() {
        copyAccountNumber()
    }


    private fun onCopyRoutingNumberClicked() {
        copyRoutingNumber()
    }

    /**
     * Unlike the account copy, this copies whatever the routing view currently shows. That works
     * because the reset writes routingNumber back into the view.
     */
    private fun copyRoutingNumber() {
        // Check if we already copied the values
        if (binding.secondaryAccountInfo.valueText.text != getString(R.string.Copied)) {

            // Update the icon and text color
            binding.secondaryAccountInfo.iconImage.setImageDrawable(
                AppCompatResources.getDrawable(requireActivity(), R.drawable.support_text_copied_icon)
            )
            binding.secondaryAccountInfo.valueText.setTextColor(Color.parseColor("#00700C"))

            // Copy the routing number to clipboard
            val clip = ClipData.newPlainText(
                "Copied String",
                binding.secondaryAccountInfo.valueText.text
            )
            clipboardManager.setPrimaryClip(clip)

            // Show "Copied" in the view
            binding.secondaryAccountInfo.valueText.text = getString(R.string.Copied)

            // Schedule the reset after a delay
            binding.secondaryAccountInfo.valueText.postDelayed({
                resetRoutingCopyIcon()
            }, 2000) // 2000 milliseconds = 2 seconds

        }
    }

    private fun resetRoutingCopyIcon() {

        // Guards the delayed callback the same way as the account reset.
        if (!isVisible) return

        // Reset the icon and text color
        binding.secondaryAccountInfo.iconImage.setImageDrawable(
            AppCompatResources.getDrawable(requireActivity(), R.drawable.support_copy_text_icon)
        )
        binding.secondaryAccountInfo.valueText.setTextColor(Color.parseColor("#000000"))

        // Set the routing number back to its original value
        binding.secondaryAccountInfo.valueText.text = routingNumber
    }

    /**
     * Keeps the raw and masked values in fields, so later toggles and resets can restore either
     * one without asking the caller again.
     */
    private fun setAccountNumber(number: String) {
        accountNumber = number
        last4Digits = StringTools.maskAllButLast4(accountNumber)
        binding.primaryAccountInfo.valueText.text = last4Digits
    }

    private fun setRoutingNumber(number: String) {
        routingNumber = number
        binding.secondaryAccountInfo.valueText.text = routingNumber
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only runs when arguments exist. Otherwise both numbers keep their empty-string defaults.
        arguments?.let {
            accountNumber = it.getString("accountNumber").toString()
            routingNumber = it.getString("routingNumber").toString()
        }
    }

    /**
     * Inflates with attachToRoot false so the fragment manager attaches the root itself.
     * setupViews has to run after inflate and before the root is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWireAndAchBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        refreshActivityState()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Empties viewCache whenever the view is destroyed, so no View outlives its own hierarchy
     * through this map.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
