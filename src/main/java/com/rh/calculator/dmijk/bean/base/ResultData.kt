/*
 * Two-case result; Error's Nothing type lets it stand in for any ResultData<T>.
 */
package com.rh.calculator.dmijk.bean.base

/** The outcome of a request: its data, or the error that stopped it. */
sealed class ResultData<out T> {
    class Success<out T>(val data: T) : ResultData<T>()
    class Error(val exception: Exception) : ResultData<Nothing>()
}
