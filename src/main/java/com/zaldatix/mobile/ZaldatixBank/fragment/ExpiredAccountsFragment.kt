/*
 * Lists expired derived products in a RecyclerView, with a toolbar that holds the title, a support
 * button and a back button. The adapter starts from the application-wide list of expired products
 * and reloads it on every resume. Tapping a product opens AccountOverviewActivity with the product
 * as JSON, its color and its display name. If the host is already AccountOverviewActivity, it is
 * finished first so the new one takes its place instead of stacking on top.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.AccountOverviewActivity
import com.zaldatix.mobile.ZaldatixBank.adapter.ExpiredAccountRecyclerViewAdapter
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.support.activity.SupportV2Activity
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.pririmex.R as PririmexR

class ExpiredAccountsFragment : BaseAccountsFragment() {

    companion object

    private lateinit var adapter: ExpiredAccountRecyclerViewAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var backButton: MaterialButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View?{
        val view = inflater.inflate(R.layout.expired_accounts_list, container, false)
        // The non-null assertion throws if the layout lacks this id.
        recyclerView = view.findViewById<RecyclerView>(R.id.expiredAccountsRecycler)!!
        // The adapter receives this fragment as well, presumably to deliver taps through
        // onProductClicked.
        adapter = ExpiredAccountRecyclerViewAdapter(ZaldatixApplication.getExpiredDerivedProducts(), this)
        recyclerView.adapter = adapter
        // Assigned before setupToolbar, because setupBackButton reads this lateinit field.
        backButton = view.findViewById<MaterialButton>(R.id.back_button)!!
        setupToolbar(view)
        return view
    }
    override fun onProductClicked(product: DerivedProduct?, position: Int, productColor: Int, displayedProductName: CharSequence?) {

        // Finishing the current overview before starting a new one keeps only one overview on the
        // back stack.
        if (activity is AccountOverviewActivity) {
            requireActivity().finish()
        }
        val goToMainAccountsIntent = Intent(activity, AccountOverviewActivity::class.java)
        // A null product adds no product extra, but the color and display name are still sent.
        product?.let {
            goToMainAccountsIntent.putExtra(
                "EXTRA_PRODUCT",
                StringTools.toJson(product)
            )
        }
        goToMainAccountsIntent.putExtra("EXTRA_PRODUCT_COLOR", productColor)
        goToMainAccountsIntent.putExtra("EXTRA_PRODUCT_DISPLAY_NAME", displayedProductName)
        startActivity(goToMainAccountsIntent)
    }

    private fun setupToolbar(view: View){
        // The lambda parameter shadows the outer view; the support screen is started from the
        // clicked view's context.
        view.findViewById<ImageButton>(R.id.supportButton)!!.setOnClickListener { view ->
            if (view != null && view.context != null){
                view.context.startActivity(Intent(requireActivity(), SupportV2Activity::class.java))
            }
        }
        setChildText(view, R.id.toolbar_title, getString(R.string.expired_accounts))
        view.findViewById<AppBarLayout>(R.id.app_bar_layout)?.apply {
            // The app bar is tinted with the library's primary color.
            this.backgroundTintList = ColorStateList.valueOf(view.context.getColor(PririmexR.color.colorPrimary))
        }
        setupBackButton()
    }

    private fun setupBackButton(){
        backButton.setOnClickListener {
            requestActivityBack()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume means returning from an overview shows the current expired
        // list.
        adapter.reloadProducts()
    }
}
