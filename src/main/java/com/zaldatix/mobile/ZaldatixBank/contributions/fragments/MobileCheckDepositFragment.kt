/*
 * Runs the check-deposit step of a contribution flow, where the user enters an amount and captures
 * the front and back of a check before continuing. onCreate checks over-contribution against the
 * tax deadline and may show a dialog that closes the activity when dismissed. onViewCreated caps
 * the amount at the remaining limit for the chosen tax year and checks each edit against that cap.
 * Capture starts an external activity for a result, and the returned bytes go to
 * checkDepositViewModel; file observers registered on demand then open a review fragment. The
 * amountValid flag and the usability and over-contribution LiveData together decide when Next is
 * enabled.
 */
package com.zaldatix.mobile.ZaldatixBank.contributions.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.lanlazo.misnap.misnapworkflow_UX2.MiSnapWorkflowActivity_UX2
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.contributions.activity.MakeContributionActivity
import com.zaldatix.mobile.ZaldatixBank.contributions.helpers.MobileCheckDepositHelper
import com.zaldatix.mobile.ZaldatixBank.databinding.LayoutMobileCheckDepositBinding
import com.zaldatix.mobile.ZaldatixBank.enums.ContributionTaxYearType
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import com.zaldatix.mobile.ZaldatixBank.utils.UIUtils
import com.zaldatix.mobile.ZaldatixBank.validator.CurrencyTextWatcher
import org.apache.commons.lang3.math.NumberUtils
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.File
import java.math.BigDecimal
import android.content.DialogInterface
import androidx.lifecycle.Observer

/**
 * The RadioGroup callback is empty, so registering this fragment as that listener has no effect.
 */
class MobileCheckDepositFragment : MobileCheckDepositBaseFragment(), RadioGroup.OnCheckedChangeListener {

	/**
	 * Assigned in onCreateView; being lateinit, any access before that throws.
	 */
	private lateinit var binding: LayoutMobileCheckDepositBinding

	/**
	 * Written only by the amount text watcher: true when the parsed amount is above zero and not
	 * above maxDepositAmount.
	 */
	private var amountValid = false
	/**
	 * The smaller of the selected year's remaining limit and the view model's amount decimal; null
	 * leaves the amount without an upper bound.
	 */
	private var maxDepositAmount: BigDecimal? = null
	/**
	 * Mirror the latest usable LiveData values; onNextClicked requires both to be true.
	 */
	private var frontCheckUsable = false
	private var backCheckUsable = false

	private var contributionTotalsAvailable = true
	/**
	 * Starts at zero so the "left to contribute" labels can still be formatted when the product
	 * has no contribution totals.
	 */
	private var currentYearRemaining: BigDecimal? = BigDecimal.ZERO
	private var priorYearRemaining: BigDecimal? = BigDecimal.ZERO

	private fun isAmountValid(): Boolean {
		return amountValid
	}

	private fun startCapture(isFront: Boolean) {
		if(isFront) {
			launchMiSnap("CheckFront")
		} else {
			launchMiSnap("CheckBack")
		}
	}

	/**
	 * Returns false when deposits are blocked, showing a dialog that finishes the activity on
	 * dismiss. It first blocks an over-contributed current year once the tax deadline has passed,
	 * then blocks when both the current and prior years are over-contributed. onCreate discards
	 * the result.
	 */
	private fun validateDepositEligibility(): Boolean {
		checkDepositViewModel.getInitializedLiveData().value = true

		if(checkDepositViewModel.isCurrentYearOverContributed() && TimestampTools.isAfterTaxDeadlineNow()) {
			// With no activity attached, the dialog is skipped but false is still returned.
			if(activity != null) {
				MaterialDialog.Builder(requireActivity())
					.title(R.string.check_deposit_no_limit_title)
					.content(R.string.check_deposit_over_deposit_limit_body)
					.positiveText(android.R.string.ok)
					.dismissListener(::finishOnDismissOverContributed)
					.build()
					.show()
			}
			return false
		}

		// If both the current year and prior year are over contributed deposits are not possible.
		val currentYearOverContributed = checkDepositViewModel.isCurrentYearOverContributed()
		// Reached only when the deadline check passed, so the initialized flag ends false here but
		// stays true on the early return above.
		checkDepositViewModel.getInitializedLiveData().value = false
		if(checkDepositViewModel.isPriorYearOverContributed() && currentYearOverContributed) {
			if(activity != null) {
				MaterialDialog.Builder(requireActivity())
					.title(R.string.check_deposit_no_limit_title)
					.content(R.string.check_deposit_no_limit_body)
					.positiveText(android.R.string.ok)
					.dismissListener(::finishOnDismissNoLimit)
					.build()
					.show()
			}
			return false
		}

		return true
	}

	/**
	 * Enables Next only when the over-contribution flag is true and the amount is valid, and
	 * disables it only when the amount is invalid. Example: a valid amount with the flag false or
	 * null leaves the button as it was.
	 */
	private fun updateNextButton() {
		val amountValid = this.isAmountValid()
		val overContributed: Boolean? = checkDepositViewModel.getOverContributionLiveData().value

		if(overContributed != null && overContributed && amountValid) {
			binding.button.isEnabled = true
			return
		}

		if(!amountValid) {
			binding.button.isEnabled = false
		}
	}

	/**
	 * Reads the chosen side's file LiveData and hands it to MobileCheckDepositHelper, using the
	 * same side-to-helper pairing as refreshCheckImages.
	 */
	private fun loadCheckImage(isFront: Boolean) {
		LOG.debug("loadCheckImage isFront {}", isFront)
		val imageFile =
			if(isFront) checkDepositViewModel.getFrontFileLiveData().value else checkDepositViewModel.getBackFileLiveData().value

		if(isFront) {
			MobileCheckDepositHelper.showBackImage(imageFile, requireContext(), binding.checkPlaceholder, false)
		} else {
			MobileCheckDepositHelper.showFrontImage(imageFile, requireContext(), binding.checkPlaceholder, false)
		}
	}

	private fun loadCheckImages() {
		loadCheckImage(true)
		loadCheckImage(false)
	}

	/**
	 * isCurrentYear is null when the contribution or its year is missing; that null is stored in
	 * the initialized flag, and the over-contribution check then runs as prior year. When
	 * over-contributed, input is disabled and the over-contribution flag is set false, which
	 * reaches onAmountValidityChanged; a year-specific toast follows.
	 */
	fun initCheckDepositState() {
		val isCurrentYear = contributionViewModel?.contribution?.year?.equals(ContributionTaxYearType.CURRENT_YEAR.name)
		checkDepositViewModel.getInitializedLiveData().value = isCurrentYear
		init()
		val overContributed = checkDepositViewModel.isOverContributed(isCurrentYear == true)
		if(overContributed) {
			binding.inputField.isEnabled = false
			updateCheckImageButtons(false, true, binding.checkPlaceholder)
			updateCheckImageButtons(false, false, binding.checkPlaceholder)
			checkDepositViewModel.getOverContributionLiveData().value = false
			showToastById(if (isCurrentYear == true) R.string.check_deposit_over_deposit_limit_body else R.string.contributions_mobile_deposit_over_prior)
		} else {
			binding.inputField.isEnabled = true
			updateNextButton()
		}
	}

	/**
	 * Handles only request code 3, the code launchMiSnap uses; other codes go to the superclass.
	 * Results are used only on RESULT_OK, with an intent, and with one of the two success strings;
	 * anything else is dropped silently. The inner resultCode shadows the parameter and holds the
	 * workflow's result string.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if(requestCode == 3) {
			LOG.debug("onActivityResult()", "RESULT_PICTURE_CODE")
			if(resultCode == Activity.RESULT_OK && data != null) {
				val extras = data.extras!!
				val resultCode = extras.getString("com.lanlazo.misnap.ResultCode")
				when (resultCode) {
					"SuccessVideo", "SuccessStillCamera" -> {
						//Result is obtained from the intent; data object is MiBi JSON
						val mibiData = extras.getString("com.lanlazo.misnap.MIBI_DATA")!!
						LOG.debug("MIBI: {}$mibiData")
						val imageData = data.getByteArrayExtra("com.lanlazo.misnap.PICTURE")
						val miBiDataString = extras.getString("com.lanlazo.misnap.MIBI_DATA")
						miBiDataString?.also {
							val cacheFolder = context?.cacheDir
							cacheFolder?.also {
								// MIBI data tells whether the image is the check front or check back
								val displayFrontImage = miBiDataString.lowercase().contains("checkfront")
								imageData?.also {
									// displayFrontImage picks the side saveImage stores. Example:
									// MIBI text containing "CheckFront" lowercases to
									// "checkfront", so the front is saved and the front file
									// observer can fire.
									checkDepositViewModel.saveImage(cacheFolder, imageData, displayFrontImage)
								}
							}
						}
					}
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data)
		}
	}

	/**
	 * Runs before any view exists, so the eligibility dialogs can appear before the layout. The
	 * observers use the fragment as lifecycle owner, not the view, so they are registered once per
	 * fragment instance. The submitting LiveData lets other code request a capture through
	 * onCaptureRequested.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		validateDepositEligibility()
		checkDepositViewModel.getFrontUsableLiveData().observe(this, ::onFrontCheckUsable)
		checkDepositViewModel.getBackUsableLiveData().observe(this, ::onBackCheckUsable)
		checkDepositViewModel.getOverContributionLiveData().observe(this, ::onAmountValidityChanged)
		checkDepositViewModel.getSubmittingLiveData().observe(this, ::onCaptureRequested)
		LOG.debug("isCurrentYearOverContributed  {} ", checkDepositViewModel.isCurrentYearOverContributed())
		FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_MOBILE_CHECK_DEPOSIT_VISITED")
	}

	/**
	 * Once the front is usable, reloads both images and copies the back's usable value, if set,
	 * into the over-contribution flag. That flag turns true only when both sides are usable.
	 * Example: front true with back false gives false; a later back true copies front's true. When
	 * the front is unusable, its image is hidden and its retake button is shown.
	 */
	private fun onFrontCheckUsable(frontCheckUsableData: Boolean?) {
		val isUsable = frontCheckUsableData ?: false
		LOG.debug("frontCheckUsableData isUsable {}", isUsable)
		frontCheckUsable = isUsable
		if(isUsable) {
			loadCheckImages()
			val backCheckUsableData = checkDepositViewModel.getBackUsableLiveData().value
			if(backCheckUsableData != null) {
				checkDepositViewModel.getOverContributionLiveData().value = backCheckUsableData
			}
		} else {
			binding.checkPlaceholder.imageView.visibility = View.GONE
			binding.checkPlaceholder.secondButton.visibility = View.VISIBLE
		}
	}

	/**
	 * Mirrors onFrontCheckUsable for the back, whose image and retake button are photoView and
	 * firstButton.
	 */
	private fun onBackCheckUsable(backCheckUsableData: Boolean?) {
		val isUsable = backCheckUsableData ?: false
		LOG.debug("backCheckUsableData isUsable {}", isUsable)
		backCheckUsable = isUsable
		if(isUsable) {
			loadCheckImages()
			val frontCheckUsableData = checkDepositViewModel.getFrontUsableLiveData().value
			if(frontCheckUsableData != null) {
				checkDepositViewModel.getOverContributionLiveData().value = frontCheckUsableData
			}
		} else {
			binding.checkPlaceholder.photoView.visibility = View.GONE
			binding.checkPlaceholder.firstButton.visibility = View.VISIBLE
		}
	}

	/**
	 * Acts only while the amount is valid; Next then follows the flag, with null counting as
	 * false.
	 */
	private fun onAmountValidityChanged(data: Boolean?) {
		if(amountValid) {
			binding.button.isEnabled = data ?: false
		}
	}

	/**
	 * Inflates with the fragment's own layoutInflater, unattached to container; binding is usable
	 * only after this.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		binding = LayoutMobileCheckDepositBinding.inflate(layoutInflater)
		return binding.root
	}

	/**
	 * Redraws already-captured images on every resume, such as after returning from the capture
	 * activity.
	 */
	override fun onResume() {
		super.onResume()
		this.refreshActivityState()
		refreshCheckImages()
	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.contributionsHeader.titleView.text = context?.getString(R.string.contributions_check_deposit_title)
		binding.inputLayout.setEndIconMode(2)
		binding.inputLayout.endIconContentDescription = context?.getString(R.string.clear_text_content_description)
		bindHeaderListeners(binding.contributionsHeader, "OB_MOBILE_CHECK_DEPOSIT_BACK", "OB_MOBILE_CHECK_DEPOSIT_CLOSE")
		// Both this watcher and the validation watcher added below receive every edit.
		binding.inputField.addTextChangedListener(CurrencyTextWatcher())

		binding.button.setText(R.string.next_up)
		binding.button.setOnClickListener(::onNextClicked)
		// Next starts disabled until the amount watcher or the usability observers enable it.
		binding.button.isEnabled = false

		// Tapping a shown image starts a retake, the same as tapping that side's button.
		val onRetakeFront: (View) -> Unit = ::onRetakeFrontClicked
		val onRetakeBack: (View) -> Unit = ::onRetakeBackClicked

		binding.checkPlaceholder.secondButton.setOnClickListener(onRetakeFront)
		binding.checkPlaceholder.firstButton.setOnClickListener(onRetakeBack)
		binding.checkPlaceholder.imageView.setOnClickListener(onRetakeFront)
		binding.checkPlaceholder.photoView.setOnClickListener(onRetakeBack)

		val productWrapper = checkDepositViewModel.getSelectedProductLiveData().value


		// Missing totals show a dialog that finishes the activity on dismiss. Setup continues
		// meanwhile with the zero defaults.
		if(productWrapper?.contributionTotals == null) {
			contributionTotalsAvailable = false

			if(activity != null) {
				MaterialDialog.Builder(requireActivity())
					.content(R.string.contributions_limit_no_data_error)
					.positiveText(android.R.string.ok)
					.dismissListener(::finishOnDismissNoTotals)
					.build()
					.show()
			}
		} else {
			currentYearRemaining = checkDepositViewModel.getSelectedProductLiveData().value?.contributionTotals?.currentYearRemaining
			priorYearRemaining = checkDepositViewModel.getSelectedProductLiveData().value?.contributionTotals?.priorYearRemaining


		}

		val currentYearLabelText = getString(R.string.left_to_contribute, StringTools.formatCurrency(currentYearRemaining!!))
		val priorYearLabelText = getString(R.string.left_to_contribute, StringTools.formatCurrency(priorYearRemaining!!))

		// The cap is the smaller of maxCurrent and the year's remaining limit. Example: remaining
		// 2000 and maxCurrent 500 give 500; remaining 300 gives 300; a null remaining gives no
		// cap.
		val maxCurrent = checkDepositViewModel.getAmountDecimal()
		// A missing year compares unequal, so it takes the prior-year branch.
		val isCurrent = contributionViewModel.contribution?.year == ContributionTaxYearType.CURRENT_YEAR.name

		if(isCurrent) {
			binding.secondLabel.text = currentYearLabelText
			if(currentYearRemaining == null || currentYearRemaining!! <= maxCurrent) {
				maxDepositAmount = currentYearRemaining
			} else {
				maxDepositAmount = maxCurrent
			}
		} else {
			binding.secondLabel.text = priorYearLabelText
			if(priorYearRemaining == null || priorYearRemaining!! <= maxCurrent) {
				maxDepositAmount = priorYearRemaining
			} else {
				maxDepositAmount = maxCurrent
			}
		}
		binding.inputField.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			}

			// Parses the whole text. Example with a cap of 500: "600" shows the above-max error
			// and is invalid; "0" is invalid and leaves the error label as it was; "250" is valid
			// and hides the error. Unparsable text, such as an empty field, also makes it invalid.
			override fun afterTextChanged(s: Editable?) {
				try {
					val value = NumberUtils.createBigDecimal(s.toString())
					val aboveMax = maxDepositAmount?.let { value > it } ?: false
					if(aboveMax) {
						if(maxDepositAmount != null) {
							showError(getString(R.string.check_deposit_above_max, StringTools.formatCurrency(maxDepositAmount!!)), true)
						}
						amountValid = false
					}
					if(value <= BigDecimal.ZERO) {
						amountValid = false
					}
					if(!aboveMax && value > BigDecimal.ZERO) {
						amountValid = true
						showError(null, false)
					}
				} catch(exception: NumberFormatException) {
					amountValid = false
				}

				updateNextButton()
			}

		})
		binding.inputField.setSelection(binding.inputField.length())
		// Restores the amount stored by an earlier Next press; setText fires the watchers, so
		// amountValid is set before initCheckDepositState runs.
		binding.inputField.setText(checkDepositViewModel.amount)
		initCheckDepositState()

		binding.checkPlaceholder.deleteButton.setOnClickListener(::onDismissFrontError)
		binding.checkPlaceholder.thirdButton.setOnClickListener(::onDismissBackError)
		updateCheckImageButtons(true, true, binding.checkPlaceholder)
		updateCheckImageButtons(true, false, binding.checkPlaceholder)
	}

	/**
	 * Only non-null files go to the helper, so a side with no capture keeps whatever the
	 * placeholder shows.
	 */
	fun refreshCheckImages() : Unit{
		if (checkDepositViewModel.getFrontFileLiveData().value != null) {
			MobileCheckDepositHelper.showBackImage(checkDepositViewModel.getFrontFileLiveData().value,requireContext(),binding.checkPlaceholder,false)
		}
		if (checkDepositViewModel.getBackFileLiveData().value != null) {
			MobileCheckDepositHelper.showFrontImage(checkDepositViewModel.getBackFileLiveData().value,requireContext(),binding.checkPlaceholder,false)
		}
	}

	/**
	 * Marks the front unusable through its LiveData, so onFrontCheckUsable restores the front
	 * retake button.
	 */
	private fun onDismissFrontError(view: View) {
		checkDepositViewModel.getFrontUsableLiveData().value = false
		binding.checkPlaceholder.deleteButton.visibility = View.GONE
	}

	/**
	 * Updates the back views directly as well as through onBackCheckUsable.
	 */
	private fun onDismissBackError(view: View) {
		checkDepositViewModel.getBackUsableLiveData().value = false
		binding.checkPlaceholder.photoView.visibility = View.GONE
		binding.checkPlaceholder.firstButton.visibility = View.VISIBLE
		binding.checkPlaceholder.thirdButton.visibility = View.GONE
	}

	/**
	 * The error text is set only when show is true; applyErrorStyle gets the same flag for
	 * inputLayout and inputField.
	 */
	fun showError(error: String?, show: Boolean) {
		if(show) {
			binding.firstLabel.visibility = View.VISIBLE
			binding.firstLabel.text = error
		} else {
			binding.firstLabel.visibility = View.GONE
		}

		val errorState = show
		val why = binding.inputLayout
		UIUtils.applyErrorStyle(errorState, why, binding.inputField, context)
	}

	/**
	 * Sends the document type as JSON job settings and starts the capture activity with request
	 * code 3, which onActivityResult matches.
	 */
	private fun launchMiSnap(docType: String) {
		var miSnapParameters: JSONObject? = null
		try {
			miSnapParameters = JSONObject()
			miSnapParameters.put("MiSnapDocumentType", docType)
		} catch(e: JSONException) {
			LOG.error("Exception", e)
		}

		val mibiIntent = Intent(getActivity(), MiSnapWorkflowActivity_UX2::class.java)
		mibiIntent.putExtra("misnap.lanlazo.com.JobSettings", miSnapParameters!!.toString())

		startActivityForResult(mibiIntent, 3)
	}

	fun reload() {
		this.showBackDialogAlternate()
	}

	override fun getAccountId(): String
		= "CONTRIBUTION_PAGE_MOBILE_CHECK_DEPOSIT_FRAGMENT"

	override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
	}

	override fun onDestroyView() {
		super.onDestroyView()
		clearViewCache()
	}

	/**
	 * Removes the side's file observer after navigating, so the same file value cannot navigate
	 * again. A retake or a capture request registers it again.
	 */
	private fun navigateToReview(isFront: Boolean) {
		replaceFragmentInMainContainer(CheckReviewV2Fragment.newInstance(isFront), CheckReviewV2Fragment.tag)
		if(isFront) {
			checkDepositViewModel.getFrontFileLiveData().removeObserver(frontCheckObserver)
		} else {
			checkDepositViewModel.getBackFileLiveData().removeObserver(backCheckObserver)
		}
	}

	/**
	 * Deletes the front file, but the LiveData still holds the File object. Registering the
	 * observer delivers that stale value at once, and file.exists() blocks navigation until a new
	 * capture is saved.
	 */
	private fun onRetakeFrontClicked(view: View) {
		checkDepositViewModel.getFrontFileLiveData().value?.delete()
		binding.checkPlaceholder.imageView.setImageResource(R.drawable.transparent)
		checkDepositViewModel.getFrontFileLiveData().observe(viewLifecycleOwner, frontCheckObserver)

		FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_MOBILE_CHECK_DEPOSIT_FRONT_CHECK")

		startCapture(true)
	}

	/**
	 * The observer is registered before confirmation, but capture starts only from
	 * onRetakeBackConfirmed, so cancelling the dialog leaves the observer attached with no
	 * capture.
	 */
	private fun onRetakeBackClicked(view: View) {
		checkDepositViewModel.getBackFileLiveData().value?.delete()
		binding.checkPlaceholder.photoView.setImageResource(R.drawable.transparent)
		checkDepositViewModel.getBackFileLiveData().observe(viewLifecycleOwner, backCheckObserver)

		FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_MOBILE_CHECK_DEPOSIT_BACK_CHECK")

		BaseActivity.showDialogWithCallback(activity, this.getString(R.string.contributions_deposit_reshoot_back_message), ::onRetakeBackConfirmed)
	}

	private fun onRetakeBackConfirmed(dialog: MaterialDialog, which: DialogAction) {
		startCapture(false)
	}

	/**
	 * Kept as fields so navigateToReview removes the same instances; observing again with the same
	 * owner is accepted by LiveData.
	 */
	private val frontCheckObserver = Observer<File?> { onFrontCheckImageChanged(it) }
	private val backCheckObserver = Observer<File?> { onBackCheckImageChanged(it) }

	private fun onFrontCheckImageChanged(file: File?) {
		if(file != null && file.exists()) {
			navigateToReview(true)
		}
	}

	private fun onBackCheckImageChanged(file: File?) {
		if(file != null && file.exists()) {
			navigateToReview(false)
		}
	}

	/**
	 * A null request is ignored; otherwise the side's observer is attached before capture starts,
	 * so the saved file triggers review.
	 */
	private fun onCaptureRequested(isFront: Boolean?) {
		LOG.debug("capture check image isFront {}", isFront)
		isFront?.also {
			if(it) {
				checkDepositViewModel.getFrontFileLiveData().observe(viewLifecycleOwner, frontCheckObserver)
			} else {
				checkDepositViewModel.getBackFileLiveData().observe(viewLifecycleOwner, backCheckObserver)
			}
			startCapture(it)
		}
	}

	/**
	 * The over-contribution flag can enable Next on its own, so all three flags are rechecked
	 * here. The text, or "0.00" if null, is stored as the amount. When editing, the screen
	 * finishes; otherwise the host must be MakeContributionActivity, or the cast throws.
	 */
	private fun onNextClicked(view: View) {
		FirebaseAnalyticsUtils.logEvent(requireContext(), "OB_MOBILE_CHECK_DEPOSIT_NEXT")
		if(!amountValid || !frontCheckUsable || !backCheckUsable) {
			return
		}

		checkDepositViewModel.amount = (binding.inputField.text?.toString()) ?: "0.00"
		val editing = contributionViewModel.isEditable
		if(editing) {
			finishScreen()
		} else {
			(activity as MakeContributionActivity).navigateToPage("PAGE_NAME_CONTRIBUTION_REVIEW")
		}
	}

	/**
	 * Any dismissal, including OK, closes the whole activity; the two handlers below behave the
	 * same.
	 */
	private fun finishOnDismissOverContributed(di: DialogInterface) {
		activity?.finish()
	}

	private fun finishOnDismissNoLimit(di: DialogInterface) {
		activity?.finish()
	}

	private fun finishOnDismissNoTotals(di: DialogInterface) {
		activity?.finish()
	}

	/**
	 * Exposes the logger and tag to other classes as read-only properties.
	 */
	companion object {
		private const val TAG = "MobileCheckDepositFragment"
		private val LOG = LoggerFactory.getLogger(MobileCheckDepositFragment::class.java)
		val logger: Logger
			get() = LOG
		val tagName: String
			get() = TAG
	}
}
