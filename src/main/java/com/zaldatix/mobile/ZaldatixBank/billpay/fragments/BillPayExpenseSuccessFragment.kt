/*
 * Shows the final congratulations screen of the bill-pay flow. When flow data arrives,
 * `onDataChanged` looks up the derived product whose id matches the paid product and relabels the
 * finish button for reimbursements. Close and finish share one click path in `onClick`. That path
 * logs an analytics event, builds an intent to the account overview or, for reimbursements, to
 * expenses, and attaches the product as JSON with its display name. It then finishes the host
 * activity. The views are bound in `onCreateView`, so `onDataChanged` relies on that having run
 * first.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ob.ws.dom.Product
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.activity.ExpensesActivity
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import java.util.HashMap

class BillPayExpenseSuccessFragment: BillPayBaseStepFragment(), View.OnClickListener{

    private var billPayData : BillPayDataHolder? = null

    private lateinit var backBtn: Button
    private lateinit var closeBtn: Button
    private lateinit var finishBtn: Button
    private lateinit var titleView: TextView

    private var derivedProduct: DerivedProduct? = null


    /**
     * Scans the whole sorted list, and the last entry with a matching id wins. If nothing matches,
     * `derivedProduct` keeps whatever value it had before, which starts as null.
     */
    private fun selectDerivedProduct(currentProduct: Product){
        val derivedProducts: List<DerivedProduct> = ZaldatixApplication.getSortedDerivedProducts()
        for (product in derivedProducts) {
            if (product.id == currentProduct.id) {
                derivedProduct = product
            }
        }
    }

    private fun bindViews(view: View) {
        finishBtn = view.findViewById(R.id.btn_finish)!!
        closeBtn = view.findViewById(R.id.reimbursement_fragment_close_button)!!
        titleView = view.findViewById<TextView>(R.id.title)!!
        backBtn = view.findViewById(R.id.reimbursement_fragment_back_button)!!
        // The back button is hidden, so close and finish are the only ways off this screen.
        backBtn.visibility = View.GONE
        closeBtn.setOnClickListener(this)
        finishBtn.setOnClickListener(this)
        val window = activity?.window
        window?.statusBarColor = ContextCompat.getColor(view.context, R.color.black)
    }

    override fun onDataChanged(billPayData: BillPayDataHolder?) {
        super.onDataChanged(billPayData)
        this.billPayData = billPayData
        // The product lookup only runs when the holder and its product are both non-null.
        val product = billPayData?.getProduct()
        if(product != null) {
            selectDerivedProduct(product)
        }
        if(billPayData != null) {
            // Only reimbursements change the label; any other flow keeps the label from the
            // layout.
            if(billPayData.isReimbursement()){
                finishBtn.text = getString(R.string.btn_manage_expenses)
            }
        }
    }

    /**
     * This screen shows no nav buttons, and confirming back navigation does nothing.
     */
    override fun showsNavButtons(): Boolean {
        return false
    }
    override fun navigateBackConfirmed() {
    }

    override fun onClick(v: View?) {
        if(v == null){
            return
        }
        // Both buttons take the same path. They differ only in the `linkName` sent to analytics,
        // for example finish reports the button label and close reports the icon label.
        if(v.id == closeBtn.id || v.id == finishBtn.id) {
            AnalyticsHelper.getInstance().trackMobileCoreAction("link", HashMap(mapOf<String, String>(
                "pd.actions.linkName" to
                        if (v.id == finishBtn.id) "zaldatix bank app:button:go to your accounts" else "zaldatix bank app:icon:close",
                "pd.content.siteSectionL1" to "payments",
                "pd.content.siteSectionL2" to "pay a bill",
                "pd.content.pageName" to ("zaldatix:zaldatix bank app:payments:pay a bill:congratulations"))))
            var intent = Intent(activity, AccountOverviewActivity::class.java)
            // A reimbursement switches the target to the expenses screen with
            // `FLAG_ACTIVITY_CLEAR_TOP`; every other case goes to the account overview.
            if(this.billPayData != null && this.billPayData!!.isReimbursement()){
                intent = Intent(activity, ExpensesActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // Navigation only happens when a matching product was found
            if (derivedProduct != null) {
                intent.putExtra("EXTRA_PRODUCT", StringTools.toJson(derivedProduct!!))
                intent.putExtra("EXTRA_PRODUCT_DISPLAY_NAME", DerivedProduct.getDisplayName(derivedProduct!!))
                startActivity(intent)
            }
            // The activity finishes whether or not an intent was started. So with no matched
            // product, the user just leaves the flow.
            activity?.finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.getInstance().trackMobileCorePageAction("zaldatix:zaldatix bank app:payments:pay a bill:congratulations", HashMap(mapOf<String, String>(
            "pd.content.siteSectionL1" to "payments",
            "pd.content.siteSectionL2" to "pay a bill",
            "pd.content.previouspage" to "zaldatix:zaldatix bank app:" + BaseActivity.pageName)));
        // The next screen reads this value as its previous page.
        BaseActivity.pageName =  "payments:pay a bill:congratulations"
        val view = inflater.inflate(R.layout.fragment_flow_review, container, false)
        initViews(view)
        bindViews(view)
        return view
    }


    companion object {

        private val tag = "ReviewStepFlowFragment"

        /**
         * Makes the factory callable from Java as a static method.
         */
        @JvmStatic
        fun newInstance(): BillPayExpenseSuccessFragment {
            return BillPayExpenseSuccessFragment()
        }

        /**
         * Returns the companion's tag value, not the class name.
         */
        fun getTagName(): String {
            return tag
        }
    }
}
