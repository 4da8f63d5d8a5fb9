/*
 * Jackson request body for subscribing a device to push notifications; every property is sent
 * under a JSON key equal to its name.
 */
package com.zaldatix.mobile.ZaldatixBank.rest.models.response

import com.fasterxml.jackson.annotation.JsonProperty

data class PushNotificationSubscribeRequest (
	@JsonProperty("deviceId") val deviceId: String,
	@JsonProperty("deviceToken") val deviceToken: String,
	@JsonProperty("deviceType") val deviceType: String,
	@JsonProperty("uuid") val uuid: String
)
