/*
 * Shows the captured check image for review, with Cancel and Done buttons. It works through the
 * CheckDepositViewModel scoped to the hosting activity, so other screens in that activity see what
 * it writes. onCreate fetches the view model, onViewCreated wires the buttons, and onResume loads
 * the current file into the image view. Both buttons pop this fragment off the back stack, each
 * after updating the view model differently.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.viewmodel.CheckDepositViewModel
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

class CheckReviewFragment : BaseFragment() {

    /**
     * Assigned in onCreate only when an activity is attached; onResume and both click handlers
     * throw if it was never set.
     */
    private lateinit var mCheckDepositVM: CheckDepositViewModel

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_check_review, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            mCheckDepositVM = ViewModelProviders.of(it).get(CheckDepositViewModel::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        setTitleRes(R.string.view_check)
        refreshActivityState()

        // getCurrentFile() must be non-null by resume or the !! throws; NO_CACHE and NO_STORE stop
        // Picasso reading or writing its memory cache, so a re-captured file is decoded fresh
        // instead of showing an old bitmap.
        Picasso.get()
            .load(mCheckDepositVM.getCurrentFile()!!)
            .priority(Picasso.Priority.HIGH)
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .into(requireView().findViewById<ImageView>(R.id.V))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.k)!!.setText(R.string.cancel)
        requireView().findViewById<Button>(R.id.k)!!.setOnClickListener { v -> onCancelClick(v) }
        requireView().findViewById<Button>(R.id.e)!!.setText(R.string.done)
        requireView().findViewById<Button>(R.id.e)!!.setOnClickListener { v -> onDoneClick(v) }
    }

    private fun onCancelClick(view: View) {
        // Cancel marks the view model usable again and records nothing as submitted.
        mCheckDepositVM.setUsable(true)
        fragmentManager?.popBackStack()
    }

    private fun onDoneClick(view: View) {
        // Done publishes which side was just reviewed through the submitting LiveData; setting
        // value directly is valid because click listeners run on the main thread.
        mCheckDepositVM.getSubmittingLiveData().value = mCheckDepositVM.isFrontSide()
        fragmentManager?.popBackStack()
    }

    companion object {

        val tag = CheckReviewFragment::class.java.simpleName
    }
}
