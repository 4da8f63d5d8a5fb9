/*
 * Runs the remote deposit capture sequence against the API, and hands any risk factors to
 * subclasses. init posts the initiate request and stores the returned deposit id in
 * checkDepositViewModel. uploadImages then posts two upload requests in a chain, and
 * sendEvaluateRequest asks the server to evaluate the deposit. handleEvaluateReturn either shows
 * an error, passes risk factors to showRiskFactors, or calls completeCapture, whose success clears
 * the back stack and shows ContributionSuccessFragment. Each network step shows a loading dialog
 * and registers its subscription through addDisposable; most failures end in ErrorHelper. The
 * remaining helpers delete a captured check image and toggle the image buttons.
 */
package com.zaldatix.mobile.ZaldatixBank.contributions.fragments

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.ob.ws.dom.MobileRemoteDepositCaptureDepositRiskFactor
import com.ob.ws.dom.MobileRemoteDepositCaptureEvaluateRequest
import com.ob.ws.dom.MobileRemoteDepositCaptureEvaluateReturn
import com.ob.ws.dom.MobileRemoteDepositCaptureInitiateRequest
import com.ob.ws.dom.message.MobileRemoteDepositCaptureCompleteResponse
import com.ob.ws.dom.message.MobileRemoteDepositCaptureEvaluateResponse
import com.ob.ws.dom.message.MobileRemoteDepositCaptureInitiateResponse
import com.ob.ws.dom.message.MobileRemoteDepositCaptureUploadResponse
import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.BaseActivity
import com.zaldatix.mobile.ZaldatixBank.databinding.LayoutMobileCheckDepositCheckPlaceholderBinding
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper
import io.reactivex.ObservableSource
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

open class MobileCheckDepositBaseFragment : BaseContributionFragment() {

    override fun getAccountId(): String = ""

    /**
     * Does nothing when the fragment is detached, because requireActivity would throw. Dismissing
     * the dialog by any means finishes the activity, which ends the deposit flow.
     */
    private fun showErrorDialog(message: String) {
        if (activity != null) {
            MaterialDialog.Builder(requireActivity()).title(R.string.mobile_check_deposit_error)
                .content(message).positiveText(android.R.string.ok)
                .dismissListener { onErrorDialogDismissed(it) }.build().show()
        }
    }

    private fun onErrorDialogDismissed(di: DialogInterface) {
        activity?.finish()
    }


    /**
     * Hook that does nothing here; subclasses override it to present the risk factors. isFixable
     * is true when at least one factor is not confirmable. remoteDepositId lets the subclass call
     * completeCapture afterwards.
     */
    open fun showRiskFactors(
        riskFactorMessage: String, isFixable: Boolean, remoteDepositId: Long
    ) {
    }

    /**
     * Ignores the first upload's response and posts a second upload, built with the flag set to
     * false for the same deposit id. It is subscribed on the io scheduler and observed on the main
     * thread.
     */
    private fun uploadAfterResponse(
        l: Long,
        oai: ZaldatixApiInterface,
        response: MobileRemoteDepositCaptureUploadResponse
    ): ObservableSource<MobileRemoteDepositCaptureUploadResponse> {
        return oai.postMobileRemoteDepositCaptureUpload(
            checkDepositViewModel.buildUploadRequest(false, l)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the deposit id together with the amount from the view model. A response whose evaluate
     * field is null is passed over by the safe call.
     */
    private fun sendEvaluateRequest(b: Long) {
        BaseActivity.showLoadingMessage(activity, getString(R.string.loading_dialog_check_deposit))
        val request = MobileRemoteDepositCaptureEvaluateRequest()
        request.remoteDepositId = b
        request.amount = checkDepositViewModel.amount
        addDisposable(ZaldatixApplication.getZaldatixApi()
            .postMobileRemoteDepositCaptureEvaluate(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<MobileRemoteDepositCaptureEvaluateResponse>() {
                override fun onNext(mobileRemoteDepositCaptureEvaluateResponse: MobileRemoteDepositCaptureEvaluateResponse) {
                    mobileRemoteDepositCaptureEvaluateResponse.evaluate?.run {
                        handleEvaluateReturn(b, this)
                    }
                }

                override fun onComplete() {

                }

                // The throwable's message is wrapped in an empty Response, so ErrorHelper can show
                // it the same way as a server error.
                override fun onError(e: Throwable) {
                    BaseActivity.dismissLoadingDialog()
                    Response().apply {
                        status.message = e.message
                    }.run {
                        ErrorHelper().showErrorResponse(activity, this)
                    }
                }
            }))
    }

    private fun handleCompleteResponse(response: MobileRemoteDepositCaptureCompleteResponse) {
        MobileCheckDepositFragment.logger.debug(
            "response code {} response isSuccess {} ",
            response.status?.code,
            response.status?.isSuccess
        )

        // Ends as true when the response has been handled, either by navigating on success or by
        // showing the server's errMsg. It ends as false when the status or isSuccess is null, or
        // when a failure carries no errMsg; in those cases the generic error is shown below.
        val result = response.status?.isSuccess?.let { success ->
            if (success) {
                // Popping with a null name and the inclusive flag clears the whole back stack, so
                // Back from the success screen cannot reach the earlier capture steps.
                requireActivity().supportFragmentManager.popBackStack(
                    null, FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                replaceFragment(ContributionSuccessFragment(), ContributionSuccessFragment.getLogTag())
                true
            } else {
                response.complete?.errMsg?.run {
                    showErrorDialog(this)
                    true
                } ?: false
            }
        } ?: false

        if (!result) {
            ErrorHelper().showErrorResponse(activity, response)
        }
    }

    /**
     * Chooses one of three outcomes: an error, a risk-factor prompt, or completion of the capture.
     */
    private fun handleEvaluateReturn(
        remoteDepositId: Long,
        evaluateReturn: MobileRemoteDepositCaptureEvaluateReturn
    ) {
        // Only a null factor list paired with a message counts as an error here.
        if (evaluateReturn.depositRiskFactors == null && evaluateReturn.errMsg != null) {
            BaseActivity.dismissLoadingDialog()
            Response().run {
                status.message = evaluateReturn.errMsg
                ErrorHelper().showErrorResponse(activity, this)
            }
            return
        }

        if (!evaluateReturn.depositRiskFactors.isNullOrEmpty()) {
            val riskFactors = evaluateReturn.depositRiskFactors

            // A factor with isIsConfirmable false counts as fixable. If any factor is fixable, the
            // confirmable factors are dropped below, so the user sees only the factors they must
            // fix.
            val hasFixables =
                riskFactors.find { mrdcdrf -> !mrdcdrf.isIsConfirmable } != null

            val riskFactorOverride = evaluateReturn.responseCode

            val riskFactorFinalList: MutableList<MobileRemoteDepositCaptureDepositRiskFactor> =
                ArrayList()
            var riskFactorMessage = ""

            // Example: factors A (confirmable) and B (not confirmable) give hasFixables true and a
            // final list of [B]. If every factor is confirmable, all of them are kept and
            // hasFixables is false.
            for (rf in riskFactors) {
                if (hasFixables) {
                    if (rf.isIsConfirmable) {
                        continue
                    }
                }
                riskFactorFinalList.add(rf)
            }

            for (rf in riskFactorFinalList) {
                // Each description is followed by a blank line, so a final list of [B] yields
                // "B-description\n\n".
                riskFactorMessage += rf.depositRiskFactorDescription.plus("\n\n")
            }

            MobileCheckDepositFragment.logger.debug(
                "hasFixables {} riskFactorMessage {} ", hasFixables, riskFactorMessage
            )

            BaseActivity.dismissLoadingDialog()
            showRiskFactors(riskFactorMessage, hasFixables, remoteDepositId)

            return
        }

        // Reached when the factor list is empty or null without a message, so the deposit is
        // completed without a prompt.
        completeCapture(remoteDepositId)
    }

    /**
     * The first upload request is built with the flag set to true. Observing on io keeps the
     * flatMap, which starts the second upload, off the main thread. Evaluation starts only after
     * the chained upload emits to onNextVerified.
     */
    protected fun uploadImages(b: Long) {
        BaseActivity.showLoadingMessage(activity, getString(R.string.loading_dialog_check_deposit_upload))
        val request = checkDepositViewModel.buildUploadRequest(true, b)
        val oai = ZaldatixApplication.getZaldatixApi()
        addDisposable(oai.postMobileRemoteDepositCaptureUpload(request)
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .flatMap { response -> uploadAfterResponse(b, oai, response) }
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                ResponseSubscriber<MobileRemoteDepositCaptureUploadResponse>() {
                override fun onNextVerified(response: MobileRemoteDepositCaptureUploadResponse?) {
                    sendEvaluateRequest(b)
                }

                override fun onErrorVerified(e: Throwable, response: Response?) {
                    BaseActivity.dismissLoadingDialog()
                    ErrorHelper().showErrorResponse(activity, response)
                }
            })
        )
    }

    /**
     * Must run first in the sequence, because it obtains the remote deposit id that every later
     * request needs.
     */
    protected fun init() {
        val request: MobileRemoteDepositCaptureInitiateRequest =
            checkDepositViewModel.buildInitiateRequest()

        BaseActivity.showLoadingMessage(this.activity, this.getString(R.string.loading_dialog))

        ZaldatixApplication.getZaldatixApi().postMobileRemoteDepositCaptureInitiate(request)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<MobileRemoteDepositCaptureInitiateResponse> {
                override fun onSubscribe(d: Disposable) {
                    // The Single hands over its Disposable here, so it is registered with
                    // addDisposable at subscription time rather than through subscribeWith's
                    // return value.
                    addDisposable(d)
                }

                override fun onSuccess(mobileRemoteDepositCaptureInitiateResponse: MobileRemoteDepositCaptureInitiateResponse) {
                    BaseActivity.dismissLoadingDialog()
                    // A null or blank errMsg counts as success.
                    if (mobileRemoteDepositCaptureInitiateResponse.initiate.errMsg == null || mobileRemoteDepositCaptureInitiateResponse.initiate.errMsg.isBlank()) {

                        // The id is stored in the view model before the upload starts, so later
                        // steps and subclasses can read it from checkDepositViewModel.depositId.
                        mobileRemoteDepositCaptureInitiateResponse.initiate?.remoteDepositId?.toLong()?.run {
                            checkDepositViewModel.depositId = this

                            checkDepositViewModel.depositId?.run {
                                uploadImages(this)
                            }
                        }

                    } else {
                        // On an initiate error, closing the dialog finishes the activity.
                        BaseActivity.showDialogWithCallback(activity, mobileRemoteDepositCaptureInitiateResponse.initiate.errMsg) {
                            dialog, action -> activity?.finish()
                        }
                    }

                }

                override fun onError(e: Throwable) {
                    BaseActivity.dismissLoadingDialog()
                    Response().apply {
                        status.message = e.message
                    }.run {
                        ErrorHelper().showErrorResponse(activity, this)
                    }
                }
            })


    }

    /**
     * The image is marked unusable first, so observers react even when there is no file. A null
     * file value leaves nothing to delete.
     */
    protected fun deleteCheckImage(isFront: Boolean) {
        val viewModel = checkDepositViewModel
        val fileLiveData = if (isFront) viewModel.getFrontFileLiveData() else viewModel.getBackFileLiveData()
        val file = fileLiveData.value
        if (isFront) {
            // Setting the LiveData value directly means this must be called on the main thread.
            checkDepositViewModel.getFrontUsableLiveData().value = false
        } else {
            checkDepositViewModel.getBackUsableLiveData().value = false
        }
        file?.delete()
    }

    /**
     * Uses showLoading rather than showLoadingMessage; both paths dismiss it before any result is
     * handled.
     */
    protected fun completeCapture(remoteDepositId: Long) {
        BaseActivity.showLoading(activity)
        val request = checkDepositViewModel.buildCompleteRequest(remoteDepositId)

        addDisposable(ZaldatixApplication.getZaldatixApi()
            .postMobileRemoteDepositCaptureComplete(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<MobileRemoteDepositCaptureCompleteResponse>() {
                override fun onNext(mobileRemoteDepositCaptureCompleteResponse: MobileRemoteDepositCaptureCompleteResponse) {
                    BaseActivity.dismissLoadingDialog()
                    handleCompleteResponse(mobileRemoteDepositCaptureCompleteResponse)
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    BaseActivity.dismissLoadingDialog()
                    Response().apply {
                        status.message = e.message
                    }.run {
                        ErrorHelper().showErrorResponse(activity, this)
                    }
                }
            })
        )
    }

    /**
     * Each side uses its own views: the front image maps to secondButton and subtitleText, and the
     * back image maps to firstButton and titleText.
     */
    protected fun updateCheckImageButtons(
        isEnabled: Boolean,
        isFront: Boolean,
        checkImagesLayout: LayoutMobileCheckDepositCheckPlaceholderBinding
    ) {
        if (isFront) {
            // Enabled shows the normal delete icon with black text, while disabled shows the
            // disabled icon with the warning-disabled colour.
            if (isEnabled) {
                checkImagesLayout.secondButton.isEnabled = true
                checkImagesLayout.secondButton.setImageDrawable(context?.getDrawable(R.drawable.ic_delete))
                checkImagesLayout.subtitleText.setTextColor(
                    resources.getColor(R.color.text_color_black)
                )
            } else {
                checkImagesLayout.secondButton.isEnabled = false
                checkImagesLayout.secondButton.setImageDrawable(context?.getDrawable(R.drawable.ic_delete_disabled))
                checkImagesLayout.subtitleText.setTextColor(
                    resources.getColor(
                        R.color.textColorWarningDisabled
                    )
                )
            }
        } else {
            if (isEnabled) {
                checkImagesLayout.firstButton.isEnabled = true
                checkImagesLayout.firstButton.setImageDrawable(
                    context?.getDrawable(R.drawable.ic_delete)
                )
                checkImagesLayout.titleText.setTextColor(
                    resources.getColor(R.color.text_color_black)
                )
            } else {
                checkImagesLayout.firstButton.isEnabled = false
                checkImagesLayout.firstButton.setImageDrawable(context?.getDrawable(R.drawable.ic_delete_disabled))
                checkImagesLayout.titleText.setTextColor(
                    resources.getColor(R.color.textColorWarningDisabled)
                )

            }
        }
    }
}
