/*
 * Declares the HTTP endpoints as Retrofit suspend functions, so each call suspends until its
 * response body has been converted into the declared return type. Some calls wrap the body in
 * ApiResult and others return the bare bean, so callers unwrap each one differently. Relative
 * paths are resolved against whichever base URL the Retrofit instance was built with. The
 * translateImage endpoint instead gives a full URL, which overrides that base. Map parameters
 * carry @JvmSuppressWildcards so Retrofit sees Map<String, Any> rather than a wildcard type it
 * cannot handle.
 */
package app.calculator.shared.core.net

import com.rh.calculator.dmijk.bean.AgreementConfig
import com.rh.calculator.dmijk.bean.Currency
import com.rh.calculator.dmijk.bean.ExchangeBean
import com.rh.calculator.dmijk.bean.FeedbackBean
import com.rh.calculator.dmijk.bean.PetDetailBean
import com.rh.calculator.dmijk.bean.PetListBean
import com.rh.calculator.dmijk.bean.SingleRate
import com.rh.calculator.dmijk.bean.TranslationResponse
import com.rh.calculator.dmijk.bean.UpdateBean
import com.rh.calculator.dmijk.bean.UpdateRequest
import com.rh.calculator.dmijk.bean.ZYTokenBean
import com.rh.calculator.dmijk.http.ApiResult

import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Part
import retrofit2.http.POST
import retrofit2.http.Multipart
import retrofit2.http.HeaderMap
import retrofit2.http.Header
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface ApiService {

    /**
     * The phone number and code go in the query string, while every entry of fixedParams becomes
     * its own HTTP header.
     */
    @POST("ntyyap/agmbrv/user/phoneLoginAccount.json")
    suspend fun phoneLogin(
        @Query("phoneNumber") phone: String,
        @Query("code") code: String,
        @HeaderMap fixedParams: Map<String, @JvmSuppressWildcards Any>
    ): ApiResult<ZYTokenBean>


    /**
     * Here fixedParams is serialized as the request body by the configured converter, and the
     * device identifier travels only in the reqimei header.
     */
    @POST("ntyyap/agmbrv/user/touristsRegisterOrGetInfo.json")
    suspend fun touristsRegisterOrGetInfo(
        @Body fixedParams: Map<String, @JvmSuppressWildcards Any>,
        @Header("reqimei") reqimei: String,
    ): ApiResult<ZYTokenBean>

    /**
     * This takes the same header map as phoneLogin, but it comes first in the parameter list, so
     * positional callers must follow this order.
     */
    @POST("ntyyap/agmbrv/user/sendAuthSms.json")
    suspend fun sendAuthSms(
        @HeaderMap fixedParams: Map<String, @JvmSuppressWildcards Any>,
        @Query("phoneNumber") phone: String,
        @Query("from") from: String,
    ): ApiResult<Any>

    /**
     * The result is a Currency directly, not an ApiResult, so no status wrapper is checked for it.
     */
    @GET(value = "ntyyap/agmbrv/currencyConfig/getList.json")
    suspend fun getCurrencyList(): Currency

    @POST(value = "ntyyap/agmbrv/feedback/add.json")
    suspend fun addFeedback(@Body body: FeedbackBean): ApiResult<String>

    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdateInfo(@Body request: UpdateRequest): ApiResult<UpdateBean>


    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): ApiResult<List<AgreementConfig>>

    /**
     * The appkey must be passed on every call because no shared parameter map is applied to it.
     */
    @GET(value = "pet/query")
    suspend fun queryPetDetail(
        @Query("appkey") appkey: String,
        @Query("name") name: String
    ): PetDetailBean

    /**
     * Paging is done by the caller through page and pagesize, so the caller must ask for each next
     * page itself.
     */
    @GET(value = "pet/byclass")
    suspend fun getPetsByClass(
        @Query("appkey") appkey: String,
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("pagesize") pagesize: Int
    ): PetListBean


    @POST(value = "exchange/convert")
    @FormUrlEncoded
    suspend fun convertExchange(@FieldMap body: Map<String, @JvmSuppressWildcards Any>): ExchangeBean

    @POST(value = "exchange/single")
    @FormUrlEncoded
    suspend fun getSingleRate(@FieldMap body: Map<String, @JvmSuppressWildcards Any>): SingleRate

    /**
     * The return type is Any?, so the response is left untyped and each caller must inspect its
     * shape.
     */
    @POST("oauth/2.0/token")
    suspend fun getAccessToken(@QueryMap fixedParams: Map<String, @JvmSuppressWildcards Any>): Any?


    @POST(value = "https://aip.baidubce.com/file/2.0/mt/pictrans/v1")
    @Multipart
    suspend fun translateImage(
        @Query("access_token") accessToken: String,
        @PartMap fixedParams: HashMap<String, RequestBody>,
        @Part file: MultipartBody.Part
    ): ApiResult<TranslationResponse>

}
