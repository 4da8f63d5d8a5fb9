/*
 * Holds a list of notifications together with the Status returned alongside them.
 */
package com.zaldatix.mobile.ZaldatixBank.`object`

class UnfilteredNotificationResponse {
    val notifications: List<Notification>? = null

    val status: Status? = null
}
