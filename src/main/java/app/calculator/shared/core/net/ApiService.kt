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

import lqku2b0xu317du41au417u416u317cj.ntu255ytu317bu317bu317b.lqku2b0xu317du41au417u416u317cj_2
import lqku2b0xu317du41au417u416u317cj.ntu255ytu317bu317bu317b.ru265u25bqmu3187fu3187_2
import lqku2b0xu317du41au417u416u317cj.ntu255ytu317bu317bu317b.tu317dgku265u25bufku2b0u41bu418_2
import lqku2b0xu317du41au417u416u317cj.ntu255ytu317bu317bu317b.u317du4240u4240bu3bduu317cpc_2
import lqku2b0xu317du41au417u416u317cj.ntu255ytu317bu317bu317b.u401vu3186ulu317du265u25bctu317du3187_2
import lqku2b0xu317du41au417u416u317cj.ntu255ytu317bu317bu317b.u419vu3187b_2
import lqku2b0xu317du41au417u416u317cj.ntu255ytu317bu317bu317b.u41au417stu41au417u317c_2
import lqku2b0xu317du41au417u416u317cj.ntu255ytu317bu317bu317b.yu3189ucu317bu3183_2
import lqku2b0xu317du41au417u416u317cj.ntu255ytu317bu317bu317b.tu255u4240spu317biu419u3bdumu401v
import lqku2b0xu317du41au417u416u317cj.ntu255ytu317bu317bu317b.gdju25bu3185gazu3183_2
import lqku2b0xu317du41au417u416u317cj.ntu255ytu317bu317bu317b.u3bduydxu401vu3bduln_2
import lqku2b0xu317du41au417u416u317cj.ntu255ytu317bu317bu317b.u317blu3189u317cu317e_2

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Every call is a suspend function and must run from a coroutine. Paths are relative, so the host
 * depends on the base URL the client was built with.
 */
interface ApiService {

    @u401vu3186ulu317du265u25bctu317du3187_2("ntyyap/agmbrv/user/phoneLoginAccount.json")
    suspend fun phoneLogin(
        @ru265u25bqmu3187fu3187_2("phoneNumber") phone: String,
        @ru265u25bqmu3187fu3187_2("code") code: String,
        @u41au417stu41au417u317c_2 fixedParams: MutableMap<String, Any>
    ): ApiResult<ZYTokenBean>


    /**
     * The imei goes in its own parameter, apart from the fixed parameter map.
     */
    @u401vu3186ulu317du265u25bctu317du3187_2("ntyyap/agmbrv/user/touristsRegisterOrGetInfo.json")
    suspend fun touristsRegisterOrGetInfo(
        @tu255u4240spu317biu419u3bdumu401v fixedParams: MutableMap<String, Any>,
        @yu3189ucu317bu3183_2("reqimei") reqimei: String,
    ): ApiResult<ZYTokenBean>

    @u401vu3186ulu317du265u25bctu317du3187_2("ntyyap/agmbrv/user/sendAuthSms.json")
    suspend fun sendAuthSms(
        @u41au417stu41au417u317c_2 fixedParams: MutableMap<String, Any>,
        @ru265u25bqmu3187fu3187_2("phoneNumber") phone: String,
        @ru265u25bqmu3187fu3187_2("from") from: String,
    ): ApiResult<Any>

    /**
     * This returns Currency directly rather than ApiResult, so there is no result wrapper for
     * callers to check.
     */
    @gdju25bu3185gazu3183_2(value = "ntyyap/agmbrv/currencyConfig/getList.json")
    suspend fun getCurrencyList(): Currency

    @u401vu3186ulu317du265u25bctu317du3187_2(value = "ntyyap/agmbrv/feedback/add.json")
    suspend fun addFeedback(@tu255u4240spu317biu419u3bdumu401v body: FeedbackBean): ApiResult<String>

    @u401vu3186ulu317du265u25bctu317du3187_2("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdateInfo(@tu255u4240spu317biu419u3bdumu401v request: UpdateRequest): ApiResult<UpdateBean>


    @u401vu3186ulu317du265u25bctu317du3187_2("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): ApiResult<List<AgreementConfig>>

    /**
     * The appkey is passed on every call and is not part of the fixed parameters. The result is a
     * bare bean, not an ApiResult.
     */
    @gdju25bu3185gazu3183_2(value = "pet/query")
    suspend fun queryPetDetail(
        @ru265u25bqmu3187fu3187_2("appkey") appkey: String,
        @ru265u25bqmu3187fu3187_2("name") name: String
    ): PetDetailBean

    /**
     * type, page and pagesize are sent as given, with no range checks here.
     */
    @gdju25bu3185gazu3183_2(value = "pet/byclass")
    suspend fun getPetsByClass(
        @ru265u25bqmu3187fu3187_2("appkey") appkey: String,
        @ru265u25bqmu3187fu3187_2("type") type: Int,
        @ru265u25bqmu3187fu3187_2("page") page: Int,
        @ru265u25bqmu3187fu3187_2("pagesize") pagesize: Int
    ): PetListBean


    /**
     * The body is a plain map, so the request gets no key or type checking at compile time.
     */
    @u401vu3186ulu317du265u25bctu317du3187_2(value = "exchange/convert")
    @u317blu3189u317cu317e_2
    suspend fun convertExchange(@u3bduydxu401vu3bduln_2 body: Map<String, Any>): ExchangeBean

    @u401vu3186ulu317du265u25bctu317du3187_2(value = "exchange/single")
    @u317blu3189u317cu317e_2
    suspend fun getSingleRate(@u3bduydxu401vu3bduln_2 body: Map<String, Any>): SingleRate

    /**
     * The return type is Any?, so callers must check what comes back and handle null themselves.
     */
    @u401vu3186ulu317du265u25bctu317du3187_2("oauth/2.0/token")
    suspend fun getAccessToken(@tu317dgku265u25bufku2b0u41bu418_2 fixedParams: Map<String, Any>): Any?


    @u401vu3186ulu317du265u25bctu317du3187_2(value = "https://aip.baidubce.com/file/2.0/mt/pictrans/v1")
    @u419vu3187b_2
    suspend fun translateImage(
        @ru265u25bqmu3187fu3187_2("access_token") accessToken: String,
        @lqku2b0xu317du41au417u416u317cj_2 fixedParams: HashMap<String, RequestBody>,
        @u317du4240u4240bu3bduu317cpc_2 file: MultipartBody.Part
    ): ApiResult<TranslationResponse>

}
