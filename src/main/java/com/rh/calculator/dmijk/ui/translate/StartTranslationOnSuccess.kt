package com.rh.calculator.dmijk.ui.translate

import com.google.gson.Gson
import com.rh.calculator.dmijk.http.RetrofitClient
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.library.base.base.utils.ChannelConfig
import app.calculator.shared.core.net.ApiService
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 获取百度翻译的accessToken后上传图片进行翻译
 */
suspend fun LDTranslationActivity.startTranslationOnSuccess(file: File) =
    withContext(Dispatchers.IO) {
        // 获取百度翻译的accessToken
        val data: Any?
        // A failure while fetching or reading the token shows the translation failure, as a
        // failed translation request does.
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["grant_type"] = "client_credentials"
            params["client_id"] = ChannelConfig.getString("baidu_ak")
            params["client_secret"] = ChannelConfig.getString("baidu_sk")
            val retrofit: ApiService = RetrofitClient(4).service
            data = retrofit.getAccessToken(params)
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { LDTranslationActivity.showFailure(this@startTranslationOnSuccess) }
            return@withContext
        }
        try {
            // 获取数据成功 进行解析服务器返回的json数据
            val dataJson = Gson().toJson(data) // JSON数据字符串
            // The response is re-serialised with Gson so JSONObject can read it; a missing
            // access_token key throws and is caught below.
            val access_token = JSONObject(dataJson).getString("access_token")
            // An empty token skips the upload, so nothing is translated and nothing is reported.
            if (access_token.isNotEmpty()) {
                // 组装图片翻译的请求参数
                val paramsMap = HashMap<String, RequestBody>()
                // Each text field is sent as a request body part next to the image part, so every
                // value goes through toRequestBody.
                paramsMap["from"] = getFromLang().toRequestBody()
                paramsMap["to"] = getToLang().toRequestBody()
                paramsMap["v"] = "3".toRequestBody()
                paramsMap["paste"] = "1".toRequestBody()
                // Errors from building the parts are caught below; the upload itself runs on the
                // main dispatcher, which shows its result.
                getTranslation(access_token, paramsMap, getMultPart(file, "image"))
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { LDTranslationActivity.showFailure(this@startTranslationOnSuccess) }
        }
    }
