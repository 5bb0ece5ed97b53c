/*
 * Gives subclasses a main-thread scope under a SupervisorJob, so one failed child leaves the
 * others running. launch logs exceptions, and onCleared cancels the scope.
 */
package com.rh.calculator.dmijk.vm.base

import androidx.lifecycle.ViewModel
import app.common.ActionCallback.ActionCallback.utils.LogUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** A view model whose coroutines run on the main thread until it is cleared. */
open class BaseViewModel : ViewModel() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Runs the block in this model's scope; a failure is logged instead of crashing the screen. */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch {
        try {
            block()
        } catch (e: Exception) {
            // Rethrown so that a cancelled job still ends as cancelled. Only Exception is caught,
            // so an Error still escapes.
            if (e is CancellationException) throw e
            LogUtils.logError(e)
        }
    }

    override fun onCleared() {
        // A later launch gets a job that is cancelled before its block runs.
        scope.cancel()
    }
}
