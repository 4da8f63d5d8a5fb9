/*
 * Runs one step of a step-by-step reimbursement flow, where the user picks which dependent the
 * claim is for. onReimbursementDataReceived stores the shared ReimbursementDataHolder, sets the
 * title and any existing selection, then observes the repository's dependents LiveData. Each time
 * that LiveData emits, the list is rebuilt with the self entry first and the adapter is rebound. A
 * tap on a row sets selectedDependent, which enables the continue button; continue writes the
 * choice into the holder and posts it to the view model before moving on. Adding a recipient opens
 * CommonUIActivity, and the dependent it returns as JSON becomes the selection.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.fsa

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ob.ws.dom.Dependent
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentReimbursementDependentBinding
import com.zaldatix.mobile.ZaldatixBank.enums.DependentRelationshipType
import com.zaldatix.mobile.ZaldatixBank.`object`.RepositoryData
import com.zaldatix.mobile.ZaldatixBank.reimbursement.activity.ReimburseActivity
import com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters.ReimbursementPatientAdapter
import com.zaldatix.mobile.ZaldatixBank.reimbursement.fragments.BaseStepFlowFragment
import com.zaldatix.mobile.ZaldatixBank.reimbursement.model.ReimbursementDataHolder
import com.zaldatix.mobile.ZaldatixBank.repository.RepositoryManager
import com.zaldatix.mobile.ZaldatixBank.tools.AnalyticsHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.uicommon.CommonUIActivity
import kotlin.jvm.JvmStatic

class ReimbursementDependentFragment : BaseStepFlowFragment(), ReimbursementPatientAdapter.OnReimbursementPatientClickListener {
    /**
     * Rows handed to the adapter: cleared and refilled on each repository emission, with the self
     * entry at index 0.
     */
    private val dependentList: MutableList<Dependent> = ArrayList()
    private lateinit var patientAdapter: ReimbursementPatientAdapter
    private var dataHolder: ReimbursementDataHolder? = null
    /**
     * While this is null the continue button stays disabled; it is copied into the holder only by
     * saveSelection or an add-dependent result.
     */
    private var selectedDependent: Dependent? = null
    /**
     * Holds a pending scroll target from the adapter; -1 means nothing to scroll to, and it is
     * reset to -1 after each scroll.
     */
    private var selectedPosition = -1
    private lateinit var addDependentLauncher: ActivityResultLauncher<Intent>

    private lateinit var viewBinding: FragmentReimbursementDependentBinding

    companion object {
        val TAG = "ReimbursementDependentFragment"

    

        @JvmStatic
    fun newInstance(): ReimbursementDependentFragment = ReimbursementDependentFragment()

       
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
     
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // Sends the page-view event before pageName is overwritten on the next line, so
        // previouspage carries the earlier screen's name.
        AnalyticsHelper.getInstance().trackMobileCorePageAction(
			"zaldatix:zaldatix bank app:payments:pay yourself:recipient information",
			HashMap(mapOf("pd.content.siteSectionL1" to "payments", "pd.content.siteSectionL2" to "pay yourself", "pd.content.previouspage" to "zaldatix:zaldatix bank app:" + BaseActivity.pageName)))
        BaseActivity.pageName = "payments:pay yourself:recipient information"

        viewBinding = FragmentReimbursementDependentBinding.inflate(
                LayoutInflater.from(context),
                container,
                false,
        )

        bindViews(viewBinding.root)

        viewBinding.secondButton.setOnClickListener { onContinueClicked(it)}
        viewBinding.firstButton.setOnClickListener { onAddRecipientClicked(it)}
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        // Registered on every view creation; results go to onAddDependentResult.
        addDependentLauncher =registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {result-> onAddDependentResult(result) }

        // Sets the button's state before any data arrives, so it is enabled only if a dependent
        // was already selected.
        updateNextButton()
        return viewBinding.root
    }

    override fun onReimbursementDataReceived(reimbursementData: ReimbursementDataHolder?) {
        this.dataHolder = reimbursementData
        setTitleText(reimbursementData?.selfPayLabel)
        this.selectedDependent = reimbursementData?.dependent
        // Observation is tied to viewLifecycleOwner, so this needs a created view and stops when
        // the view is destroyed.
        observeDependents(reimbursementData)

    }

    /**
     * If dataHolder is null, no dependent is stored and null is posted; postValue delivers the
     * update on the main thread later.
     */
    fun saveSelection() {
        this.dataHolder?.dependent = selectedDependent
        viewModel.holder.postValue(this.dataHolder)
    }

    fun goToNextStep(){
        // When this step was opened to edit an earlier answer, it returns to the back-stack entry
        // for TAG instead of going forward.
        if (exitOnNext) {
            popBackStackTo(TAG)
            return
        }
        AnalyticsHelper.getInstance().trackMobileCoreAction("link",
            HashMap(mapOf("pd.actions.linkName" to "zaldatix bank app:button:next",
                "pd.content.siteSectionL1" to "payments",
                "pd.content.siteSectionL2" to "pay yourself",
                "pd.content.pageName" to "zaldatix:zaldatix bank app:payments:pay yourself:recipient information"
            ))
        )
        showFragmentByTag(ReimbursementExpenseTypeFragment.newInstance(), ReimbursementExpenseTypeFragment.TAG, ReimburseActivity.fragmentContainerId)

    }

    fun observeDependents(reimbursementData: ReimbursementDataHolder?) {        
        RepositoryManager.getInstance().dependentRepo.getDependentsLiveData().observe(viewLifecycleOwner) {
            onDependentsLoaded(reimbursementData,it)
        }
    }

    /**
     * A null data field leaves the current list and adapter as they are. Self is found by a
     * case-insensitive match of relationshipDescription against the SELF name. If there are
     * several, only the last is kept. Example: [Spouse, Self, Child] becomes [Self, Spouse,
     * Child].
     */
    private fun onDependentsLoaded(reimbursementData: ReimbursementDataHolder?, data: RepositoryData<List<Dependent>>) {

        if (data.data != null) {
            dependentList.clear()
            var  selfDependent : Dependent? = null
           for(p in data.data as List<Dependent>){
               if(!DependentRelationshipType.SELF.name.equals(p.relationshipDescription, true)) {
                   dependentList.add(p)
               }else{
                   logger.debug("self dependent {}",p)
                   selfDependent = p
               }
               logger.debug("depedent address  {}",StringTools.formatAddress(p.address)) 
            }
            if(selfDependent != null) {
                dependentList.add(0, selfDependent)
            }

            // For a new expense that already names a recipient, this replaces any selection from
            // the holder with the dependent whose formatted first-middle-last name matches; if
            // several match, the last one wins.
            if(reimbursementData?.newExpense == true && reimbursementData.expense.recipient != null){
                // find dependent in holder
                val s = StringTools.formatFirstMiddleLast(reimbursementData.expense.recipient?.name!!)
                for(p in dependentList){
                    if(s != null && s == StringTools.formatFirstMiddleLast(p.name)) {
                        selectedDependent = p
                    }
                }
            }
            this.updateAdapter()
        }

    }

    /**
     * Builds a new adapter on every load. selectDependent returns the row to highlight, and the
     * list scrolls to that row only if the index is zero or higher.
     */
    fun updateAdapter() {
        logger.debug("participant dependentList size {}", dependentList.size)
        this.patientAdapter = ReimbursementPatientAdapter(requireActivity(), dependentList, this)
        val g = viewBinding.recyclerView
        g.adapter = this.patientAdapter
        this.patientAdapter.notifyDataSetChanged()
        this.selectedDependent?.let {
            this.selectedPosition = patientAdapter.selectDependent(it)
        }
        if (this.selectedPosition >= 0) {
            logger.debug("begin selectedPos {}, patientAdapter", selectedPosition)
            viewBinding.recyclerView.smoothScrollToPosition(selectedPosition)
            this.selectedPosition = -1
        }
        this.updateNextButton()
    }

    fun updateNextButton() {
        logger.debug("begin validate()")
        // The only gate for continuing: any non-null selection is enough.
        viewBinding.secondButton.isEnabled = selectedDependent != null
    }

    /**
     * Stores the selection locally; the holder is not touched until continue calls saveSelection.
     */
    override fun onDependentClick(product: Dependent) {

        logger.debug("depedent address  {}",StringTools.formatAddress(product.address))
        this.selectedDependent = product
        this.updateNextButton()
    }

    /**
     * Progress shown for this step; the add-dependent screen is launched with 80, one stage
     * further.
     */
    override fun getDefaultProgressValue(): Int = 70

    override fun isTitleEnabled(): Boolean = true

    /**
     * Cache of views keyed by id, emptied through clearViewCache when the view is destroyed.
     */
    private val viewsById = mutableMapOf<Int, View>()

    

    override fun clearViewCache() {
        this.viewsById.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun onContinueClicked(view : View) {
        saveSelection()
        goToNextStep()
    }

    private fun onAddRecipientClicked(view : View) {
        AnalyticsHelper.getInstance().trackMobileCoreAction("link",
            HashMap(mapOf("pd.actions.linkName" to "zaldatix bank app:link:add a recipient",
                "pd.content.siteSectionL1" to "payments",
                 "pd.content.siteSectionL2" to "pay yourself",
                 "pd.content.pageName" to "zaldatix:zaldatix bank app:payments:pay yourself:recipient information"
            ))
        )
            launchAddDependent()
    }

    fun launchAddDependent() {
        // CommonUIActivity chooses the add-dependent fragment from the extras and receives this
        // step's title and progress.
        with(Intent(activity, CommonUIActivity::class.java)) {
            putExtra(CommonUIActivity.EXTRA_FRAGMENT_TYPE, CommonUIActivity.ADD_DEPENDENT_FRAGMENT)
            putExtra(CommonUIActivity.EXTRA_PROGRESS, 80)
            putExtra(CommonUIActivity.EXTRA_TITLE, getTitle())
        addDependentLauncher.launch(this)
        }
    }

    /**
     * Acts only on RESULT_OK with an intent that has extras, and only if those extras hold a
     * DEPENDENT_DATA JSON string. That dependent becomes both the local selection and the holder's
     * dependent. Unlike saveSelection, it sets the view model value right away instead of posting
     * it.
     */
    private fun onAddDependentResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            logger.debug("dependent added successfully , resuming reimbursement {}, extra {}",result.data == null, result.data?.extras == null)
            if (result.data == null || result.data?.extras == null)
                return
            val depJson = result.data?.extras?.getString("DEPENDENT_DATA")
            if (depJson != null) {
                val dep = StringTools.fromJson(depJson, Dependent::class.java)
                logger.debug("dependent added successfully , resuming reimbursement {}", dep)
                this.selectedDependent = dep
                this.dataHolder?.dependent = dep
                viewModel.holder.value = dataHolder

            }

        }
    }

}
