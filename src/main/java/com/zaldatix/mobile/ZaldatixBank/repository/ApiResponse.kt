/*
 * Wraps a result in one of four states. Success carries data, and Error carries a throwable and a
 * server response, either of which may be null. Loading and Empty carry nothing. The private
 * constructor limits subclasses to these nested ones.
 */
package com.zaldatix.mobile.ZaldatixBank.repository

import com.ob.ws.dom.message.Response

/**
 * A generic class that holds a value with its loading status.
 */
sealed class ApiResponse<T> private constructor(
    val data: T? = null,
    val throwable: Throwable? = null,
    val errorResponse: Response? = null
) {
    class Success<T>(data: T) : ApiResponse<T>(data = data)
    class Error<T>(error: Throwable?, errorResponse: Response?) : ApiResponse<T>(
        throwable = error,
        errorResponse = errorResponse
    )
    class Loading<T> : ApiResponse<T>()
    class Empty<T> : ApiResponse<T>()
}
