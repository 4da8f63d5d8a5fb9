/*
 * Shows one captured check photo, front or back, so the user can confirm it or retake it. The
 * boolean passed to newInstance is stored in the arguments and read back in onCreate.
 * onViewCreated uses it to set the header title and log an analytics event. onResume uses it to
 * load the matching file from checkDepositViewModel into the preview. Both buttons write to that
 * shared view model and then pop the back stack, so the previous screen reads the outcome from the
 * view model.
 */
package com.zaldatix.mobile.ZaldatixBank.contributions.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.databinding.FragmentCheckReviewV2Binding
import com.zaldatix.mobile.ZaldatixBank.fragment.CheckReviewFragment
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_check_review_v2.*
import java.io.File

class CheckReviewV2Fragment : BaseContributionFragment() {
    /**
     * Null when no arguments were supplied; only the value true is treated as the front photo.
     */
    private var checkPhotoType: Boolean? = null
    private lateinit var binding: FragmentCheckReviewV2Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments exist but lack the key, Bundle.getBoolean yields false, so a missing key
        // means the back photo.
        checkPhotoType = arguments?.getBoolean(CHECK_PHOTO_TYPE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCheckReviewV2Binding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Loaded on every resume rather than once, so the preview is refreshed whenever the screen
        // becomes visible again; a null type falls to the back file.
        when (checkPhotoType == true) {
            true -> showPreview(checkDepositViewModel.getFrontFileLiveData().value)
            false -> showPreview(checkDepositViewModel.getBackFileLiveData().value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Here a null type fails the `== false` test and takes the front branch.
        when (checkPhotoType == false) {
            true -> {
                FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_MOBILE_CHECK_DEPOSIT_RE_BACK_CHECK")
                binding.header.titleView.text =
                    context?.getString(R.string.check_deposit_review_v2_screen_back_title)
            }

            false -> {
                FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_MOBILE_CHECK_DEPOSIT_RE_FRONT_CHECK")
                binding.header.titleView.text =
                    context?.getString(R.string.check_deposit_review_v2_screen_front_title)
            }
        }
        // Only the second header button is used, as the retake action.
        binding.header.firstButton.visibility = View.GONE
        binding.header.secondButton.setOnClickListener {
            onRetryClicked(it)
        }

        binding.button.setText(R.string.check_deposit_confirm_button_text)
        binding.button.setOnClickListener {
            onConfirmClicked(it)
        }
    }

    private fun onRetryClicked(v: View) {
        // The flag written equals whether this screen shows the front photo, with null writing
        // false; the back stack is popped after the write.
        if (checkPhotoType == true) {
            checkDepositViewModel.getSubmittingLiveData().value = true
        } else {
            checkDepositViewModel.getSubmittingLiveData().value = false
        }

        fragmentManager?.popBackStack()
    }

    private fun onConfirmClicked(v: View) {
        // Marks the photo as accepted before leaving, so the previous screen can read it from the
        // view model.
        checkDepositViewModel.setUsable(true)
        fragmentManager?.popBackStack()
    }

    fun showPreview(f: File?) {
        BaseContributionFragment.logger.debug("file name {} , file modified {}", f?.absolutePath, f?.lastModified())

        // Start pipe to get image for preview
        if (f != null) {
            // Bypassing Picasso's memory cache on both read and write means a photo retaken to the
            // same path is decoded again instead of served from memory; a null file loads nothing.
            Picasso.get().load(f)
                .priority(Picasso.Priority.HIGH)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(preview)
        }
    }

    companion object {
        private const val CHECK_PHOTO_TYPE = "CHECK_PHOTO_TYPE"

        private val TAG = CheckReviewFragment::class.java.simpleName

        /**
         * Tag for this fragment.
         */
        val tag: String
            get() = TAG

        /**
         * Return new instance of the fragment
         *
         * @return The newly created CheckReviewV2Fragment.
         */
        fun newInstance(isFront: Boolean): CheckReviewV2Fragment {
            val fragment = CheckReviewV2Fragment()
            val args = Bundle()
            // Stored under the key that onCreate reads back into checkPhotoType.
            args.putBoolean(CHECK_PHOTO_TYPE, isFront)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getAccountId(): String {
        return ""
    }
}
