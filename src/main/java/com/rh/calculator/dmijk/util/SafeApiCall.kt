/*
 * Any Exception thrown by the call is returned as ResultData.Error rather than thrown.
 */
package com.rh.calculator.dmijk.util

import com.rh.calculator.dmijk.bean.base.ResultData

/** Runs a request; a failure (no network, a bad reply) comes back as ResultData.Error. */
suspend fun <T> safeApiCall(call: suspend () -> ResultData<T>): ResultData<T> = try {
    call()
} catch (e: Exception) {
    ResultData.Error(e)
}
