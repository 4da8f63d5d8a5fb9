/*
 * Shows the last screen of a check deposit: the front image and the amount, both read from the
 * activity-scoped CheckDepositViewModel that the earlier deposit steps filled in. The continue
 * button and back navigation both go to the main activity rather than to a previous step.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.viewmodel.CheckDepositViewModel
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

class CheckCompleteFragment : BaseFragment() {

    companion object {
        private val TAG = CheckCompleteFragment::class.java.simpleName
        fun getTag() = TAG
    }

    private lateinit var mCheckDepositVM: CheckDepositViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so it holds the front file and amount set by
        // the earlier screens.
        activity?.run {
            mCheckDepositVM = ViewModelProviders.of(this).get(CheckDepositViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_check_complete, container, false)
    }

    override fun navigateBackConfirmed() {
       // Back navigation goes to the main activity instead of the previous deposit screen.
       BaseActivity.openMainActivity(activity,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.fragment_check_complete_continue_button)!!.run {
            setText(R.string.continue_button_label)
            setOnClickListener { onContinueClicked(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        setTitleRes(R.string.check_deposit_title)
        refreshActivityState()
        //make sure the back arrow goes away
        baseActivity?.supportActionBar?.run {
            this.setDisplayHomeAsUpEnabled(false)
            this.setHomeAsUpIndicator(0)
            baseActivity?.toolbarTitleView?.gravity = Gravity.CENTER
        }
        // The front file must already be set, or the !! throws. NO_CACHE and NO_STORE make Picasso
        // skip its memory cache for reading and writing, so the image is loaded from the file each
        // time.
        Picasso.get().load(mCheckDepositVM.getFrontFileLiveData().value!!)
                .priority(Picasso.Priority.HIGH)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(requireView().findViewById<ImageView>(R.id.fragment_check_complete_image_view_thumbnail))
        // The amount, held as digits in the view model, is formatted as currency by
        // formatCurrencyFromDigits and placed into the check_complete_amount string.
        requireView().findViewById<TextView>(R.id.check_complete_text_amount)!!.text = getString(R.string.check_complete_amount,
                StringTools.formatCurrencyFromDigits(mCheckDepositVM.amount))
    }

    private fun onContinueClicked(view: View) {
        BaseActivity.openMainActivity(activity,false)
    }
}
