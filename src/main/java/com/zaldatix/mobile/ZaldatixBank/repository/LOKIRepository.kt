/*
 * Wraps five API calls: sending an OTP, verifying an OTP, fetching prevalidation, submitting
 * prevalidation and submitting a bank hold. Each request method posts ApiResponse.Loading
 * synchronously, subscribes with a ResponseSubscriber, and then posts Success with the body or
 * Error with the throwable and response. The results go to a SingleLiveEvent field that belongs to
 * that call alone. sendOtp and verifyOtp also return the raw Observable, so a caller can subscribe
 * itself without touching the LiveData. All result posts are wrapped in runOnMainThread.
 */
package com.zaldatix.mobile.ZaldatixBank.repository

import com.ob.ws.dom.message.Response
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.`object`.BankHoldMain
import com.zaldatix.mobile.ZaldatixBank.`object`.BankHoldPost
import com.zaldatix.mobile.ZaldatixBank.`object`.PrevalidationMain
import com.zaldatix.mobile.ZaldatixBank.`object`.PrevalidationPOST
import com.zaldatix.mobile.ZaldatixBank.`object`.PrevalidationStatusMain
import com.zaldatix.mobile.ZaldatixBank.`object`.ResponseSubscriber
import com.zaldatix.mobile.ZaldatixBank.`object`.loki.OTPData
import com.zaldatix.mobile.ZaldatixBank.`object`.loki.OTPResponse
import io.reactivex.Observable

class LOKIRepository : BaseRepository() {

    /**
     * Each field is written only by its matching request method: Loading first, then Success or
     * Error.
     */
    val otpSendLiveData = SingleLiveEvent<ApiResponse<OTPResponse>>()
    val otpVerifyLiveData = SingleLiveEvent<ApiResponse<OTPResponse>>()
    val prevalidationLiveData = SingleLiveEvent<ApiResponse<PrevalidationMain>>()
    val prevalidationStatusLiveData = SingleLiveEvent<ApiResponse<PrevalidationStatusMain>>()
    val bankHoldLiveData = SingleLiveEvent<ApiResponse<BankHoldMain>>()
    /**
     * Returns an Observable that does nothing until subscribed; requestSendOtp subscribes to it.
     */
    fun sendOtp(otpData: OTPData): Observable<OTPResponse> =
        ZaldatixApplication.getZaldatixApi().postOTPSend(otpData)
            .subscribeOn(uiScheduler)
            .observeOn(ioScheduler)

    fun verifyOtp(otpData: OTPData): Observable<OTPResponse> =
        ZaldatixApplication.getZaldatixApi().postOTPVerify(otpData)
            .subscribeOn(uiScheduler)
            .observeOn(ioScheduler)

    /**
     * Takes no arguments; the API's prevalidation property supplies the request.
     */
    fun requestPrevalidation() {
        // Posted before the call is made, so observers can show progress before any result exists.
        prevalidationLiveData.postValue(ApiResponse.Loading())
        ZaldatixApplication.getZaldatixApi().prevalidation
            .subscribeOn(uiScheduler)
            .observeOn(ioScheduler)
            .subscribeWith(object : ResponseSubscriber<PrevalidationMain>() {
                override fun onNextVerified(otpResponse: PrevalidationMain) {
                    // The body is passed unchanged; an observer tells the outcome apart by the
                    // ApiResponse subtype.
                    runOnMainThread { prevalidationLiveData.postValue(ApiResponse.Success(otpResponse)) }
                }

                override fun onErrorVerified(e: Throwable, resp: Response?) {
                    // The raw Response is kept with the throwable so observers can inspect the
                    // server reply on failure.
                    runOnMainThread { prevalidationLiveData.postValue(ApiResponse.Error(e, resp)) }
                }
            })
    }

    /**
     * Delegates the network call to sendOtp, so this and a direct caller of sendOtp use the same
     * scheduler setup.
     */
    fun requestSendOtp(otpData: OTPData) {
        otpSendLiveData.postValue(ApiResponse.Loading())
        sendOtp(otpData).subscribeWith(object : ResponseSubscriber<OTPResponse>() {
            override fun onNextVerified(otpResponse: OTPResponse) {
                runOnMainThread { otpSendLiveData.postValue(ApiResponse.Success(otpResponse)) }
            }

            override fun onErrorVerified(e: Throwable, resp: Response?) {
                runOnMainThread { otpSendLiveData.postValue(ApiResponse.Error(e, resp)) }
            }
        })
    }

    /**
     * Same flow as requestSendOtp, using verifyOtp and otpVerifyLiveData.
     */
    fun requestVerifyOtp(otpData: OTPData) {
        otpVerifyLiveData.postValue(ApiResponse.Loading())
        verifyOtp(otpData).subscribeWith(object : ResponseSubscriber<OTPResponse>() {
            override fun onNextVerified(otpResponse: OTPResponse) {
                runOnMainThread { otpVerifyLiveData.postValue(ApiResponse.Success(otpResponse)) }
            }

            override fun onErrorVerified(e: Throwable, resp: Response?) {
                runOnMainThread { otpVerifyLiveData.postValue(ApiResponse.Error(e, resp)) }
            }
        })
    }

    /**
     * Posts to the API and publishes the returned status through prevalidationStatusLiveData.
     */
    fun submitPrevalidation(prevalidationPOST: PrevalidationPOST) {
        prevalidationStatusLiveData.postValue(ApiResponse.Loading())
        ZaldatixApplication.getZaldatixApi().postPrevalidation(prevalidationPOST)
            .subscribeOn(uiScheduler)
            .observeOn(ioScheduler)
            .subscribeWith(object : ResponseSubscriber<PrevalidationStatusMain>() {
                override fun onNextVerified(otpResponse: PrevalidationStatusMain) {
                    runOnMainThread { prevalidationStatusLiveData.postValue(ApiResponse.Success(otpResponse)) }
                }

                override fun onErrorVerified(e: Throwable, resp: Response?) {
                    runOnMainThread { prevalidationStatusLiveData.postValue(ApiResponse.Error(e, resp)) }
                }
            })
    }

    fun submitBankHold(bankHoldPost: BankHoldPost) {
        bankHoldLiveData.postValue(ApiResponse.Loading())
        // The participant id is read from the application at call time and sent along with the
        // request body.
        ZaldatixApplication.getZaldatixApi().postBankhold(ZaldatixApplication.getParticipantId(), bankHoldPost)
            .subscribeOn(uiScheduler)
            .observeOn(ioScheduler)
            .subscribeWith(object : ResponseSubscriber<BankHoldMain>() {
                override fun onNextVerified(otpResponse: BankHoldMain) {
                    runOnMainThread { bankHoldLiveData.postValue(ApiResponse.Success(otpResponse)) }
                }

                override fun onErrorVerified(e: Throwable, resp: Response?) {
                    runOnMainThread { bankHoldLiveData.postValue(ApiResponse.Error(e, resp)) }
                }
            })
    }
}
