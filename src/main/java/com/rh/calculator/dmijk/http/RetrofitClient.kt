/*
 * Builds an ApiService for the host chosen by hostType and adds HistoryRepo's cookie jar to the
 * OkHttp client builder.
 */
package com.rh.calculator.dmijk.http

import app.calculator.shared.core.net.ApiService
import com.rh.calculator.dmijk.data.HistoryRepo
import okhttp3.OkHttpClient

/**
 * 访问指定服务的类
 */
class RetrofitClient(hostType: Int) : BaseRetrofitClient() {
    /**
     * Created on first access, then reused by this instance.
     */
    val service: ApiService by lazy {
        createService(ApiService::class.java, hostType)
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.cookieJar(HistoryRepo.cookieJar)
    }
}
