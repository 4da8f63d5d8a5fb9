/*
 * Shows the payees for the participant id held by ZaldatixApplication in a searchable list and
 * opens AddOrEditPayeeFragment to add or edit one. setUpViews wires the header, buttons, recycler
 * and search box, subscribes to the view model's payee LiveData, and only then calls loadPayees.
 * The repository result is copied into the payees field, handed to the view model, and then
 * updateEmptyState picks between the no-payees layout and the list. Typing asks the view model to
 * filter, and each list the view model emits drives either the list or a no-results message.
 */
package com.zaldatix.mobile.ZaldatixBank.payees.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ob.ws.dom.Payee
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentPayeesV2Binding
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseFragment
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.payees.adapters.PayeesAdapter
import com.zaldatix.mobile.ZaldatixBank.payees.viewmodels.PayeesV2ViewModel
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils

import org.slf4j.LoggerFactory

/**
 * Bundle keys written by newInstance and read back in onCreate, so both sides must use the same
 * constants.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PayeesV2Fragment : BaseFragment(), View.OnClickListener, PayeesAdapter.PayeesListener {

    private var argument1: String? = null
    private var argument2: String? = null
    private lateinit var binding: FragmentPayeesV2Binding
    private lateinit var viewModel: PayeesV2ViewModel
    private lateinit var payeesAdapter: PayeesAdapter
    private val logger = LoggerFactory.getLogger(PayeesV2Fragment.javaClass)
    /**
     * Holds the full list from the last load with non-null data. The search watcher checks this
     * list rather than the filtered one, so typing has no effect until a non-empty load has
     * arrived.
     */
    private val payees = ArrayList<Payee>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment is built without newInstance, and then both fields
        // stay null.
        arguments?.let {
            argument1 = it.getString(ARG_PARAM1)
            argument2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentPayeesV2Binding.inflate(inflater,container, false )
        setUpViews()
        setSkipActivityReset(false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setUpViews() {
        FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_PAYEES_ON_FILE_VISITED")
        // Scoped to the activity, so every fragment of that activity gets the same instance and it
        // outlives this fragment's view; the search text and selected payee stored below are kept
        // there.
        viewModel = ViewModelProvider(requireActivity())[PayeesV2ViewModel::class.java]
        binding.headerBinding.apply {
            rightButton.visibility = View.GONE
            titleText.text = getString(R.string.payees)
            backButton.setOnClickListener(this@PayeesV2Fragment)
        }

        binding.apply {
            secondaryButton.setOnClickListener(this@PayeesV2Fragment)
            primaryButton.setOnClickListener(this@PayeesV2Fragment)
            firstImageView.setOnClickListener(this@PayeesV2Fragment)
            tertiaryButton.setOnClickListener(this@PayeesV2Fragment)
        }
        payeesAdapter = PayeesAdapter(requireActivity(), this)
        binding.payeesList.apply {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            adapter = payeesAdapter
        }

        // Tied to viewLifecycleOwner so delivery stops when the view is destroyed. The lambda's
        // payees is the list the view model emits, not the payees field.
        viewModel.getPayeesLiveData().observe(viewLifecycleOwner) { payees ->
            val hasNoPayees = payees.isEmpty()
            if (hasNoPayees) {
                requireView().findViewById<RecyclerView>(R.id.payees_list).visibility = View.GONE

                // In the empty branch the list is hidden and the current query fills the
                // no-results message.
                val searchedPayee = binding.searchEditText.text.toString()

                searchedPayee.let {
                    // Replaces the literal token searched_payee in the string resource,
                    // case-sensitively, with the query; searching "Ann" shows the message with
                    // "Ann" in the token's place.
                    requireView().findViewById<TextView>(R.id.empty_text).text =
                        getString(R.string.no_payee_results)
                        .replace("searched_payee", searchedPayee, false)
                }

                binding.secondTextView.visibility = View.VISIBLE
                binding.thirdTextView.visibility = View.VISIBLE
                binding.secondaryButton.visibility = View.VISIBLE
                binding.primaryButton.visibility = View.GONE
            } else {
                binding.secondTextView.visibility = View.GONE
                binding.thirdTextView.visibility = View.GONE
                binding.secondaryButton.visibility = View.GONE
                binding.primaryButton.visibility = View.VISIBLE
                binding.payeesList.visibility = View.VISIBLE
                payeesAdapter.updatePayees(payees as ArrayList<Payee>)
            }
        }

        // afterTextChanged also fires for programmatic setText. The resetSearch call that clears
        // the box therefore runs a filter with the now-empty text and hides the clear controls.
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val searchString = editable.toString()
                val hasNoPayees = payees.isEmpty()
                if (!hasNoPayees) {
                    viewModel.filterPayees(searchString)
                    // The clear icon and the tertiary button are shown only while the query has
                    // text.
                    if (searchString.isEmpty()) {
                        binding.firstImageView.visibility = View.GONE
                        binding.tertiaryButton.visibility = View.GONE
                    } else {
                        binding.firstImageView.visibility = View.VISIBLE
                        binding.tertiaryButton.visibility = View.VISIBLE
                    }
                    FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_PAYEES_ON_FILE_SEARCH_PAYEE")
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                //Do nothing
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                //Do nothing
            }

        })
        loadPayees()
    }

    /**
     * The primary and secondary buttons both open the form in add mode; edit mode comes only from
     * onPayeeSelected. The tertiary button and firstImageView both clear the search.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.headerBinding.backButton.id -> {
                navigateBackConfirmed()
            }

            binding.primaryButton.id -> {
                openAddOrEditPayee(false)
            }
            binding.secondaryButton.id -> {
                openAddOrEditPayee(false)
            }
            binding.tertiaryButton.id -> {
                resetSearch()
            }
            binding.firstImageView.id -> {
                resetSearch()
            }
        }
    }

    /**
     * Runs the base navigation first, then logs the back event.
     */
    override fun navigateBackConfirmed() {
        super.navigateBackConfirmed()
        FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_PAYEES_ON_FILE_BACK")
    }

    private fun openAddOrEditPayee(isEditingPayee: Boolean) {
        // The flag picks both the analytics event and the mode passed to AddOrEditPayeeFragment.
        val eventId = if (isEditingPayee) "OB_PAYEES_ON_FILE_EDIT_PAYEE" else "OB_PAYEES_ON_FILE_ADD_PAYEE"
        FirebaseAnalyticsUtils.logEvent(requireActivity(), eventId)

        // The query is stored in the activity-scoped view model before this fragment is replaced
        // in the main container.
        binding.searchEditText.text.toString().let { viewModel.setSearchText(it) }

        AddOrEditPayeeFragment
            .newInstance(isEditingPayee)
            .also { fragment ->
                replaceFragmentInMainContainer(
                    fragment,
                    AddOrEditPayeeFragment.TAG
                )
            }
    }

    /**
     * Hides the clear controls and empties the box; through the text watcher, the cleared text is
     * then sent to filterPayees.
     */
    private fun resetSearch() {
        binding.firstImageView.visibility = View.GONE
        binding.tertiaryButton.visibility = View.GONE
        binding.searchEditText.setText("")
        binding.payeesList.visibility = View.VISIBLE
        binding.secondTextView.visibility = View.GONE
    }

    /**
     * Stores the tapped payee in the shared view model before opening the form in edit mode.
     */
    override fun onPayeeSelected(payee: Payee) {
        viewModel.setSelectedPayee(payee)
        openAddOrEditPayee(true)
    }

    private fun loadPayees() {
        logger.debug("payee list {}", payees.size)
        // The progress shown here is dismissed in onPayeesLoaded on every emission, including
        // those with null data.
        showProgress(getString(R.string.loading))
        RepositoryManager
            .getInstance()
            .payeesRepo
            .loadPayees(ZaldatixApplication.getParticipantId())
            .observe(viewLifecycleOwner) { repositoryData ->
                onPayeesLoaded(repositoryData)
            }
    }

    private fun onPayeesLoaded(repositoryData: RepositoryData<List<Payee>>) {
        dismissProgressDialog()
        val payeesData = repositoryData.data
        // Null data leaves the previous list and the UI as they were.
        payeesData?.let {
            // Clearing and refilling keeps the same list instance, which is what gets passed to
            // the view model.
            payees.clear()
            payees.addAll(it)
            viewModel.setPayees(payees)
            updateEmptyState()
        }
    }

    /**
     * Handles the case of no payees at all by hiding the search box entirely. An empty search
     * result is handled by the LiveData observer instead, which keeps search visible.
     */
    private fun updateEmptyState() {
        logger.debug("payee list size {}", payees.size)
        val hasNoPayees = payees.isEmpty()
        if (hasNoPayees) {
            binding.searchLayout.visibility = View.GONE
            binding.payeesList.visibility = View.GONE
            binding.firstTextView.visibility = View.VISIBLE
            binding.secondaryButton.visibility = View.VISIBLE
            binding.primaryButton.visibility = View.GONE
            binding.secondTextView.visibility = View.GONE
            binding.thirdTextView.visibility = View.GONE
            FirebaseAnalyticsUtils.logEvent(requireActivity(), "OB_PAYEES_ON_FILE_NO_PAYEES")
        } else {
            binding.payeesList.visibility = View.VISIBLE
            binding.searchLayout.visibility = View.VISIBLE
            binding.firstTextView.visibility = View.GONE
            binding.secondaryButton.visibility = View.GONE
            binding.primaryButton.visibility = View.VISIBLE
            // The adapter gets the view model's filtered list rather than the full one, so any
            // filter the view model already holds still applies.
            payeesAdapter.updatePayees(viewModel.getFilteredPayees())
        }
    }

    companion object {
        /**
         * Both arguments default to empty strings and are stored under the ARG_PARAM keys.
         */
        fun newInstance(param1: String = "", param2: String = "") =
            PayeesV2Fragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
        private val TAG = "PayeesV2Fragment"
        /**
         * Called on the companion this returns the constant, while getTag on an instance still
         * resolves to Fragment's own tag.
         */
        fun getTag() = TAG
    }
}
