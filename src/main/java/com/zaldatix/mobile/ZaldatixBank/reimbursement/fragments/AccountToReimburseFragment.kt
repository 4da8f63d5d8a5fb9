/*
 * Lets the user pick which account a reimbursement is paid from, as one step of a stepped
 * reimbursement flow. The shared view model's holder supplies a ReimbursementDataHolder.
 * onReimbursementDataReceived stores it, fills the recycler with the user's derived products and
 * restores any earlier selection. Row clicks from the adapter and the restored value both feed
 * selectedProduct, which alone decides whether continue is enabled. Continue posts the choice back
 * into the holder and then opens the date-of-service or expense-amount step, while analytics
 * events and a one-time coach mark accompany the screen.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elconfidencial.bubbleshowcase.BubbleShowCase
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder
import com.elconfidencial.bubbleshowcase.BubbleShowCaseListener
import com.google.android.material.button.MaterialButton
import com.ob.ws.dom.Product
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.coachmarks_lib.utils.CoachMarkData
import com.zaldatix.mobile.ZaldatixBank.`object`.DerivedProduct
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity
import com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters.AccountsToReimburseAdapter
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.fsa.ReimbursementDateOfServiceFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.model.ReimbursementDataHolder
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import app.util.mapbuilder.QuadPairMapBuilder
import app.ui.helpers.TriplePairMap
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Acts both as click listener for its own buttons and as the adapter's row-selection callback, so
 * selection can change from either path.
 */
class AccountToReimburseFragment : BaseStepFlowFragment(), View.OnClickListener,
    AccountsToReimburseAdapter.OnReimburseAccountClickListener {

    /**
     * Local reference to the flow's shared holder; set in onCreate only on a fresh start, replaced
     * in onReimbursementDataReceived, and posted back by saveSelectionToHolder.
     */
    private var reimbursementData: ReimbursementDataHolder? = null
    /**
     * Stays null until a row is tapped, a value is restored from the holder, or exactly one
     * account exists; continue remains disabled while it is null.
     */
    private var selectedProduct: Product? = null
    /**
     * Created only in setupProducts and only when derived products exist, so later calls on it go
     * through a safe call.
     */
    private var accountsAdapter: AccountsToReimburseAdapter? = null

    private lateinit var productsRecycler: RecyclerView

    private lateinit var continueBtn: MaterialButton
    private lateinit var getPaidBtn: MaterialButton
    private lateinit var paidOutBtn: MaterialButton
    private lateinit var llPaymentsButtons: LinearLayoutCompat
    private lateinit var emptyStateText: TextView
    private lateinit var coachMarkView: LinearLayoutCompat


    override fun getDefaultProgressValue(): Int {
        return -1
    }

    /**
     * Must run after inflation in onCreateView; each !! turns a missing view id into an immediate
     * exception instead of a later null failure.
     */
    private fun bindViews2(view: View) {
        continueBtn = view.findViewById(R.id.btn_next_continue)!!
        getPaidBtn = view.findViewById(R.id.getPaidBtn)!!
        paidOutBtn = view.findViewById(R.id.paidOutBtn)!!
        continueBtn.setOnClickListener(this)
        getPaidBtn.setOnClickListener(this)
        paidOutBtn.setOnClickListener(this)

        productsRecycler = view.findViewById(R.id.productsRecycler)!!
        emptyStateText = view.findViewById(R.id.tvRecyclerView)!!
        llPaymentsButtons = view.findViewById(R.id.paymentButtons)!!

        coachMarkView = view.findViewById(R.id.paymentButtons)!!

        // With a null holder or a new-expense flow the coach mark is not attempted at all.
        val data = viewModel.holder.value

        if (data != null && !data.newExpense) {
            showPayYourselfCoachMark()
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation from saved state this copy is skipped, so reimbursementData stays null
        // until onReimbursementDataReceived supplies it.
        if (savedInstanceState == null) {
            logger.debug("savedInstanceState is null ")

            this.reimbursementData = viewModel.holder.value

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_accounts_to_reimburse, container, false)

        // The base class's bindings run first, then this fragment's own view lookups and
        // listeners.
        bindViews(view)
        bindViews2(view)

        return view
    }


    /**
     * When the holder has no product info, it asks the repository to fetch and copies whatever
     * userProductsInfo the repository holds right then. It then builds the adapter and may
     * preselect an account; callers update the continue button afterwards.
     */
    private fun setupProducts() {

        // If reimbursementData itself is null, the safe-call assignment below does nothing and no
        // list is built.
        if (reimbursementData?.userProductsInfo == null) {
            RepositoryManager.getInstance().productsRepo.fetchProducts()
            reimbursementData?.userProductsInfo =
                RepositoryManager.getInstance().productsRepo.userProductsInfo
        }

        if (reimbursementData?.userProductsInfo != null && reimbursementData?.userProductsInfo?.getDerivedProducts() != null) {
            // The adapter receives a new ArrayList, so adding or removing items in the holder's
            // list later does not change the rows shown.
            val products = ArrayList<DerivedProduct>()
            products.addAll(reimbursementData?.userProductsInfo?.getDerivedProducts()!!)
            accountsAdapter = AccountsToReimburseAdapter(requireActivity(), products, this)
            productsRecycler.layoutManager = LinearLayoutManager(
                requireActivity(),
                LinearLayoutManager.VERTICAL, false
            )
            productsRecycler.adapter = accountsAdapter

            val accs = reimbursementData?.userProductsInfo?.getDerivedProducts()
            // Example: a user with one account gets it preselected, so continue is enabled without
            // a tap; with two or more, the value restored from the holder is kept.
            if (accs?.size == 1) {
                selectedProduct = accs[0]
            }
        }

        // For users holding only notional products the payment buttons are removed and the base
        // class footer is shown instead.
        if (reimbursementData?.userProductsInfo?.hasNotionalOnly() === true) {
            llPaymentsButtons.visibility = View.GONE
            showFooter()
        }

    }


    /**
     * Copies the current selection and the self-pay label into the holder before navigation;
     * onClick calls it right before onContinueClicked.
     */
    fun saveSelectionToHolder() {
        reimbursementData?.product = selectedProduct

        if (reimbursementData != null && reimbursementData!!.isNotionalProduct()) {
            reimbursementData?.selfPayLabel = getString(R.string.fragment_reimbursement_pay_yourself)
        } else {
            reimbursementData?.selfPayLabel = getString(R.string.fragment_reimbursement_pay_yourself)
        }
        // postValue queues delivery on the main thread, so observers see the update only after the
        // current click handling, including onContinueClicked, has finished.
        viewModel.holder.postValue(reimbursementData);

    }

    /**
     * With exitOnNext set, it returns to this fragment's back-stack entry instead of advancing.
     * Otherwise it records a link event and pushes the next step onto ReimburseActivity.stack.
     */
    fun onContinueClicked() {
        if (exitOnNext) {
            popBackStackTo(AccountToReimburseFragment.TAG)
        } else {

            // Example: a product type of "HSA" yields the link name ending ":hsa:next"; without a
            // product or type the text null is concatenated into that position.
            AnalyticsHelper.getInstance().trackMobileCoreAction(
                "link", HashMap(
                    QuadPairMapBuilder.toMap(
                        "pd.actions.linkName",
                        "zaldatix bank app:button:account to reimburse from:" + (if (selectedProduct != null && selectedProduct!!.productType != null) selectedProduct!!.productType.toLowerCase(
                            Locale.ROOT
                        ) else null) + ":next",
                        "pd.content.siteSectionL1", "payments",
                        "pd.content.siteSectionL2", "pay yourself",
                        "pd.content.pageName",
                        "zaldatix:zaldatix bank app:payments:pay yourself:account information"
                    )
                )
            )

            // Notional products go to the date-of-service step first; all others go straight to
            // the expense-amount step.
            if (reimbursementData != null && reimbursementData!!.isNotionalProduct()) {
                showFragmentByTag(
                    ReimbursementDateOfServiceFragment.newInstance(),
                    ReimbursementDateOfServiceFragment.getTag(),
                    ReimburseActivity.stack
                )
            } else {
                showFragmentByTag(
                    ReimbursementExpenseAmountFragment.newInstance(),
                    ReimbursementExpenseAmountFragment.getLogTag(),
                    ReimburseActivity.stack
                )
            }
        }
    }

    /**
     * New-expense and expense-journal flows refresh the activity state, other flows request back
     * handling. The help option is enabled and the continue button re-checked, since the selection
     * may have changed while paused.
     */
    override fun onResume() {
        super.onResume()
        requestActivityBack()
        viewModel.holder.value?.let {
            if (it.newExpense) {
                refreshActivityState()
            } else {
                requestActivityBack()
            }
        }
        viewModel.holder.value?.let {
            if (it.fromExpenseJournal) {
                refreshActivityState()
            } else {
                requestActivityBack()
            }
        }
        setActivityOption(R.id.help_page, true)
        updateContinueButtonState()
    }

    /**
     * Called after every change of selectedProduct so the button mirrors whether a product is
     * chosen.
     */
    fun updateContinueButtonState() {
        continueBtn.isEnabled = selectedProduct != null
    }

    /**
     * Continue acts only with a selection, matching the enabled state. The paid-out button records
     * a link event and hands control to the activity's top back-button handling.
     */
    override fun onClick(v: View?) {
        if (v != null && v.id == continueBtn.id && selectedProduct != null) {
            saveSelectionToHolder()
            onContinueClicked()
        }
        if (v != null && v.id == paidOutBtn.id) {
            AnalyticsHelper.getInstance().trackMobileCoreAction(
                "link",
                HashMap(
                    QuadPairMapBuilder.toMap(
                        "pd.actions.linkName",
                        "zaldatix bank app:tab:pay a bill",
                        "pd.content.siteSectionL1",
                        "payments",
                        "pd.content.siteSectionL2",
                        "pay yourself",
                        "pd.content.pageName",
                        "zaldatix:zaldatix bank app:payments:pay yourself:account information"
                    )
                )
            )
            // The nullable cast yields null when the fragment is detached, so nothing happens; an
            // attached activity of another class makes the cast throw.
            val activity = activity as ReimburseActivity?
            activity?.handleTopBackButton()
        }
    }

    /**
     * Order matters: the holder and its saved product are stored first, setupProducts may then
     * override the selection when only one account exists, and only after the adapter exists can
     * it highlight the product by id. The log line reads the previous holder's product before it
     * is replaced.
     */
    override fun onReimbursementDataReceived(reimbursementData: ReimbursementDataHolder?) {
        logger.debug(
            "begin accountsToReimburseAdapter is null {}, product {}",
            accountsAdapter == null,
            this.reimbursementData?.product
        )
        this.reimbursementData = reimbursementData
        this.selectedProduct = reimbursementData?.product
        setupProducts()
        accountsAdapter?.selectProductById(selectedProduct?.id)
        updateContinueButtonState()
        // New-expense and expense-journal flows hide the payment buttons, overriding any
        // visibility set by setupProducts.
        if (viewModel.holder.value?.newExpense == true) {
            llPaymentsButtons.visibility = View.GONE
        }
        if (viewModel.holder.value?.fromExpenseJournal == true) {
            llPaymentsButtons.visibility = View.GONE
        }

    }

    /**
     * Adapter callback for a tapped row; the newest tap always replaces the earlier selection.
     */
    override fun onAccountReimburseClick(product: Product) {
        selectedProduct = product
        updateContinueButtonState()
    }

    /**
     * True only for new-expense or expense-journal flows; a null holder gives false.
     */
    override fun isTitleEnabled(): Boolean {
        if (viewModel.holder.value?.newExpense == true) {
            return true
        }
        return if (viewModel.holder.value?.fromExpenseJournal == true) {
            true
        } else false
    }

    /**
     * The inverse of isTitleEnabled: buttons are hidden unless one of the two flow flags is set,
     * and also when the holder is null.
     */
    override fun shouldHideButtons(): Boolean {
        if (viewModel.holder.value?.newExpense == true) {
            return false
        }
        return if (viewModel.holder.value?.fromExpenseJournal == true) {
            false
        } else true
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The page event reports the previous page from the static BaseActivity.pageName, which is
     * then overwritten so the next screen reports this one as its predecessor.
     */
    override fun onStart() {
        super.onStart()

        AnalyticsHelper.getInstance().trackMobileCorePageAction(
            "zaldatix:zaldatix bank app:payments:pay yourself:account information", HashMap(
                TriplePairMap.toMap(
                    "pd.content.siteSectionL1",
                    "payments",
                    "pd.content.siteSectionL2",
                    "pay yourself",
                    "pd.content.previouspage",
                    "zaldatix:zaldatix bank app:" + BaseActivity.pageName
                )
            )
        )
        BaseActivity.pageName = "payments:pay yourself:account information"
    }

    /**
     * Shows the coach mark only when the payment buttons are visible and the stored flag for the
     * current access token is not yet set.
     */
    private fun showPayYourselfCoachMark() {

        // The coach mark keeps showing until the d() callback stores the flag
        if (!ZaldatixApplication.getCryptoUtils().preferences
                .getBoolean(coachMarkKey + ZaldatixApplication.getAccessToken(), false)
        ) {
            if (llPaymentsButtons.visibility == View.VISIBLE) {
                AnalyticsHelper.getInstance().trackMobileCoreAction(
                    "impressions", HashMap(
                        QuadPairMapBuilder.toMap(
                            "pd.actions.impressions", "payments tab coachmark",
                            "pd.content.siteSectionL1", "payments",
                            "pd.content.siteSectionL2", "pay yourself",
                            "pd.content.pageName",
                            "zaldatix:zaldatix bank app:payments:pay yourself:account information"
                        )
                    )
                )

                // Builds a bubble anchored to coachMarkView with its arrow on top, using the
                // shared coach-mark title and description texts.
                BubbleShowCaseBuilder(requireActivity())
                    .H(CoachMarkData.paymentsTabTitle())
                    .e(CoachMarkData.paymentsTabDescription())
                    .arrowPosition(BubbleShowCase.ArrowPosition.TOP) //Arrow position in targetView
                    .c(Color.WHITE)
                    .G(Color.BLACK)
                    .I(17)
                    .f(15)
                    .targetView(coachMarkView)
                    .listener(object : BubbleShowCaseListener {
                        override fun a(bubbleShowCase: BubbleShowCase) {}

                        override fun d(bubbleShowCase: BubbleShowCase) {

                            FirebaseAnalyticsUtils.logEvent(
                                requireActivity(),
                                "OB_REIMBURSE_PAY_YOURSELF"
                            )

                            AnalyticsHelper.getInstance().trackMobileCoreAction(
                                "link", HashMap(
                                    QuadPairMapBuilder.toMap(
                                        "pd.actions.linkname",
                                        "zaldatix bank app:button:payments tab coachmark:got it",
                                        "pd.content.siteSectionL1", "accounts",
                                        "pd.content.siteSectionL2", "pay yourself",
                                        "pd.content.pageName",
                                        "zaldatix:zaldatix bank app:payments:pay yourself:account information"
                                    )
                                )
                            )

                            // The key joins coachMarkKey with the current access token, so a
                            // different token shows the coach mark again; apply writes the flag
                            // asynchronously.
                            ZaldatixApplication.getCryptoUtils().preferences.edit()
                                .putBoolean(coachMarkKey + ZaldatixApplication.getAccessToken(), true)
                                .apply()
                        }

                        override fun b(bubbleShowCase: BubbleShowCase) {}

                        override fun c(bubbleShowCase: BubbleShowCase) {}
                    })
                    .show() //Display the BubbleShowCase
            }
        }
    }

    /**
     * Exposes the private constants through getters; TAG is also the back-stack name that
     * onContinueClicked returns to.
     */
    companion object {

        private val COACHMARK_KEY = "REIMBURSE_COACHMARK_KEY"

        private val TAG = "AccountToReimburseFragment"

        val tag: String
            get() = TAG

        val coachMarkKey: String
            get() = COACHMARK_KEY

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment AccountToReimburseFragment.
         */
        @JvmStatic
        fun newInstance(): AccountToReimburseFragment {
            // Takes no arguments; all flow data arrives through the shared view model's holder
            // instead.
            return AccountToReimburseFragment()
        }
    }


}
