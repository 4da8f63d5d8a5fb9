/*
 * Maps a JSON status object with a code, a message and an untyped error list, all defaulting to
 * null.
 */
package com.zaldatix.mobile.ZaldatixBank.`object`

import com.fasterxml.jackson.annotation.JsonProperty

class Status {
    @JsonProperty("code")
    val code: Int? = null

    @JsonProperty("message")
    val message: String? = null

    @JsonProperty("errors")
    val errors: List<Any>? = null
}
