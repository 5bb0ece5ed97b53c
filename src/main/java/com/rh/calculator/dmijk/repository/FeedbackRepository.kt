/*
 * Sends a FeedbackBean through the remote data source and returns its ResultData unchanged,
 * whether it succeeded or not.
 */
package com.rh.calculator.dmijk.repository

import com.rh.calculator.dmijk.bean.FeedbackBean
import com.rh.calculator.dmijk.bean.base.ResultData
import com.rh.calculator.dmijk.repository.datasource.RemoteDataSource

class FeedbackRepository(private val feedbackRemoteDataSource: RemoteDataSource) {
    /**
     * Suspends until the data source call finishes, so it must be called from a coroutine.
     */
    suspend fun feedback(bean: FeedbackBean): ResultData<String> {
        val result = feedbackRemoteDataSource.feedback(bean)
        if (result is ResultData.Success) {
        }
        return result
    }
}
