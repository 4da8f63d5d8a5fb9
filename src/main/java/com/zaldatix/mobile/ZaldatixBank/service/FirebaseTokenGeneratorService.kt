/*
 * Firebase messaging service whose token and message callbacks only defer to the base class. A
 * static helper asks Firebase for the current registration token asynchronously and passes it to
 * the caller's callback when the task completes.
 */
package com.zaldatix.mobile.ZaldatixBank.service

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.jvm.JvmStatic

class FirebaseTokenGeneratorService : FirebaseMessagingService() {

	override fun onNewToken(newToken: String) {
		super.onNewToken(newToken)
	}


	override fun onMessageReceived(remoteMessage: RemoteMessage) {
		super.onMessageReceived(remoteMessage)
	}


	companion object {

		@JvmStatic
		fun fetchToken(getTokenCallback: (String?) -> Unit) {
			FirebaseMessaging.getInstance().token.addOnCompleteListener { deliverToken(getTokenCallback, it) }
		}


		/**
		 * Runs from the task's completion listener; a failed task gives the callback null instead
		 * of throwing, so callers must handle a missing token.
		 */
		private fun deliverToken(getTokenCallback: (String?) -> Unit, it: Task<String>) {
			if (it.isSuccessful) {
				getTokenCallback(it.result)
			} else {
				getTokenCallback(null)
			}
		}
	}
}
