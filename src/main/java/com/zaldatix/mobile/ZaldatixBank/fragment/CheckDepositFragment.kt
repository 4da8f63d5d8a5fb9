/*
 * Runs a mobile check deposit screen where the user picks a tax year, enters an amount, captures
 * the front and back of a check with the MiSnap camera, and submits. Captured images return
 * through onActivityResult into a CheckDepositViewModel scoped to the host activity, so its files
 * and flags are shared with other fragments of that activity. LiveData observers registered in
 * onCreate reload previews, enable the submit button, or move to the review screen. A deposit id
 * comes from an initiate call; submit then uploads the front image, then the back, evaluates the
 * deposit, and either completes it or shows risk factors. onCreate must assign the ViewModel and
 * build the disclaimer texts before onViewCreated reads them.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.lanlazo.misnap.misnapworkflow_UX2.MiSnapWorkflowActivity_UX2
import com.ob.ws.dom.MobileRemoteDepositCaptureDepositRiskFactor
import com.ob.ws.dom.MobileRemoteDepositCaptureEvaluateRequest
import com.ob.ws.dom.MobileRemoteDepositCaptureEvaluateReturn
import com.ob.ws.dom.message.MobileRemoteDepositCaptureCompleteResponse
import com.ob.ws.dom.message.MobileRemoteDepositCaptureEvaluateResponse
import com.ob.ws.dom.message.MobileRemoteDepositCaptureInitiateResponse
import com.ob.ws.dom.message.MobileRemoteDepositCaptureUploadResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools
import com.zaldatix.mobile.ZaldatixBank.tools.ViewTools
import com.zaldatix.mobile.ZaldatixBank.validator.CurrencyTextWatcher
import com.zaldatix.mobile.ZaldatixBank.validator.ValidatorTextWatcher
import com.zaldatix.mobile.ZaldatixBank.viewmodel.CheckDepositViewModel
import com.pririmex.R
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_check_deposit.*

import org.json.JSONException
import org.json.JSONObject
import org.slf4j.LoggerFactory
import org.threeten.bp.LocalDate

/**
 * Fragment that also listens for tax year radio changes itself; the listener is attached only
 * before the tax deadline.
 */
class CheckDepositFragment : BaseFragment(), RadioGroup.OnCheckedChangeListener {

    /**
     * Assigned in onCreate from the activity's ViewModel store; every other method reads it, so
     * none may run before onCreate.
     */
    private lateinit var mCheckDepositVM: CheckDepositViewModel
    /**
     * Range validator on the amount field, built in onViewCreated; isFormValid treats a null
     * validator as an invalid amount.
     */
    private var amountValidator: ValidatorTextWatcher? = null

    /**
     * Set to false in onCreate when the selected product has no contribution totals, which stops
     * onResume from starting an initiate call while the closing dialog is shown.
     */
    private var canInitiate: Boolean = true

    /**
     * Both remaining amounts start at ZERO and keep that value when contribution totals are
     * missing, so the disclaimer text can still be built in that case.
     */
    private var currentYearRemaining: BigDecimal? = BigDecimal.ZERO
    private var priorYearRemaining: BigDecimal? = BigDecimal.ZERO
    /**
     * Built in onCreate and shown in onViewCreated or onCheckedChanged; lateinit, so reading them
     * before onCreate finishes would throw.
     */
    private lateinit var mCurrentYearTaxDisclaimer: String
    private lateinit var mPriorYearTaxDisclaimer: String


    /**
     * Request code 3 is the one launchMiSnapCamera uses; any other code goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == 3) {
            logger.debug("onActivityResult()", "RESULT_PICTURE_CODE")
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The local resultCode below is the MiSnap result string from the extras and
                // shadows the Activity result code parameter.
                val extras = data.extras!!

                //Check the result code to determine what to do with the data returned
                val resultCode = extras.getString("com.lanlazo.misnap.ResultCode")
                // Both the still-camera success and the video success strings count as a
                // successful capture.
                val isVideoLegacyMode = resultCode == "SuccessVideo"
                val isResultSuccess =
                    resultCode == "SuccessStillCamera" || isVideoLegacyMode

                if (isResultSuccess) { // successful result -> get MiBi data array from extras
                    val mibiData = extras.getString("com.lanlazo.misnap.MIBI_DATA")!!
                    logger.debug("MIBI: {}$mibiData")
                    val byteArray = data.getByteArrayExtra("com.lanlazo.misnap.PICTURE")

                    val mibiDataSafe = extras.getString("com.lanlazo.misnap.MIBI_DATA")

                    if (mibiDataSafe != null) {
                        val dir = context?.cacheDir

                        if (dir != null) {

                            // The side is taken from the MIBI text rather than from the button
                            // that started capture; the docType "CheckFront" appears there in
                            // lowercase as "checkfront", while "CheckBack" does not match.
                            val isFront =
                                mibiDataSafe.toLowerCase().contains("checkfront")

                            if (byteArray != null) {
                                // Saving needs the cache dir, the picture bytes and the MIBI data
                                // all present; if any is missing, the result is dropped without a
                                // message.
                                mCheckDepositVM.saveImage(dir, byteArray, isFront)
                            }
                        }
                    }
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the activity scope so this fragment and the review fragments share one ViewModel
        // instance.
        if (activity != null) {
            mCheckDepositVM =
                ViewModelProviders.of(requireActivity()).get(CheckDepositViewModel::class.java)
        }

        // Its Boolean result is ignored; the dialogs it shows close the activity on dismiss.
        checkDepositAllowed()

        // Either side having a saved file that exists on disk sends the user to the review screen,
        // so a completed capture leaves this screen.
        mCheckDepositVM.getFrontFileLiveData().observe(this) {

            if (it != null && it.exists()) {
                navigateToReview()
            }
        }

        mCheckDepositVM.getBackFileLiveData().observe(this) {

            if (it != null && it.exists()) {
                navigateToReview()
            }
        }

        // When one side becomes usable, the other side's usable value is copied into the
        // over-contribution flag. For example, front true with back false gives false; when back
        // later turns true, front's true is copied and the flag becomes true. If the other side is
        // null, the flag is left unchanged.
        mCheckDepositVM.getFrontUsableLiveData().observe(this) {

            if (it == true) {
                loadCapturePreviews()

                mCheckDepositVM.getBackUsableLiveData().value?.let { usable ->
                    mCheckDepositVM.getOverContributionLiveData().value = usable
                }
            }
        }

        mCheckDepositVM.getBackUsableLiveData().observe(this) {

            if (it == true) {
                loadCapturePreviews()

                mCheckDepositVM.getFrontUsableLiveData().value?.let { usable ->
                    mCheckDepositVM.getOverContributionLiveData().value = usable
                }
            }
        }

        // This flag is what drives the submit button; its text color is changed only when the flag
        // turns true.
        mCheckDepositVM.getOverContributionLiveData().observe(this) {

            ViewTools.setEnabledAccent(btn_fragment_check_deposit_submit, it == true)
            if (it == true) {
                btn_fragment_check_deposit_submit.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
            }
        }

        // A non-null value requests a capture: true opens the camera for the front, false for the
        // back.
        mCheckDepositVM.getSubmittingLiveData().observe(this) {
            if (it != null) {
                startCapture(it)
            }
        }


        // Without contribution totals the limits are unknown, so the user is told the request
        // failed and the activity closes when the dialog is dismissed.
        if (mCheckDepositVM.getSelectedProductLiveData().value?.contributionTotals == null) {
            canInitiate = false

            if (activity != null) {
                MaterialDialog.Builder(requireActivity())
                    .content(R.string.error_request_failed)
                    .positiveText(android.R.string.ok)
                    .dismissListener { activity?.finish() }
                    .build()
                    .show()
            }

        } else {
            currentYearRemaining = mCheckDepositVM.getSelectedProductLiveData().value?.contributionTotals?.currentYearRemaining
            priorYearRemaining = mCheckDepositVM.getSelectedProductLiveData().value?.contributionTotals?.priorYearRemaining
        }

        // Fills the template with the formatted remaining amount and this calendar year; the
        // prior-year text below uses the year before, for example 2023 when the current year is
        // 2024.
        val currentYearRemainingDisclaimer = getString(R.string.check_deposit_remaining_disclaimer)
            .replace("%AMOUNT%", StringTools.formatCurrency(currentYearRemaining!!))
            .replace("%YEAR%", LocalDate.now().getYear().toString())

        val currentYearExceedMaxDisclaimer = getString(R.string.check_deposit_exceed_disclaimer)
        // When the current year is already over-contributed, only the exceed text is shown and the
        // remaining-amount paragraph is left out.
        val currentYearOverDisclaimer =
            if (mCheckDepositVM.isCurrentYearOverContributed()) "" else "\n\n$currentYearRemainingDisclaimer"
        mCurrentYearTaxDisclaimer = currentYearExceedMaxDisclaimer + currentYearOverDisclaimer

        val priorYearRemainingDisclaimer =
            getString(R.string.check_deposit_remaining_disclaimer)
                .replace("%AMOUNT%", StringTools.formatCurrency(priorYearRemaining!!))
                .replace("%YEAR%", LocalDate.now().minusYears(1).getYear().toString())

        val priorYearExceedMaxDisclaimer = getString(R.string.check_deposit_exceed_disclaimer)

        val priorYearOverDisclaimer =
            if (!mCheckDepositVM.isPriorYearOverContributed()) "\n\n$priorYearRemainingDisclaimer" else ""
        mPriorYearTaxDisclaimer = priorYearExceedMaxDisclaimer + priorYearOverDisclaimer

        logger.debug("isCurrentYearOverContributed  {} ", mCheckDepositVM.isCurrentYearOverContributed())
    }

    /**
     * Checks whether a deposit is allowed; shows a dialog that closes the screen and returns false
     * when the contribution limit is already exceeded.
     */
    private fun checkDepositAllowed(): Boolean {

        // Sets the initialized flag to true before the first over-contribution check, then to
        // false before the second; each check is read after its flag value is set.
        mCheckDepositVM.getInitializedLiveData().value = true

        // After the tax deadline only the current year can be chosen, so exceeding its limit ends
        // the flow right away.
        if (mCheckDepositVM.isCurrentYearOverContributed() &&
            TimestampTools.isAfterTaxDeadlineNow()
        ) {
            if (activity != null) {
                MaterialDialog.Builder(requireActivity())
                    .title(R.string.check_deposit_no_limit_title)
                    .content(R.string.check_deposit_over_deposit_limit_body)
                    .positiveText(android.R.string.ok)
                    .dismissListener { activity?.finish() }
                    .build()
                    .show()
            }
            return false
        } else {

            val wasCurrentYearOverContributed = mCheckDepositVM.isCurrentYearOverContributed()

            mCheckDepositVM.getInitializedLiveData().value = false

            //check if selected year selection (if toggle is showing) is over
            if (mCheckDepositVM.isCurrentYearOverContributed() && wasCurrentYearOverContributed) {
                if (activity != null) {
                    MaterialDialog.Builder(requireActivity())
                        .title(R.string.check_deposit_no_limit_title)
                        .content(R.string.check_deposit_no_limit_body)
                        .positiveText(android.R.string.ok)
                        .dismissListener { activity?.finish() }
                        .build()
                        .show()
                }
                return false
            }
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_check_deposit, container, false)
    }

    override fun onResume() {
        super.onResume()
        setTitleRes(R.string.check_deposit_title)
        refreshActivityState()

        // After the deadline no year is picked by the user, so initiate runs here once; before the
        // deadline it runs from onCheckedChanged instead. A stored depositId or a failed totals
        // check skips it.
        if (TimestampTools.isAfterTaxDeadlineNow()) {
            if (mCheckDepositVM.depositId == null && canInitiate) {
                init()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The current-year text is the default; onCheckedChanged swaps it when the prior year is
        // picked.
        tv_fragment_check_deposit_year_disclaimer.text = mCurrentYearTaxDisclaimer

        // Watchers run in the order they are added: currency formatting first, then the range
        // validator, then the submit-state update, so updateSubmitState sees the validator's
        // verdict for the latest text.
        et_fragment_check_deposit_amount.addTextChangedListener(CurrencyTextWatcher())

        // Accepts amounts from 0.00 up to the amount the ViewModel supplies.
        amountValidator = ValidatorTextWatcher.Builder(et_fragment_check_deposit_amount)
            .setMinValue(BigDecimal("0.00"))
            .setMaxValue(mCheckDepositVM.getAmountDecimal())
            .build()
        et_fragment_check_deposit_amount.addTextChangedListener(amountValidator)
        et_fragment_check_deposit_amount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Places the cursor at the end of any text already in the field.
        et_fragment_check_deposit_amount.setSelection(et_fragment_check_deposit_amount.length())

        btn_fragment_check_deposit_submit.setText(R.string.check_deposit_submit)
        btn_fragment_check_deposit_submit.setOnClickListener {

            // Falls back to "0.00" when the field or its text is null; the upload starts only when
            // initiate has already stored a deposit id, otherwise the tap does nothing.
            val amountText = et_fragment_check_deposit_amount?.text?.toString() ?: "0.00"
            mCheckDepositVM.amount = amountText
            mCheckDepositVM.depositId?.let { it1 -> uploadCheckImages(it1.toLong()) }
        }
        // Submit starts disabled and is enabled only through the over-contribution flag or
        // updateSubmitState.
        ViewTools.setEnabledAccent(btn_fragment_check_deposit_submit, false)

        btn_fragment_check_deposit_back.setOnClickListener { navigateBackConfirmed() }

        // Front side click opens the camera
        rl_fragment_check_deposit_capture_front.setOnClickListener {
            startCapture(true)
        }
        // Back side click shows a dialog before opening the camera
        rl_fragment_check_deposit_capture_back.setOnClickListener {
            BaseActivity.showDialogWithCallback(activity, getString(R.string.contributions_deposit_reshoot_back_message)) { _, _ ->
                startCapture(false)
            }
        }

        tv_fragment_check_deposit_today.text = TimestampTools.getTodayUs()

        rb_fragment_check_deposit_current_year.text = (getString(R.string.contribution_current_year_label).replace(
            "%YEAR%",
            mCheckDepositVM.currentYear.toString()
        ))

        rb_fragment_check_deposit_prior_year.text = (getString(R.string.contribution_prior_year_label).replace(
            "%YEAR%",
            mCheckDepositVM.priorYear.toString()
        ))

        // After the deadline the current year is checked and the year label and selector are
        // hidden. The listener is not attached yet, so this check does not trigger
        // onCheckedChanged.
        if (TimestampTools.isAfterTaxDeadlineNow()) {
            tv_fragment_check_deposit_deadline_notice.setText(R.string.check_deposit_deadline_notice)
            rg_fragment_check_deposit_tax_year.check(R.id.rb_fragment_check_deposit_current_year)

            mCheckDepositVM.getInitializedLiveData().value = true
            setViewVisible(tv_fragment_check_deposit_year_label, false)
            setViewVisible(rg_fragment_check_deposit_tax_year, false)
        } else {
            rg_fragment_check_deposit_tax_year.setOnCheckedChangeListener(this)
        }

        // Both capture rows start disabled; updateSubmitState enables them once the amount and
        // year are valid.
        updateCaptureState(false, true)
        updateCaptureState(false, false)
    }

    /**
     * Updates the submit button and the capture rows based on whether the form is valid
     */
    private fun updateSubmitState() {

        // Submit is enabled only when the form is valid and the over-contribution flag is true; an
        // invalid form always disables it, while a valid form with the flag false leaves the
        // button as it is.
        val isValid = isFormValid

        if (mCheckDepositVM.getOverContributionLiveData().value == true && isValid) {

            ViewTools.setEnabledAccent(btn_fragment_check_deposit_submit, true)
            btn_fragment_check_deposit_submit
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

        }

        if (isValid) {

            // The front row unlocks as soon as the form is valid; the back row also needs a saved
            // front file, so the front is always captured first.
            if (!rl_fragment_check_deposit_capture_front.isEnabled) {
                updateCaptureState(true, true)
            }

            if (!rl_fragment_check_deposit_capture_back.isEnabled) {
                mCheckDepositVM.getFrontFileLiveData().value?.let {
                    updateCaptureState(true, false)
                }
            }
        } else {
            ViewTools.setEnabledAccent(btn_fragment_check_deposit_submit, false)

        }
    }

    /**
     * @return true if the amount validator accepts the amount and a tax year is selected.
     */

    private val isFormValid: Boolean
        get() {

            val isAmountValid: Boolean = amountValidator?.isFieldValid ?: false
            // checkedRadioButtonId is -1 while no radio button is checked.
            val isYearSelected = rg_fragment_check_deposit_tax_year.checkedRadioButtonId > -1

            return isAmountValid && isYearSelected
        }

    /**
     * @param isFront True if the front of the image is being captured, false if the back
     */
    private fun deleteCaptureFile(isFront: Boolean) {

        // Marks the side unusable before deleting its file; the file LiveData keeps pointing at
        // the deleted file.
        val capture = if (isFront) {
            mCheckDepositVM.getFrontFileLiveData().value
        } else {
            mCheckDepositVM.getBackFileLiveData().value
        }

        if (isFront) {
            mCheckDepositVM.getFrontUsableLiveData().value = false
        } else {
            mCheckDepositVM.getBackUsableLiveData().value = false
        }

        capture?.delete()
    }

    /**
     * @param isFront True if the front of the image is being captured, false if the back
     */
    private fun updateCaptureState(isEnabled: Boolean, isFront: Boolean) {

        if (isFront) {
            updateCaptureViews(
                isEnabled,
                rl_fragment_check_deposit_capture_front,
                tv_fragment_check_deposit_capture_front,
                iv_fragment_check_deposit_capture_front,
                iv_fragment_check_deposit_capture_front_arrow
            )
        } else {
            updateCaptureViews(
                isEnabled,
                rl_fragment_check_deposit_capture_back,
                tv_fragment_check_deposit_capture_back,
                iv_fragment_check_deposit_capture_back,
                iv_fragment_check_deposit_capture_back_arrow
            )
        }
    }

    private fun updateCaptureViews(
        isEnabled: Boolean, mainLayout: View, text: TextView,
        checkImage: ImageView, arrowImage: ImageView
    ) {

        // Both branches set the same chevron image; only its tint, its visibility and the check
        // icon change between the enabled and disabled states.
        ViewTools.setEnabledAccent(mainLayout, isEnabled)

        if (isEnabled) {
            text.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
            checkImage.setImageResource(R.drawable.ic_check_capture_enabled)
            arrowImage.setImageResource(R.drawable.ic_chevron_right)
            arrowImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            setViewVisible(arrowImage, true)
        } else {
            val color = ContextCompat.getColor(requireContext(), R.color.check_deposit_disabled_text)
            text.setTextColor(color)
            checkImage.setImageResource(R.drawable.ic_check_capture_disabled)
            arrowImage.setImageResource(R.drawable.ic_chevron_right)
            arrowImage.setColorFilter(color)
            setViewVisible(arrowImage, false)
        }
    }

    /**
     * @param isFront True if the front of the image is being captured, false if the back
     */
    private fun loadCapturePreview(isFront: Boolean) {

        val capture = if (isFront) {
            mCheckDepositVM.getFrontFileLiveData().value
        } else {
            mCheckDepositVM.getBackFileLiveData().value
        }

        capture?.let {

            // NO_CACHE and NO_STORE make Picasso read the file from disk on every load and keep no
            // decoded copy in memory, so a retaken image shows up. A side with no file is skipped.
            Picasso.get().load(capture)
                .priority(Picasso.Priority.HIGH)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(if (isFront) iv_fragment_check_deposit_capture_front else iv_fragment_check_deposit_capture_back)
        }
    }

    private fun loadCapturePreviews() {
        loadCapturePreview(true)
        loadCapturePreview(false)
    }

    /* Launches the MiSnap camera for the front or the back of the check */
    private fun startCapture(isFront: Boolean) {
        if (isFront) {
            launchMiSnapCamera("CheckFront")
        } else {
            launchMiSnapCamera("CheckBack")
        }
    }


    private fun launchMiSnapCamera(docType: String) {
        // Builds the MiSnap job settings holding only the document type, then launches the
        // workflow with request code 3, which onActivityResult matches.
        var jobSettings: JSONObject? = null
        try {
            jobSettings = JSONObject()
            jobSettings.put("MiSnapDocumentType", docType)
        } catch (e: JSONException) {
            logger.error("Exception", e)
        }

        val miSnapIntent = Intent(activity, MiSnapWorkflowActivity_UX2::class.java)
        miSnapIntent.putExtra(
            "misnap.lanlazo.com.JobSettings",
            jobSettings!!.toString()
        )

        startActivityForResult(
            miSnapIntent,
            3
        )
    }

    override fun navigateBackConfirmed() {
        showBackDialogAlternate()
    }

    /**
     * Asks the server to start a deposit and stores the returned remoteDepositId in the ViewModel;
     * submit needs this id before it can upload anything.
     */
    private fun init() {

        val request = mCheckDepositVM.buildInitiateRequest()

        BaseActivity.showLoadingMessage(activity, getString(R.string.check_deposit_loading_initiate))

        val oai = ZaldatixApplication.getZaldatixApi()
        oai.postMobileRemoteDepositCaptureInitiate(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object :
                SingleObserver<MobileRemoteDepositCaptureInitiateResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Registered with the fragment's disposables so the request can be disposed
                    // with the fragment.
                    addDisposable(d)
                }

                override fun onSuccess(mobileRemoteDepositCaptureInitiateResponse: MobileRemoteDepositCaptureInitiateResponse) {
                    BaseActivity.dismissLoadingDialog()


                    // A blank or missing errMsg counts as success, including when the initiate
                    // block itself is null; in that case no id is stored and submit stays inert.
                    if (mobileRemoteDepositCaptureInitiateResponse.initiate?.errMsg.isNullOrBlank()) {

                        mobileRemoteDepositCaptureInitiateResponse.let {

                            it.initiate?.let { initiate ->

                                initiate.remoteDepositId?.let { it1 -> mCheckDepositVM.depositId = it1.toLong() }
                            }
                        }
                    } else {

                        // A server error message is shown in a dialog whose button closes the
                        // activity.
                        BaseActivity.showDialogWithCallback(
                            activity,
                            mobileRemoteDepositCaptureInitiateResponse.initiate.errMsg
                        ) { alert: MaterialDialog?, action: DialogAction? ->
                            activity?.finish()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    BaseActivity.dismissLoadingDialog()

                    // Network or parsing failures are wrapped in an empty Response carrying only
                    // the exception message, so ErrorHelper can show them like a server error.
                    val errorResponse = Response()
                    errorResponse.status.message = e.message

                    ErrorHelper().showErrorResponse(activity, errorResponse)
                }
            })
    }

    /**
     * Uploads the front image of the check, then the back image.
     * @param depositId Deposit ID that identifies this remote deposit
     * Calls [evaluateDeposit] if both uploads are successful.
     */
    private fun uploadCheckImages(depositId: Long) {

        // The loading indicator stays up through both uploads and is dismissed later by
        // evaluation, completion or an error path.
        BaseActivity.showLoading(activity)

        val frontUploadRequest = mCheckDepositVM.buildUploadRequest(true, depositId)

        val oai = ZaldatixApplication.getZaldatixApi()

        // Start by uploading the front of the image
        addDisposable(
            oai.postMobileRemoteDepositCaptureUpload(frontUploadRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { response ->
                    if (response.status?.isSuccess() != true) Observable.just(response)
                    else oai.postMobileRemoteDepositCaptureUpload(
                        mCheckDepositVM.buildUploadRequest(
                            false,
                            depositId
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    ResponseSubscriber<MobileRemoteDepositCaptureUploadResponse>() {
                    // Reached after the back upload, or with the failed front response if
                    // ResponseSubscriber lets it through; this callback always moves on to
                    // evaluation.
                    override fun onNextVerified(response: MobileRemoteDepositCaptureUploadResponse?) {
                        evaluateDeposit(depositId)
                    }

                    override fun onErrorVerified(
                        e: Throwable,
                        response: Response?
                    ) {
                        BaseActivity.dismissLoadingDialog()

                        ErrorHelper().showErrorResponse(activity, response)
                    }
                })
        )
    }

    /**
     * @param depositId Deposit ID that identifies this remote deposit
     */
    private fun evaluateDeposit(depositId: Long) {

        BaseActivity.showLoading(activity)

        val request = MobileRemoteDepositCaptureEvaluateRequest()
        request.remoteDepositId = depositId
        // The amount is read from the field again rather than from the value submit stored in the
        // ViewModel.
        request.amount = et_fragment_check_deposit_amount?.text?.toString()

        val oai = ZaldatixApplication.getZaldatixApi()

        val disposable = oai.postMobileRemoteDepositCaptureEvaluate(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object :
                DisposableObserver<MobileRemoteDepositCaptureEvaluateResponse>() {
                override fun onNext(response: MobileRemoteDepositCaptureEvaluateResponse) {

                    // Only a present evaluate block is handled; the loading dialog is dismissed
                    // inside handleEvaluateReturn or in the calls it makes.
                    response.evaluate?.let { evaluateReturn ->
                        handleEvaluateReturn(
                            depositId,
                            evaluateReturn
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    BaseActivity.dismissLoadingDialog()

                    val errorResponse = Response()
                    errorResponse.status.message = e.message

                    ErrorHelper().showErrorResponse(activity, errorResponse)
                }

                override fun onComplete() {}
            })
        addDisposable(disposable)
    }

    /**
     * Shows a titled error dialog that closes the activity on dismiss; it is skipped when the
     * fragment has no activity.
     */
    private fun showErrorDialog(errorMessage: String) {

        if (activity != null) {
            MaterialDialog.Builder(requireActivity())
                .title(R.string.check_deposit_error_title)
                .content(errorMessage)
                .positiveText(android.R.string.ok)
                .dismissListener { activity?.finish() }
                .build()
                .show()
        }
    }

    /**
     * @param depositId Deposit ID that identifies this remote deposit
     */
    private fun completeDeposit(depositId: Long) {

        BaseActivity.showLoading(activity)

        // Sends the completion request built by the ViewModel for this deposit id; the result is
        // routed through handleCompleteReturn.
        val request = mCheckDepositVM.buildCompleteRequest(depositId)

        val addBagDisposable = ZaldatixApplication.getZaldatixApi().postMobileRemoteDepositCaptureComplete(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object :
                DisposableObserver<MobileRemoteDepositCaptureCompleteResponse>() {
                override fun onNext(response: MobileRemoteDepositCaptureCompleteResponse) {
                    BaseActivity.dismissLoadingDialog()

                    handleCompleteReturn(response)
                }

                override fun onError(e: Throwable) {
                    BaseActivity.dismissLoadingDialog()

                    val errorResponse = Response()
                    errorResponse.status.message = e.message

                    ErrorHelper().showErrorResponse(activity, errorResponse)
                }

                override fun onComplete() {}
            })
        addDisposable(addBagDisposable)
    }

    /**
     * A fixable risk asks the user to retake both sides; a non-fixable one offers Submit Anyway,
     * which completes the deposit, or Cancel, which only closes the dialog.
     */
    private fun showRiskFactorDialog(
        riskFactorMessage: String,
        isFixable: Boolean,
        id: Long
    ) {
        val dialogBuilder =
            MaterialDialog.Builder(requireActivity())
                .title(if (isFixable) R.string.check_deposit_retake_title else R.string.check_deposit_submit_anyway)
                .content(riskFactorMessage)

        if (isFixable) {
            dialogBuilder.positiveText(android.R.string.ok)

            // These resets run while the dialog is being built, before the user taps OK: both
            // files are deleted, both capture rows are re-enabled, and submit is disabled until
            // new captures are usable.
            deleteCaptureFile(true)
            deleteCaptureFile(false)

            updateCaptureState(true, true)
            updateCaptureState(true, false)

            mCheckDepositVM.getOverContributionLiveData().value = false
            ViewTools.setEnabledAccent(btn_fragment_check_deposit_submit, false)
        } else {
            dialogBuilder
                .positiveText(R.string.check_deposit_submit_anyway).negativeText(android.R.string.cancel)
                .onPositive { _, _ -> completeDeposit(id) }
        }
        dialogBuilder.build().show()
    }

    /**
     * @param depositId Deposit ID that identifies this remote deposit
     * @param evaluateReturn Result of the deposit evaluation
     */
    private fun handleEvaluateReturn(
        depositId: Long,
        evaluateReturn: MobileRemoteDepositCaptureEvaluateReturn
    ) {

        val riskFactors = evaluateReturn.depositRiskFactors

        // There are three outcomes: an error message with no risk list shows an error, a non-empty
        // risk list shows the risk dialog, and anything else, including an empty list, completes
        // the deposit.
        if (evaluateReturn.depositRiskFactors == null
            && evaluateReturn.errMsg != null
        ) {

            BaseActivity.dismissLoadingDialog()

            val errorResponse = Response()
            errorResponse.status.message = evaluateReturn.errMsg

            ErrorHelper().showErrorResponse(activity, errorResponse)

        } else if ((evaluateReturn.depositRiskFactors?.size ?: 0) > 0) {

            // A factor that cannot be confirmed counts as fixable, so the deposit must be
            // recaptured instead of submitted as is.
            val hasFixables = riskFactors.any { !it.isIsConfirmable }

            val responseCode = evaluateReturn.responseCode

            val cleanRiskSet = ArrayList<MobileRemoteDepositCaptureDepositRiskFactor>()
            //populate clean set
            for (risk in riskFactors) {
                if (!(hasFixables && risk.isIsConfirmable)) {
                    cleanRiskSet.add(risk)
                }
            }

            var riskFactorMessage = ""
            for (risk in cleanRiskSet) {
                // Each description is followed by a blank line, so the message ends with two
                // newlines.
                riskFactorMessage += risk.depositRiskFactorDescription + "\n\n"
            }

            logger.debug(
                "hasFixables {} riskFactorMessage {} ",
                hasFixables,
                riskFactorMessage
            )
            BaseActivity.dismissLoadingDialog()

            showRiskFactorDialog(riskFactorMessage, hasFixables, depositId)

        } else {
            completeDeposit(depositId)
        }
    }

    private fun handleCompleteReturn(completeResponse: MobileRemoteDepositCaptureCompleteResponse) {

        logger.debug(
            "response code {} response isSuccess {} ",
            completeResponse.status?.code,
            completeResponse.status?.isSuccess()
        )

        // Stays true when the status is missing, or when the status is a failure with no errMsg;
        // both cases fall through to the generic error display below.
        var reviewHasError = true

        completeResponse.status?.isSuccess()?.let {

            if (it) {

                // On success the flow moves to the completion screen.
                navigateToReviewNext()
                reviewHasError = false
            } else {

                // A failure that carries an errMsg shows it in a dialog that closes the activity.
                completeResponse.complete?.errMsg?.let { errMsg ->

                    showErrorDialog(errMsg)
                    reviewHasError = false
                }
            }
        }

        if (reviewHasError) {
            ErrorHelper()
                .showErrorResponse(activity, completeResponse)
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

        // Any checked id other than the prior-year button counts as the current year.
        val isCurrentYear = checkedId != R.id.rb_fragment_check_deposit_prior_year

        // The year flag is set before init and before the over-contribution check below, so both
        // run with the new selection.
        mCheckDepositVM.getInitializedLiveData().value = isCurrentYear

        tv_fragment_check_deposit_year_disclaimer.text =
            if (isCurrentYear) mCurrentYearTaxDisclaimer else mPriorYearTaxDisclaimer

        // Each selection change sends a new initiate request, and its returned id replaces the
        // stored depositId.
        init()

        // An over-contributed choice locks the amount field and both capture rows and clears the
        // flag that enables submit; the toast text depends on which year was picked.
        if (mCheckDepositVM.isCurrentYearOverContributed()) {
            et_fragment_check_deposit_amount.isEnabled = false

            updateCaptureState(false, true)
            updateCaptureState(false, false)

            mCheckDepositVM.getOverContributionLiveData().value = false
            showToastById(if (isCurrentYear) R.string.check_deposit_over_deposit_limit_body else R.string.contributions_mobile_deposit_over_prior)
        } else {
            // Otherwise the amount field is unlocked and the submit and capture state is
            // recomputed for the new year.
            et_fragment_check_deposit_amount.isEnabled = true
            updateSubmitState()
        }
    }

    private fun navigateToReviewNext() {

        // Replaces this screen in the main container with the completion screen, using that
        // fragment's tag.
        replaceFragmentInMainContainer(CheckCompleteFragment(), CheckCompleteFragment.getTag())
    }

    private fun navigateToReview() {
        // Reached from the file observers in onCreate whenever a captured file exists.
        replaceFragmentInMainContainer(CheckReviewFragment(), CheckReviewFragment.tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Private simple class name for this fragment; the logger below is used for the debug and
         * error output in this class.
         */
        private val tag = CheckDepositFragment::class.java.simpleName

        private val logger = LoggerFactory.getLogger(CheckDepositFragment::class.java)
    }
}
