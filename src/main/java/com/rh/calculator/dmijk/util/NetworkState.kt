/*
 * Both helpers read the active network from ConnectivityManager through the fragment's context, so
 * the fragment must be attached. With no active network, the availability check returns false.
 */
package com.rh.calculator.dmijk.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.fragment.app.Fragment

private fun Fragment.activeNetwork(): NetworkInfo? =
    (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

/**
 * The kind of the network in use ("WIFI", "MOBILE", ...), or "无网络" when there is none.
 */
fun Fragment.getNetType(): String = activeNetwork()?.typeName ?: "无网络"

fun Fragment.isInternetAvailable(): Boolean = activeNetwork()?.isConnected == true
