/*
 * Fetches an SMS code, logs in by phone, checks for updates and submits feedback through a
 * RetrofitClient created with 1 on every call, turning each reply into a ResultData. Each public
 * suspend function hands its private request function to safeApiCall. The private function treats
 * only code 200 as success and wraps its data in Success; any other code becomes an Error holding
 * an IOException built from the reply's message. The class keeps no state between calls.
 */
package com.rh.calculator.dmijk.repository.datasource

import com.rh.calculator.dmijk.bean.FeedbackBean
import com.rh.calculator.dmijk.bean.UpdateBean
import com.rh.calculator.dmijk.bean.UpdateRequest
import com.rh.calculator.dmijk.bean.ZYTokenBean
import com.rh.calculator.dmijk.bean.base.ResultData
import com.rh.calculator.dmijk.http.RetrofitClient
import com.rh.calculator.dmijk.util.safeApiCall
import java.io.IOException

class RemoteDataSource {

    suspend fun getSMS(
        headers: Map<String, @JvmSuppressWildcards Any>,
        phone: String,
        from: String
    ): ResultData<Any> {
        return safeApiCall { requestSMS(headers, phone, from) }
    }

    private suspend fun requestSMS(
        headers: Map<String, Any>,
        phone: String,
        from: String
    ): ResultData<Any> {
        // A new client is built per request; this class holds no shared instance.
        val response = RetrofitClient(1).service.sendAuthSms(headers, phone, from)

        if (response.code == 200) {
            // A null data field becomes an empty string, so Success here never carries null.
            return ResultData.Success(response.data ?: "")
        }
        // In a string template a null message turns into the text "null".
        return ResultData.Error(IOException("${response.message}"))
    }

    suspend fun login(
        map: Map<String, @JvmSuppressWildcards Any>,
        phone: String,
        code: String
    ): ResultData<ZYTokenBean> {
        return safeApiCall { requestLogin(map, phone, code) }
    }

    private suspend fun requestLogin(
        map: Map<String, Any>,
        phone: String,
        code: String
    ): ResultData<ZYTokenBean> {
        // Phone and code come before the map here, whereas sendAuthSms takes its map first.
        val response = RetrofitClient(1).service.phoneLogin(phone, code, map)
        if (response.code == 200) {
            return ResultData.Success(response.data)
        }
        return ResultData.Error(IOException("${response.message}"))
    }

    suspend fun getUpdateStatu(body: UpdateRequest): ResultData<UpdateBean> {
        //获取版本更新情况
        return safeApiCall { updateStatu(body) }
    }

    private suspend fun updateStatu(body: UpdateRequest): ResultData<UpdateBean> {
        val response = RetrofitClient(1).service.getUpdateInfo(body)

        if (response.code == 200) {
            return ResultData.Success(response.data)
        }
        // The message is prefixed with "Failed to", unlike the login and SMS errors.
        return ResultData.Error(IOException("Failed to ${response.message}"))
    }

    suspend fun feedback(bean: FeedbackBean): ResultData<String> {
        return safeApiCall { requestFeedback(bean) }
    }

    private suspend fun requestFeedback(bean: FeedbackBean): ResultData<String> {
        val response = RetrofitClient(1).service.addFeedback(bean)

        if (response.code == 200) {
            return ResultData.Success(response.data)
        }
        return ResultData.Error(IOException("Failed to get feedback${response.message}"))
    }
}
