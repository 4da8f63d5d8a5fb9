/*
 * Converts analytics maps into Android Bundles and checks whether the active network uses Wi-Fi.
 * toBundle hands each entry to putMapIntoBundle, and isWifiConnected reads connectivity through
 * the application context.
 */
package com.zaldatix.mobile.ZaldatixBank.tools

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication

import java.io.Serializable

/**
 * A null map yields null rather than an empty Bundle.
 */
fun Map<String, Any>?.toBundle(): Bundle? =
    this?.run {
        return putMapIntoBundle(this, Bundle())
    }


private fun putMapIntoBundle(map: Map<String, Any>, bundle: Bundle): Bundle {
    for ((key, value) in map) {
        // The first matching branch wins. A Bundle hits putBundle before Parcelable, an Int falls
        // through to putSerializable, and a value of no listed type is left out.
        when (value) {
            is IBinder -> bundle.putBinder(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is Byte -> bundle.putByte(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is Char -> bundle.putChar(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Float -> bundle.putFloat(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            is Short -> bundle.putShort(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is String -> bundle.putString(key, value)
        }
    }

    return bundle
}


/**
 * Returns false at the first missing piece: the service, the active network or its capabilities.
 */
fun isWifiConnected(): Boolean {
    val connectivityManager = ZaldatixApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        ?: return false

    val activeNetwork = connectivityManager.activeNetwork ?: return false

    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}
