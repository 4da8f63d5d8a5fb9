/*
 * Posts and cancels one logout notification on a fixed channel under a fixed notification id, so
 * each new post replaces the earlier one and cancelNotification removes it. Callers create the
 * channel with createDefaultChannel, check canShowNotifications, then call showNotification. The
 * logout countdown worker uses this order. Each method does nothing, or returns false, when the
 * context is null.
 */
package com.zaldatix.mobile.ZaldatixBank.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zaldatix.mobile.ZaldatixBank.R
import com.zaldatix.mobile.ZaldatixBank.activity.SplashScreenActivity

class PushNotificationDisplayer(private val context: Context?) {
	private val channelId = "zaldatix_bank_notification_channel_logout"

	private val notificationId = 70914124

	/**
	 * Channels exist only from API 26; on older versions this does nothing and the notification is
	 * posted without one.
	 */
	private fun createChannel(channelId: String, channelName: String, channelDescription: String, notificationImportance: Int) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val importance = notificationImportance
			val channel = NotificationChannel(channelId, channelName, importance).apply {
				description = channelDescription
			}
			val notificationManager =
				context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
			notificationManager?.createNotificationChannel(channel)
		}
	}

	fun cancelNotification() {
		val notificationManager =
			context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
		notificationManager?.cancel(notificationId)
	}

	@SuppressLint("InlinedApi")
	fun createDefaultChannel() {
		context?.apply {
			createChannel(channelId, getString(R.string.zaldatix_bank), getString(
				R.string.zaldatix_bank), NotificationManager.IMPORTANCE_HIGH)
		}
	}

	@SuppressLint("InlinedApi")
	fun showNotification() {
		context?.apply {
			// FLAG_IMMUTABLE is required for PendingIntents on newer Android versions;
			// FLAG_UPDATE_CURRENT refreshes an existing matching intent instead of creating
			// another.
			val pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT or
					PendingIntent.FLAG_IMMUTABLE

			val contentActivityPendingIntent = PendingIntent.getActivity(
				this, 312512525, Intent(this, SplashScreenActivity::class.java).apply {
					// These flags clear the existing task, so tapping the notification restarts
					// the app from the splash screen.
					flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
				}, pendingFlags)

			// setAutoCancel dismisses the notification when it is tapped.
			val builder = NotificationCompat
				.Builder(this, channelId)
				.setSmallIcon(R.drawable.ic_notification)
				.setContentText(getString(R.string.show_logout_notification_message))
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setAutoCancel(true)
				.setAllowSystemGeneratedContextualActions(false)
				.setContentIntent(contentActivityPendingIntent)

			with(NotificationManagerCompat.from(this)) {
				notify(notificationId, builder.build())
			}
		}
	}

	fun canShowNotifications(): Boolean {
		context?.apply {
			val notificationManager = NotificationManagerCompat.from(this)
			val areNotifyEnabled = notificationManager.areNotificationsEnabled()
			if (areNotifyEnabled.not()) return false
			// The check covers every channel of the app, not just the logout channel, so one
			// blocked channel (importance 0) makes this return false even when notifications are
			// enabled overall.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				val areChannelsEnabled = notificationManager
					.notificationChannels
					.firstOrNull { it.importance == 0 } == null
				if (areChannelsEnabled.not()) return false
			}
			return true
		}
		// Reached only when the context is null, because the apply block returns from every other
		// path.
		return false
	}
}
