package com.zaldatix.mobile.ZaldatixBank.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class LogoutSessionCountdownWorker(private val appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

	companion object {
		/** How long the app may stay in the background before the session is logged out. */
		const val LOGOUT_COUNTDOWN_MINUTES = 15L
		const val WORK_NAME = "logout_session_countdown"
	}

	/**
	 * Logs the session out unconditionally, posts the logged-out notification and always reports
	 * success, so WorkManager never retries this work.
	 */
	override fun doWork(): Result {
		SessionService.logoutSession(appContext)
		PushNotificationDisplayer(appContext).apply {
			createDefaultChannel()
			if (canShowNotifications()) showNotification()
		}
		return Result.success()
	}
}
