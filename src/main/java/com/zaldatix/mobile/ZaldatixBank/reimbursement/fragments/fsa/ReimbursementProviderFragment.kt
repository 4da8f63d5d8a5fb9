/*
 * Lets the user pick a payee as the reimbursement provider within a step flow, or add a new one.
 * When the base class delivers the reimbursement holder, the fragment restores the holder's payee
 * as the current selection and starts observing the participant's payee list. Each list emission
 * rebuilds the adapter, reselects the stored payee and scrolls to it. Pressing next writes the
 * selection back into the holder and posts it to the shared view model. A payee returned as JSON
 * by the add-provider activity becomes the selection and is written to the holder straight away.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.fsa

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.ob.ws.dom.Payee
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentReimbursementSelectProviderBinding
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters.ReimbursementProviderAdapter
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.BaseStepFlowFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.model.ReimbursementDataHolder
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.uicommon.CommonUIActivity

class ReimbursementProviderFragment :
    BaseStepFlowFragment(),
    ReimbursementProviderAdapter.OnReimbursementProviderClickListener {

    private lateinit var viewBinding: FragmentReimbursementSelectProviderBinding
    private lateinit var providerAdapter: ReimbursementProviderAdapter
    private lateinit var providerLauncher: ActivityResultLauncher<Intent>

    private var providers: MutableList<Payee> = ArrayList()
    private var selectedProvider: Payee? = null
    /**
     * Starts at 0, so the first refresh with no selection scrolls to the top. It is reset to -1
     * after each scroll, so later refreshes without a selection keep the current scroll position.
     */
    private var pendingScrollPosition = 0

    private var reimbursementData: ReimbursementDataHolder? = null

    /* ---------------------------------------------------------
     * Callbacks
     * --------------------------------------------------------- */

    override fun onPayeeClick(provider: Payee) {
        // Only the local selection changes here; the holder is not updated until the next button
        // runs saveSelection.
        selectedProvider = provider
        updateNextButton()
    }

    override fun onReimbursementDataReceived(data: ReimbursementDataHolder?) {
        reimbursementData = data
        setTitleText(data?.selfPayLabel)
        // Replaces any earlier selection with the holder's payee, which may be null, so the next
        // button stays disabled until a payee is picked.
        selectedProvider = reimbursementData?.payee
        // The list is loaded only after the holder arrives, so refreshProviderList can reselect
        // the stored payee when the list comes in.
        observeProviders()
    }

    /* ---------------------------------------------------------
     * Step flow
     * --------------------------------------------------------- */

    fun saveSelection() {
        reimbursementData?.payee = selectedProvider
        // postValue delivers the holder asynchronously on the main thread; if no holder was
        // received, null is posted.
        viewModel.holder.postValue(reimbursementData)
    }

    fun proceedToNextStep() {
        // Pops the back stack to this fragment's tag only when the base class's exitOnNext flag is
        // set; otherwise the click only saves.
        if (exitOnNext) popBackStackTo(TAG)
    }

    /* ---------------------------------------------------------
     * Provider list
     * --------------------------------------------------------- */

    fun observeProviders() {
        logger.debug("payee list {}", providers.size)

        RepositoryManager.getInstance()
            .payeesRepo
            .loadPayees(ZaldatixApplication.getParticipantId())
            .observe(viewLifecycleOwner) { data: RepositoryData<List<Payee>> ->

                data.data?.let {
                    providers.clear()
                    providers.addAll(it)
                    refreshProviderList()
                }

            }

    }

    /* ---------------------------------------------------------
     * Lifecycle
     * --------------------------------------------------------- */

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewBinding = FragmentReimbursementSelectProviderBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )

        // Lets the base class bind its shared views to this layout before this fragment attaches
        // its own listeners.
        bindViews(viewBinding.root)

        viewBinding.secondButton.setOnClickListener {
            saveSelection()
            proceedToNextStep()
        }
        viewBinding.firstButton.setOnClickListener { launchAddProvider() }

        viewBinding.recyclerView.layoutManager =
            LinearLayoutManager(
                requireActivity(),
                LinearLayoutManager.VERTICAL,
                false
            )

        // The launcher is registered while the view is created, which is before the fragment is
        // started, as registerForActivityResult requires.
        providerLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->

                if (result.resultCode == Activity.RESULT_OK &&
                    result.data?.extras != null) {

                    val provider =
                        result.data
                            ?.extras
                            ?.getString("PROVIDER_DATA")

                    logger.debug(
                        "provider added successfully , resuming reimbursement provider {}",
                        provider
                    )

                    // Only a RESULT_OK result that carries a PROVIDER_DATA string changes the
                    // selection; cancelled results leave the current state unchanged.
                    if (provider != null) {
                        val payee = StringTools.fromJson(
                            provider,
                            Payee::class.java
                        )
                        selectedProvider = payee
                        reimbursementData?.payee = payee
                        // Unlike saveSelection, this sets the value synchronously, which works
                        // because result callbacks run on the main thread.
                        viewModel.holder.value = reimbursementData
                    }

                }

            }

        return viewBinding.root
    }

    fun launchAddProvider() {

        val intent =
            Intent(
                activity,
                CommonUIActivity::class.java
            ).apply {

                putExtra(
                    CommonUIActivity.screenKey(),
                    CommonUIActivity.screenValue()
                )

                putExtra(
                    CommonUIActivity.pageKey(),
                    80
                )

                // Passes this screen's title on so the launched screen can show it.
                putExtra(
                    CommonUIActivity.titleKey(),
                    getTitle()
                )

            }

        providerLauncher.launch(intent)

    }

    fun refreshProviderList() {

        logger.debug("payee list size {}", providers.size)
        // A new adapter is built on every refresh, and it shares the same providers list instance
        // that the observer refills.
        providerAdapter = ReimbursementProviderAdapter(
            requireActivity(),
            providers,
            this
        )

        viewBinding.recyclerView.adapter = providerAdapter
        providerAdapter.notifyDataSetChanged()

        selectedProvider?.let {
            // The index returned by selectPayee becomes the scroll target; a negative index skips
            // the scroll below.
            pendingScrollPosition = providerAdapter.selectPayee(it)
            updateNextButton()
        }

        if (pendingScrollPosition >= 0) {
            logger.debug("begin {}", pendingScrollPosition)
            // Example: if selectPayee returns 4, the list scrolls to row 4 and the pending
            // position becomes -1.
            viewBinding.recyclerView.scrollToPosition(pendingScrollPosition)
            pendingScrollPosition = -1
        }

    }

    fun updateNextButton() {

        logger.debug("begin")

        // Enables next only while a payee is selected, whether it came from a tap, the holder or
        // the add-provider result.
        viewBinding.secondButton.isEnabled =
            selectedProvider != null
    }

    companion object {

        private val TAG =
            "ReimbursementProviderFragment"

        @JvmStatic
        fun newInstance():
                ReimbursementProviderFragment =
            ReimbursementProviderFragment()

        /**
         * Exposes the private TAG so other code can refer to this fragment by the same name it
         * uses for popBackStackTo.
         */
        val tag: String
            get() = TAG
    }

}
