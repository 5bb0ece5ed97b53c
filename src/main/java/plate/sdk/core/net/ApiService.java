package plate.sdk.core.net;

import com.lorretec.plate.bean.AdIdentity;
import com.lorretec.plate.bean.AppCertificate;
import com.lorretec.plate.bean.BaseResponse;
import com.lorretec.plate.bean.CoreDeviceBlackEntry;
import com.lorretec.plate.bean.FingerprintInfo;

import io.reactivex.Observable;

import java.util.Map;

import rest.http.ApiPath;
import rest.http.Body;
import rest.http.JsonBody;
import rest.http.MethodFlag;
import rest.http.Query;
import rest.http.QueryMap;
import rest.http.RequestMethod;

/**
 * Paths are relative to the base URL chosen in ApiHosts, so the same method may hit different
 * hosts depending on the client's type.
 */
public interface ApiService {

    @ApiPath("device/manageActive")
    Observable<BaseResponse<Object>> manageActive(@Body Map<String, Object> map);

    @ApiPath("device/fingerprint")
    Observable<BaseResponse<FingerprintInfo>> getFingerprint(@Body Map<String, Object> map);

    /**
     * This is the only call that sends data as query parameters, a token plus a map, instead of a
     * body, and it is the only one marked with MethodFlag.
     */
    @RequestMethod("device/blackV2")
    @MethodFlag
    Observable<BaseResponse<CoreDeviceBlackEntry>> getDeviceBlack(@Query("token") String token, @QueryMap Map<String, Object> map);

    /**
     * The map is sent as a JSON body, unlike the other calls that use Body.
     */
    @ApiPath("app-config/getCertData.json")
    Observable<BaseResponse<AppCertificate>> getCertData(@JsonBody Map<String, Object> map);

    @ApiPath("hlAdLog/report")
    Observable<BaseResponse<Object>> reportAdLog(@Body Map<String, Object> map);

    @ApiPath("s.gif")
    Observable<BaseResponse<Object>> trackPixel(@Body Map<String, Object> map);

    @ApiPath("device/saveTreatyClickLog")
    Observable<BaseResponse<Object>> saveTreatyClickLog(@Body Map<String, Object> map);

    /**
     * The payload comes back as a raw String, so callers parse it themselves.
     */
    @ApiPath("v1/luck/load")
    Observable<BaseResponse<String>> loadLuck(@Body Map<String, Object> map);

    @ApiPath("launch/channelV1")
    Observable<BaseResponse<AdIdentity>> getLaunchChannel(@Body Map<String, Object> map);


}
