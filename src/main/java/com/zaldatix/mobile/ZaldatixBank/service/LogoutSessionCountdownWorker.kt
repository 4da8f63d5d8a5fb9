package com.zaldatix.mobile.ZaldatixBank.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class LogoutSessionCountdownWorker(private val appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

	/**
	 * Logs the session out unconditionally and always reports success, so WorkManager never
	 * retries this work.
	 */
	override fun doWork(): Result {
		SessionService.logoutSession(appContext)
		return Result.success()
	}
}
