/*
 * Shows the last screen of a reimbursement step flow and sends the user out of it. onCreateView
 * records a page view, updates the shared page name, then inflates and wires the views. When the
 * base class delivers the ReimbursementDataHolder, the fragment shows the reference and an
 * optional confirmation number, and relabels the finish button for flows that came from expenses.
 * The lateinit views are written in onReimbursementDataReceived, so that call must come after
 * onCreateView, or Kotlin throws UninitializedPropertyAccessException. A tap on close or finish
 * logs a link event, then starts either the account overview or the expenses screen with the
 * product, and finishes the host activity.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.activity.ExpensesActivity
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.reimbursement.model.ReimbursementDataHolder
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import app.util.mapbuilder.QuadPairMapBuilder
import app.ui.helpers.TriplePairMap
import org.apache.commons.lang3.StringUtils

class ReimbursementSuccessFragment : BaseStepFlowFragment(), View.OnClickListener {
    private lateinit var closeBtn: MaterialButton
    private lateinit var finishBtn: MaterialButton
    private lateinit var tvSuccessMessage: TextView
    private lateinit var tvConfirmationNumber: TextView
    private lateinit var tvConfirmationNumberView: LinearLayout
    /**
     * Stays null until data is delivered. onClick reads it to choose a destination and to get the
     * product it passes on.
     */
    private var reimbursementData: ReimbursementDataHolder? = null


    private fun initViews(view: View) {
        closeBtn = view.findViewById<MaterialButton>(R.id.btnClose) as MaterialButton
        // INVISIBLE, not GONE, so the hidden back button still keeps its space in the layout.
        view.findViewById<MaterialButton>(R.id.btnBack)!!.visibility = View.INVISIBLE
        finishBtn = view.findViewById(R.id.btn_finish)!!
        tvSuccessMessage = view.findViewById(R.id.tvReimbSuccessMsg)!!
        tvConfirmationNumber = view.findViewById(R.id.tvConfirmationNumber)!!
        tvConfirmationNumberView = view.findViewById(R.id.confirmationNumberView)!!
        closeBtn.setOnClickListener(this)
        finishBtn.setOnClickListener(this)
        // The progress bar belongs to the host activity's layout. The !! throws if the fragment is
        // detached or the activity has no such view.
        var bar: LinearProgressIndicator = activity?.findViewById(R.id.progress_bar)!!
        bar.visibility = View.GONE
    }

    override fun onReimbursementDataReceived(reimbursementData: ReimbursementDataHolder?) {
        super.onReimbursementDataReceived(reimbursementData)
        this.reimbursementData = reimbursementData
        tvSuccessMessage.text = reimbursementData?.reference
        val confirmationNumber: String? = reimbursementData?.reimbursement?.confirmationNumber
        // isEmpty is true for both null and "", so a missing holder, a missing reimbursement or a
        // blank number all hide the whole row.
        if (StringUtils.isEmpty(confirmationNumber)) {
            tvConfirmationNumberView.visibility = View.GONE
        } else {
            tvConfirmationNumberView.visibility = View.VISIBLE
            tvConfirmationNumber.text = reimbursementData?.reimbursement?.confirmationNumber
        }

        // Either flag set to true gives the expenses label. A null holder keeps the label from the
        // layout.
        if (reimbursementData?.newExpense == true) {
            finishBtn.setText(getString(R.string.return_to_expenses))
        }
        if (reimbursementData?.fromExpenseJournal == true) {
            finishBtn.setText(getString(R.string.return_to_expenses))
        }

    }

    override fun navigateBackConfirmed() {}

    // Track link actions for Close and Finish
    override fun onClick(v: View?) {
        if (v == null) return

        // Matching is by view id, so any view with one of these two ids counts as that button.
        val isClose = v.id == closeBtn.id
        val isFinish = v.id == finishBtn.id
        if (!isClose && !isFinish) return

        val helper = AnalyticsHelper.getInstance()
        // Finish gives "zaldatix bank app:button:finish". Any other accepted tap is close and
        // gives the icon name.
        val linkName = if (isFinish) "zaldatix bank app:button:finish" else "zaldatix bank app:icon:close"

        // Link tracking data for the tapped button
        val map = QuadPairMapBuilder.toMap(
                "pd.actions.linkName", linkName,
                "pd.content.siteSectionL1","payments",
                "pd.content.siteSectionL2","pay yourself",
                "pd.content.pageName","zaldatix:zaldatix bank app:payments:pay yourself:congratulations"
        )
        helper.trackMobileCoreAction("link", HashMap(map))

        val activity = activity

        // Account overview is the default. Either expense flag replaces it with ExpensesActivity
        // using CLEAR_TOP, which reuses an existing instance in the task and drops the activities
        // above it.
        var intent1 = Intent(activity, AccountOverviewActivity::class.java)
        if (reimbursementData?.newExpense == true) {
            intent1 = Intent(getActivity(), ExpensesActivity::class.java)
            intent1.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        if (reimbursementData?.fromExpenseJournal == true) {
            intent1 = Intent(getActivity(), ExpensesActivity::class.java)
            intent1.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // The cast and the !! need data already delivered with a DerivedProduct product. Otherwise
        // the tap throws before any activity starts.
        intent1.putExtra("EXTRA_PRODUCT", StringTools.toJson(reimbursementData?.product as DerivedProduct))
        intent1.putExtra("EXTRA_PRODUCT_DISPLAY_NAME", DerivedProduct.getDisplayName(reimbursementData?.product!!))
        startActivity(intent1)
        // Finishing the host means Back from the new screen does not return to this flow.
        getActivity()?.finish()


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: Bundle? = arguments
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Track confirmation page (Page View)
        var mapQuick = TriplePairMap.toMap(
                "pd.content.siteSectionL1","payments",
                "pd.content.siteSectionL2","pay yourself",
                "pd.content.previouspage","zaldatix:zaldatix bank app:" + BaseActivity.pageName)
        // BaseActivity.pageName is read here before it is overwritten below. Because of that
        // order, previouspage names the screen the user came from.
        AnalyticsHelper.getInstance().trackMobileCorePageAction("zaldatix:zaldatix bank app:payments:pay yourself:congratulations", HashMap(mapQuick));
        // Later screens read this as their previous page, so it must match the name tracked just
        // above without the "zaldatix:zaldatix bank app:" prefix.
        BaseActivity.pageName = "payments:pay yourself:congratulations"

        val v = inflater.inflate(R.layout.fragment_reimbursement_success, container, false)
        bindViews(v)
        initViews(v)
        val layout = v.findViewById<RelativeLayout>(R.id.relativeLayout)!!
        layout.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        val window = activity?.window
        // Sets the status bar to the same primary color as the layout background so the two match.
        window?.statusBarColor = ContextCompat.getColor(v.context, R.color.colorPrimary)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = "ReimbursementSuccessFragment"

        @JvmStatic
        fun newInstance(): ReimbursementSuccessFragment {
            return ReimbursementSuccessFragment()
        }

        /**
         * Returns the fixed TAG string, the same for every instance.
         */
        fun getTag(): String {
            return ReimbursementSuccessFragment.TAG
        }
    }
}
