/*
 * Lists the HSA and MSA accounts a bill can be paid from and lets the user pick one before moving
 * on to the next bill-pay step. Views and the product observer are set up in onCreateView;
 * onActivityCreated then starts observing the product repository, so onProductsLoaded always finds
 * bound views and builds a fresh adapter on each load. The choice lives in selectedProduct, which
 * is set by a one-account list, by a row click or from the shared BillPayViewModel in
 * onDataChanged. Pressing next writes the choice and its verified bank account back into the view
 * model, then navigates.
 */
package com.zaldatix.mobile.ZaldatixBank.billpay.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ob.ws.dom.Product
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.billpay.activity.KotoBillPayActivity
import com.zaldatix.mobile.ZaldatixBank.billpay.model.BillPayDataHolder
import com.zaldatix.mobile.ZaldatixBank.billpay.viewmodel.BillPayViewModel
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters.AccountsToReimburseAdapter
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.pririmex.R
import java.util.Locale
import kotlin.jvm.JvmStatic

class AccountToPayOutFragmentBillPay : BillPayBaseStepFragment(), View.OnClickListener, AccountsToReimburseAdapter.OnReimburseAccountClickListener {

    private lateinit var llPaymentsButtons: LinearLayoutCompat

    private lateinit var title: TextView

    private lateinit var nextBtn: AppCompatButton

    private lateinit var tvHSACanPayBill: TextView

    private lateinit var getPaidBtn: TextView

    private lateinit var paidOutBtn: TextView

    private lateinit var headerLayout: View

    private lateinit var productsRecycler: androidx.recyclerview.widget.RecyclerView

    private lateinit var accountsToReimburseAdapter: AccountsToReimburseAdapter

    private var productList: ArrayList<Product>? = null

    private var selectedProduct: Product? = null

    private lateinit var productRepositoryDataObserver: Observer<RepositoryData<List<Product>>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout and colors come from the imported com.pririmex.R, not the app's own R class.
        val view = inflater.inflate(R.layout.foregmnt_acc_to_pay_out_bp, container, false)
        // The view model is scoped to the activity, so every fragment that asks the same
        // activity's provider sees the same bill-pay data.
        viewModel = ViewModelProvider(requireActivity()).get(BillPayViewModel::class.java)
        initViews(view)
        bindViews(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer registered here is created in bindViews during onCreateView; if that order
        // changed, the lateinit field would throw. Tying it to viewLifecycleOwner stops delivery
        // once the view is destroyed.
        val productsLive = RepositoryManager.getInstance().productsRepo.loadProducts()
        productsLive.observe(viewLifecycleOwner, productRepositoryDataObserver)
    }

    override fun onResume() {
        super.onResume()
        requestActivityBack()
        val billPayData = viewModel.billPayData.value
        if (billPayData != null) {
            // In edit mode the activity state is refreshed; otherwise back navigation is requested
            // a second time. In both cases the help action is shown.
            if (billPayData.isEditMode) {
                refreshActivityState()
            } else {
                requestActivityBack()
            }
        }
        setActivityOption(R.id.KotoHelpAction, true)
    }

    override fun getFlowType(): Int {
        return 20
    }

    private fun bindViews(view: View) {
        headerLayout = view.findViewById(R.id.headerLayout)
        llPaymentsButtons = view.findViewById(R.id.paymentButtons)
        title = view.findViewById(R.id.title)
        title.text = getString(R.string.account_to_pay_from)
        nextBtn = view.findViewById(R.id.btn_next_continue)
        getPaidBtn = view.findViewById(R.id.getPaidBtn)
        paidOutBtn = view.findViewById(R.id.paidOutBtn)
        tvHSACanPayBill = view.findViewById(R.id.tvHSACanPayBill)
        nextBtn.setOnClickListener(this)
        getPaidBtn.setOnClickListener(this)
        paidOutBtn.setOnClickListener(this)
        applyButtonColors()
        productsRecycler = view.findViewById(R.id.productsRecycler)
        // Built here rather than in onActivityCreated so the field is ready before observe is
        // called there.
        productRepositoryDataObserver = Observer { onProductsLoaded(it) }
    }

    /**
     * Makes sure a data holder exists, copies the repository's userProductsInfo into it and sets
     * it back with setValue, which delivers to observers right away on the main thread.
     */
    private fun onProductsLoaded(repositoryData: RepositoryData<List<Product>>) {
        var billPayData = viewModel.billPayData.value
        if (billPayData == null) {
            billPayData = BillPayDataHolder()
        }
        billPayData.userProductsInfo = RepositoryManager.getInstance().productsRepo.userProductsInfo
        viewModel.billPayData.setValue(billPayData)

        // Only HSA and MSA products remain, so any other account type never reaches the list.
        productList = filterHsaAndMsaProducts(repositoryData.data as ArrayList<Product>)

        val derivedProducts = ArrayList<DerivedProduct>()
        // One product can expand into several DerivedProduct rows, and the adapter receives all of
        // them in product order.
        if (productList != null && productList!!.size > 0) {
            for (product in productList!!) {
                val productList: List<DerivedProduct> = com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity.deriveProducts(product)
                derivedProducts.addAll(productList)
            }
        }
        accountsToReimburseAdapter = AccountsToReimburseAdapter(requireActivity(), derivedProducts, this)
        // With exactly one HSA or MSA account, it is picked and next is enabled without a tap;
        // with zero, or with two or more, next stays disabled until a row is clicked or
        // onDataChanged restores a pick.
        if (productList != null && productList!!.size == 1) {
            enableButton(nextBtn)
            logger.debug("Product size: " + productList?.size)
            selectedProduct = productList?.get(0)
            logger.debug("selected product: $selectedProduct")
            val productId = productList?.get(0)?.getId()
            accountsToReimburseAdapter.selectProductById(productId)
        } else {
            disableButton(nextBtn)
        }
        productsRecycler.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        productsRecycler.adapter = accountsToReimburseAdapter

        val paymentMethod = billPayData.userProductsInfo
        // The hint appears only when userProductsInfo reports both notional and non-notional
        // products; a null value hides it.
        if (paymentMethod != null && paymentMethod.hasNotionalAndNonNotional()) {
            tvHSACanPayBill.visibility = View.VISIBLE
        } else  {
            tvHSACanPayBill.visibility = View.GONE
        }
    }

    private fun applyButtonColors() {
        getPaidBtn.backgroundTintList = ColorStateList.valueOf(requireActivity().getColor(R.color.colorPrimaryLight))
        getPaidBtn.setTextColor(requireActivity().getColor(R.color.colorPrimary))
        paidOutBtn.backgroundTintList = ColorStateList.valueOf(requireActivity().getColor(R.color.colorWhite))
        paidOutBtn.setTextColor(requireActivity().getColor(R.color.colorTextPrimary))
    }

    override fun onClick(v: View?) {
        logger.debug("selectedProduct: $selectedProduct")
        // Next requires a chosen product; without one, only a short toast is shown and nothing is
        // saved.
        if (v!=null && v.id == nextBtn.id) {
            if (selectedProduct != null) {
                saveSelectedAccount()
                onNextClicked()
            } else {
                Toast.makeText(requireActivity(),"Please select account",Toast.LENGTH_SHORT).show()
            }
        }else if (v!=null && v.id == getPaidBtn.id) {
            // The pay-yourself tab sends an analytics link action and then asks the hosting
            // activity to switch views; nothing is saved to the view model.
            val variables = HashMap<String, String>()
            variables["pd.actions.linkName"] = "acme finance app:tab:pay yourself"
            variables["pd.content.siteSectionL1"] = "payments"
            variables["pd.content.siteSectionL2"] = "pay a bill"
            variables["pd.content.pageName"] = "acme:acme finance app:payments:pay a bill:account information"
            AnalyticsHelper.getInstance().trackMobileCoreAction("link", variables)
            (activity as KotoBillPayActivity?)?.showPayYourself()
        }
    }

    override fun navigateBackConfirmed() {
        logger.debug("count: " + parentFragmentManager.backStackEntryCount)
        // With fewer than two entries in the parent back stack there is nothing earlier to pop to,
        // so back closes the activity instead.
        if (parentFragmentManager.backStackEntryCount < 2) {
            activity?.finish()
        } else {
            super.navigateBackConfirmed()
        }
    }

    override fun onStart() {
        super.onStart()
        val variables = HashMap<String, String>()
        variables["pd.content.siteSectionL1"] = "payments"
        variables["pd.content.siteSectionL2"] = "pay a bill"
        variables["pd.content.siteSectionL3"] = ""
        // The previous page is empty when this same page is shown again; otherwise it is the
        // stored page name with a prefix. pageName is then overwritten so the next screen reports
        // this page as its previous one.
        variables["pd.content.previouspage"] = if (BaseActivity.pageName == "payments:pay a bill:account information")
            ""
        else "acme:acme finance app:" + BaseActivity.pageName
        AnalyticsHelper.getInstance().trackMobileCorePageAction("acme:acme finance app:payments:pay a bill:account information", variables)
        BaseActivity.pageName = "payments:pay a bill:account information"
    }

    override fun showsNavButtons(): Boolean {
        // Navigation buttons show only in edit mode and stay hidden while no data holder exists.
        val billPayData = viewModel.billPayData.value ?: return false
        return billPayData.isEditMode
    }

    override fun onDataChanged(billPayData: BillPayDataHolder?) {
        super.onDataChanged(billPayData)
        logger.debug("billPayData {}", billPayData)
        // A choice already made in this fragment wins over the holder's. For example, coming back
        // with no local pick but a holder product whose id is set, that product is restored,
        // highlighted by id and next is enabled; with no id, next is disabled.
        if (selectedProduct == null) {
            if (billPayData?.selectedProduct?.getId() != null) {
                val productId = billPayData.selectedProduct!!.getId()?.toLong()
                setSelectedProduct(billPayData.selectedProduct)
                accountsToReimburseAdapter.selectProductById(productId)
                enableButton(nextBtn)
            } else {
                disableButton(nextBtn)
            }
        } else {
            accountsToReimburseAdapter.selectProductById(selectedProduct!!.id)
            enableButton(nextBtn)
        }
        // Edit mode swaps the tab buttons and activity tabs for the header, so the user cannot
        // leave for the pay-yourself path.
        if (billPayData != null && billPayData.isEditMode) {
            headerLayout.visibility = View.VISIBLE
            llPaymentsButtons.visibility = View.GONE
            val billpayActivity: KotoBillPayActivity? = activity as KotoBillPayActivity?
            billpayActivity?.setTabsVisible(false)
        }
    }

    /**
     * Stores the chosen product and the verified bank account found for its id. postValue hands
     * the update to the main thread later, so observers may see it only after onNextClicked has
     * already started navigation.
     */
    fun saveSelectedAccount() {
        val billPayData = viewModel.billPayData.value
        billPayData?.selectedProduct = selectedProduct
        if (billPayData != null) {
            val account = RepositoryManager.getInstance().bankAccountsRepo.getVerifiedAccount(selectedProduct?.getId())
            billPayData.bankAccount = account
        }
        viewModel.billPayData.postValue(billPayData)
    }

    fun setSelectedProduct(product: Product?) {
        selectedProduct = product
    }

    fun onNextClicked() {
        // With existing bill-pay data the flow jumps to the AccountToPayoutFragment step;
        // otherwise it logs the choice and opens the expense amount screen on the root stack. The
        // link name lower-cases the product type, for example "HSA" becomes "hsa", and a null type
        // becomes the text "null".
        if (hasBillPayData()) {
            goToStep("AccountToPayoutFragment")
        } else {
            val variables = HashMap<String, String>()
            variables["pd.actions.linkName"] = "acme finance app:button:account to pay from:" + (selectedProduct?.productType?.lowercase(Locale.ROOT)) + ":next"
            variables["pd.content.siteSectionL1"] = "payments"
            variables["pd.content.siteSectionL2"] = "pay a bill"
            variables["pd.content.pageName"] = "acme:acme finance app:payments:pay a bill:account information"
            AnalyticsHelper.getInstance().trackMobileCoreAction("link", variables)
            showFragmentByTag(BillPayExpenseAmountFragment.create(), "BillPayExpenseAmountFragment", "BILLPAY_ROOT_ACTIVITY_STACK")
        }
    }

    /**
     * Keeps the list order and matches the type ignoring case, so [HSA, checking, msa] gives [HSA,
     * msa]; a product with a null type is dropped.
     */
    fun filterHsaAndMsaProducts(productList: ArrayList<Product>) : ArrayList<Product> {
        val filteredProductList = ArrayList<Product>()
        for (product in productList) {
            val productType = product.productType
            if (productType.equals("HSA", ignoreCase = true) || productType.equals(
                    "MSA",
                    ignoreCase = true
                )
            ) {
                filteredProductList.add(product)
            }
        }
        return filteredProductList
    }

    /**
     * A row click only updates the local choice; the view model is not written until next is
     * pressed.
     */
    override fun onAccountReimburseClick(product: Product) {
        selectedProduct = product
        enableButton(nextBtn)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): AccountToPayOutFragmentBillPay {
            return AccountToPayOutFragmentBillPay()
        }
    }
}
