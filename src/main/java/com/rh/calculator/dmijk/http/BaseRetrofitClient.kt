/*
 * Builds Retrofit services whose OkHttp client adds a set of common request parameters, basic
 * logging and a body-copying step to every call. createService makes a new client each time
 * through createClient. createClient passes commonParams() to the first interceptor, adds the
 * logging and body interceptors and the timeouts, then hands the builder to handleBuilder before
 * build(). Subclasses must supply handleBuilder and may override commonParams. The base URL is
 * chosen by HostConfig from the index given to createService.
 */
package com.rh.calculator.dmijk.http

import android.annotation.SuppressLint
import app.library.base.base.utils.BrowserHelper
import app.library.base.base.utils.ChannelConfig
import app.calculator.shared.core.net.HostConfig
import com.lorretec.utils.PlateDeviceUtils as DeviceUtils
import DalsaDex.library.ActionCallback.ActionCallback.network.LoggingInterceptor
import com.lorretec.utils.PlateMmkvUtils
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseRetrofitClient {
    companion object {
        /**
         * Seconds, used for both connect and read timeouts.
         */
        const val TIMEOUT: Int = 5
    }

    /**
     * Runs only from createService, after construction, so bodyInterceptor is already set when it
     * is added here.
     */
    private fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // Order matters: the params interceptor runs first, then logging, then the body
        // interceptor, which sees the response nearest the network.
        builder.addInterceptor(LoggingInterceptor(commonParams())).addInterceptor(httpLoggingInterceptor)
            .addInterceptor(bodyInterceptor).connectTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
        // Subclasses adjust the builder after the shared interceptors and timeouts are set, so
        // their settings take effect last.
        handleBuilder(builder)
        return builder.build()
    }

    /**
     * Called once for every client built, before build(), so any interceptor or timeout set here
     * becomes part of that client.
     */
    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /**
     * Every value is read when a client is built. Channel and token fall back to an empty string
     * when their stores return null, so the map always holds the same seven keys. Example: a
     * manufacturer "Xiaomi" is sent as brand "xiaomi".
     */
    open fun commonParams(): Map<String, Any> {
        val hashMap = HashMap<String, Any>()
        val brand = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
        // Taken per call, so each client built gets the time of its own creation.
        val reqTime = System.currentTimeMillis()
        val versionName = BrowserHelper.getAppVersionName()
        // Digits of the version name are joined, so "1.2.3" becomes 123 and "1.10" becomes 110; a
        // name with any non-digit left after removing dots throws NumberFormatException.
        val version = Integer.parseInt(versionName.replace(".", ""))
        hashMap["brand"] = brand
        hashMap["reqtime"] = reqTime
        hashMap["reqAppSource"] = "dbjkjsq"
        hashMap["appver"] = version
        hashMap["reqimei"] = ""
        val channel = ChannelConfig.getString("cpt_chl") ?: ""
        hashMap["channel"] = channel
        val token = PlateMmkvUtils.getString("login_token") ?: ""
        hashMap["token"] = token
        return hashMap
    }

    @SuppressLint("BinaryOperationInTimber")
    private val bodyInterceptor = Interceptor { chain ->
        chain.request()
        System.nanoTime()
        val response = chain.proceed(chain.request())
        System.nanoTime()
        // Reads the whole body and hands on a fresh copy with the same content type
        val contentType = response.body?.contentType()
        // string() consumes and closes the original body, so a new body must be set on the
        // response.
        val content = response.body?.string()
        // Stays null when the response had no body, and the rebuilt response then carries none.
        var wrappedBody: ResponseBody? = null
        if (content != null) {
            wrappedBody = content.toResponseBody(contentType)
        }
        return@Interceptor response.newBuilder()
            .body(wrappedBody)
            .build()
    }

    /**
     * Because the client is rebuilt here, a token saved after login reaches services created
     * afterwards but not ones created before.
     */
    fun <S> createService(serviceClass: Class<S>, i: Int): S {
        // A new client is built on every call, fixing the common parameters at that moment.
        return Retrofit.Builder().client(createClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(HostConfig.getHost(i)).build()
            .create(serviceClass)
    }
}
