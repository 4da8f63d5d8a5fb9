/*
 * Shows one beneficiary's details, read from a view model shared with the hosting activity, and
 * offers refresh and edit actions in the options menu. onCreate binds the view model and turns on
 * the menu. onResume reads the selected beneficiary and fills the title and text fields for each
 * property that is present. The menu actions either send a refresh signal through the view model
 * or open the edit screen for the same beneficiary, so onCreate must have bound the view model
 * before either runs.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.ob.ws.dom.Beneficiary
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.viewmodel.BeneficiariesViewModel

import org.apache.commons.text.WordUtils
import org.slf4j.LoggerFactory

class ViewBeneficiaryFragment : BaseFragment() {
    /**
     * Set in onCreate only when an activity is attached; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var beneficiariesViewModel: BeneficiariesViewModel

    companion object {
        private val logger = LoggerFactory.getLogger(ViewBeneficiaryFragment::class.java)

        /**
         * Key under which newInstance stores the serialized beneficiary in the arguments bundle.
         */
        private val argBeneficiaryKey: String = "ARG_BENEFICIARY"

        private val fragmentTag: String = ViewBeneficiaryFragment::class.java.simpleName

        fun getFragmentTag(): String {
            return fragmentTag
        }

        /**
         * Serializes the beneficiary to a string with StringTools and stores it in the arguments
         * bundle, so the data is kept with the fragment's arguments.
         */
        fun newInstance(
            beneficiary: Beneficiary,
        ): ViewBeneficiaryFragment {
            val viewBeneficiaryFragment = ViewBeneficiaryFragment()

            val arguments = Bundle()
            arguments.putString(
                argBeneficiaryKey,
                StringTools.serialize(beneficiary)
            )

            viewBeneficiaryFragment.arguments = arguments

            return viewBeneficiaryFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.view_beneficiary, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this.activity
        if (activity != null) {
            // Share the view model with the hosting activity
            beneficiariesViewModel = ViewModelProviders.of(activity).get(
                BeneficiariesViewModel::class.java
            )
        }
        // Without this call onCreateOptionsMenu is never invoked for this fragment, and the
        // refresh and edit actions would not appear.
        setHasOptionsMenu(true)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Here we need to clear the main menu and inflate the updated one
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.beneficiary_view_menu, menu)
    }

    override fun handleOptionsItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_refresh -> {
                // Setting Unit only notifies observers of refreshSignal; the reload itself happens
                // wherever that signal is observed.
                beneficiariesViewModel.refreshSignal.value = Unit
                return true
            }
            R.id.action_edit -> {
                val beneficiary = beneficiariesViewModel.selectedBeneficiary

                // With no selected beneficiary the edit action does nothing, yet it is still
                // reported as handled.
                beneficiary?.let {
                    replaceFragmentInMainContainer(EditBeneficiaryFragment.newInstance(it), EditBeneficiaryFragment.TAG)
                }
                return true
            }
        }
        return super.handleOptionsItem(item)
    }

    override fun onResume() {
        super.onResume()

        val beneficiary = beneficiariesViewModel.selectedBeneficiary

        // The SSN is logged only as a fixed mask when present, or null when absent.
        logger.debug(
            "beneficiaryType ${beneficiary?.beneficiaryType} distribution  {} ssn {}",
            beneficiary?.distribution,
            beneficiary?.ssn?.let { "***" }
        )

        // Each field is filled only when its value is non-null; otherwise the TextView keeps its
        // earlier text, such as the layout default.
        beneficiary?.name?.let {
            val name = StringTools.formatFirstMiddleLast(it)
            setTitleText(name)

            // requireView succeeds here because onResume runs after onCreateView has returned the
            // inflated layout.
            requireView().findViewById<TextView>(R.id.beneficiary_name).text = name
        }

        beneficiary?.relationshipType?.let {
            requireView().findViewById<TextView>(R.id.beneficiary_relationship).text =
                WordUtils.capitalizeFully(it)
        }

        beneficiary?.dob?.let {
            requireView().findViewById<TextView>(R.id.beneficiary_dob).text =
                TimestampTools.convertIsoToUs(it)
        }

        beneficiary?.phone?.let {
            requireView().findViewById<TextView>(R.id.beneficiary_phone).text = StringTools.formatPhone(it)
        }

        beneficiary?.address?.let {
            requireView().findViewById<TextView>(R.id.beneficiary_address).text =
                StringTools.formatAddress(it)
        }
    }

}
