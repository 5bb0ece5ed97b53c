/*
 * Declares the Retrofit endpoints the SDK calls, each returning an RxJava Observable of an
 * ApiResponse wrapper whose payload type varies per call. Paths are relative to the base URL of
 * the client that creates the service, so a method reaches the right server only when the service
 * was built for the matching host type.
 */
package plate.sdk.core.net;

import com.lorretec.plate.bean.AdIdentity;
import com.lorretec.plate.bean.AppCertificate;
import com.lorretec.plate.bean.ApiResponse;
import com.lorretec.plate.bean.CoreDeviceBlackEntry;
import com.lorretec.plate.bean.FingerprintInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

public interface ApiService {

    @POST("device/manageActive")
    Observable<ApiResponse<Object>> reportBrand(@Body Map<String, Object> map);

    @POST("device/fingerprint")
    Observable<ApiResponse<FingerprintInfo>> fetchFingerprint(@Body Map<String, Object> map);

    @GET("device/blackV2")
    @Streaming
    Observable<ApiResponse<CoreDeviceBlackEntry>> checkDeviceBlack(@Query("token") String token, @QueryMap Map<String, Object> map);

    @POST("app-config/getCertData.json")
    Observable<ApiResponse<AppCertificate>> requestCertData(@Body Map<String, Object> map);

    @POST("hlAdLog/report")
    Observable<ApiResponse<Object>> reportLog(@Body Map<String, Object> map);

    @POST("s.gif")
    Observable<ApiResponse<Object>> postEvent(@Body Map<String, Object> map);

    @POST("device/saveTreatyClickLog")
    Observable<ApiResponse<Object>> reportDeviceInfo(@Body Map<String, Object> map);

    @POST("v1/luck/load")
    Observable<ApiResponse<String>> fetchServerToken(@Body Map<String, Object> map);

    @POST("launch/channelV1")
    Observable<ApiResponse<AdIdentity>> activateDevice(@Body Map<String, Object> map);


}
