package com.zaldatix.mobile.ZaldatixBank.service

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.PushNotificationSubscribeRequest
import com.zaldatix.mobile.ZaldatixBank.tools.ZaldatixBankSharedPreferences
import com.zaldatix.mobile.ZaldatixBank.utils.FirebaseAnalyticsUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.slf4j.LoggerFactory

/**
 * Registers this device for the member's push notifications once: fetches the messaging token and
 * posts it with the installation id and the user's uuid; the registration is remembered so it
 * is not repeated. The request is dropped when the owning screen is destroyed.
 */
class PushNotificationSubscriptionService(context: Context, owner: LifecycleOwner) : DefaultLifecycleObserver {

    private val preferences = ZaldatixBankSharedPreferences(context)
    private val disposables = CompositeDisposable()

    init {
        // Registered at construction, so onDestroy of the owner drops any request still running;
        // create the service on the main thread, where lifecycle observers are added.
        owner.lifecycle.addObserver(this)
    }

    fun subscribe() {
        // The flag is set only after a successful post, so a failed or skipped attempt leaves it
        // unset and the next call tries again.
        if (preferences.isPushNotificationSubscriptionActive()) return
        FirebaseTokenGeneratorService.fetchToken { token ->
            val uuid = ZaldatixApplication.getAccessToken()
            // Without a token or uuid nothing is posted and the flag stays unset, so a later
            // subscribe() retries.
            if (token.isNullOrEmpty() || uuid.isNullOrEmpty()) return@fetchToken
            val request = PushNotificationSubscribeRequest(FirebaseAnalyticsUtils.getOrCreateInstallationUuid(), token, "ANDROID", uuid)
            disposables.add(ZaldatixApplication.getZaldatixApi().postNotificationSubscribe(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ preferences.setPushNotificationSubscriptionActive(true) },
                    { logger.warn("push registration failed: " + it.message) }))
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // clear() rather than dispose(): the container stays usable, so a request added after this
        // is still run instead of being disposed at once.
        disposables.clear()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(PushNotificationSubscriptionService::class.java)
    }
}
