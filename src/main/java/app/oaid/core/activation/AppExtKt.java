/*
 * Sends the device's activation, fingerprint, blacklist, remote-config and event-log requests to
 * several API hosts, and keeps selected results in MMKV. Thin public wrappers wait for
 * OaidCertLoader.requestOaid, then pass the OAID they receive into a request method that builds
 * its parameter map with DeviceParams. The activation path is a chain: the fingerprint step
 * finishes, the device is activated unless PlateTools reports a marker, the remote-config request
 * runs, and only then does the caller's onFinish fire. The fingerprint saved in MMKV is also the
 * guard that skips a repeat fingerprint request.
 */
package app.oaid.core.activation;

import android.util.ArrayMap;

import app.activation.DeviceParams;
import app.activation.ResultCallback;
import app.oaid.core.OaidCertLoader;
import app.plate.core.activation.DisplayUtils;
import plate.sdk.core.net.ApiHosts;
import plate.sdk.core.net.SessionApiClient;
import app.common.ActionCallback.ActionCallback.utils.LogUtils;

import com.lorretec.plate.PlateTools;
import com.lorretec.plate.R;
import com.lorretec.plate.bean.AdIdentity;
import com.lorretec.plate.bean.ApiResponse;
import com.lorretec.plate.bean.AppCertificate;
import com.lorretec.plate.bean.CoreDeviceBlackEntry;
import com.lorretec.plate.bean.FingerprintInfo;
import com.lorretec.plate.callback.OaidCallBack;
import com.lorretec.plate.callback.WorkCallBack;
import com.lorretec.utils.PlateDeviceUtils;
import com.lorretec.utils.PlateMmkvUtils;
import com.lorretec.utils.PlateStringUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Static entry points for activation, fingerprint, blacklist, token and event reporting. Most
 * public methods first obtain the OAID through OaidCertLoader and then hand it to the matching
 * request method. Every request goes through DisplayUtils.subscribeWithCallback, and its
 * outcome comes back through a WorkCallBack.
 */
public class AppExtKt extends DisplayUtils {

    /**
     * 激活
     */
    public static void activate(WorkCallBack callBack) {
        // 指纹
        fetchOaidThenFingerprint(new WorkCallBack() {
            @Override
            public void onFinish() {
                // Activation starts from this onFinish. This anonymous callback overrides only
                // onFinish, so the fingerprint step's outcome does not change what happens next.
                activateOnce(callBack);
            }
        });

    }
    /**
     * Once the OAID arrives, the string becomes the activation_type field of an et "11" log record
     * (see reportActivationType).
     */
    public static void reportEventFromOaid(String str) {
        OaidCertLoader.requestOaid(new OaidCallBack() {
            @Override
            public void onResult(String oaid) {
                activateWithType(str,oaid);
            }

        });
    }
    /**
     * Once the OAID arrives, the caller's map entries are merged into an et "10" log record;
     * reportEventDetails decides which keys win.
     */
    public static void reportOaidDetails(Map<String, Object> map) {
        OaidCertLoader.requestOaid(new OaidCallBack() {
            @Override
            public void onResult(String oaid) {
                reportWithOaidMap(map,oaid);
            }
        });
    }
    /**
     * Passes straight through to fetchFingerprintInternal, for callers that already hold the OAID;
     * it adds no scheduling of its own.
     */
    public static void fetchFingerprintAsync(WorkCallBack work, String oaid) {
        fetchFingerprintInternal(work,oaid);
    }
    /**
     * Posts the device parameters plus the caller's extra map to the risk host, together with the
     * value stored in MMKV under "token".
     */
    public static void checkDeviceBlacklist(WorkCallBack work, String oaid, Map<String, Object> map) {
        Map<String, Object> parameter = DeviceParams.buildExtraParams(oaid, map);
        DisplayUtils.subscribeWithCallback(new SessionApiClient(ApiHosts.riskType).getApiService().checkDeviceBlack(PlateMmkvUtils.getString("token"),parameter), new ResultCallback<ApiResponse<CoreDeviceBlackEntry>>() {
            @Override
            public void onFail(String msg) {
                work.onFail();
            }

            @Override
            public void onComplete() {
                // work.onFinish is tied to the stream's completion, apart from the success or
                // failure verdict given in onSuccess.
                work.onFinish();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ApiResponse<CoreDeviceBlackEntry> body) {
                // Only a 200 code with a non-null data object counts as success. A null body, any
                // other code or missing data each end in work.onFail, and the stored flag is left
                // unchanged.
                if (body != null && body.getCode() == 200) {
                    if (body.getData() != null) {
                        // The black value is saved before onSuccess, so a listener that reacts to
                        // onSuccess can already read it from MMKV.
                        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.xdn_vkfency_icsjx), body.getData().getBlack());
                        work.onSuccess();
                    } else {
                        work.onFail();
                    }
                } else {
                    work.onFail();
                }
            }
        });
    }
    /**
     * Reports the base device parameters to the risk host once the OAID is known; nothing comes
     * back to the caller.
     */
    public static void requestCertificate() {
        OaidCertLoader.requestOaid(new OaidCallBack() {
            @Override
            public void onResult(String oaid) {
                requestCertificateWithOaid(oaid);
            }
        });
    }
    /**
     * Synchronous pass-through for callers that already hold the OAID.
     */
    public static void requestCertificateWithOaid(String oaid) {
        reportCertificateEvent(oaid);
    }
    /**
     * The marker check runs inside the OAID callback, so it reads PlateTools state at the time the
     * OAID arrives, not when this method was called.
     */
    public static void reportMarkerIfExists() {
        OaidCertLoader.requestOaid(new OaidCallBack() {
            @Override
            public void onResult(String oaid) {
                if (PlateTools.isExistMarker()) {
                    reportMarkerWithOaid(oaid);
                }
            }

        });
    }
    public static void reportEventOnce(final String appType) {
        // Example: appType "1000" with a builder app_type of 1 returns here without requesting the
        // OAID or sending anything. "1000" with app_type 2, or any other appType, goes on to
        // postEvent.
        if ("1000".equals(appType) && 1 == PlateTools.obtainBuilder().getApp_type()) {
            return;
        }
        OaidCertLoader.requestOaid(new OaidCallBack() {
            @Override
            public void onResult(String oaid) {
                postEventAsync(appType,oaid);
            }
        });
    }
    public static void reportEventDetails(Map<String, Object> map, String oaid) {
        Map<String, Object> params = DeviceParams.buildAdParams(oaid);
        // The caller's entries are copied over the DeviceParams defaults, so a caller key with the
        // same name replaces the default value.
        params.putAll(map);
        // et is written after putAll, so it stays "10" even when the caller's map carried its own
        // et.
        params.put("et", "10");
        // union_site is added only when a non-empty value is stored under that resource key;
        // otherwise the field is left out rather than sent empty.
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.vaf_hizuom_svoqls_kzwz)))) {
            params.put("union_site", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.vaf_hizuom_svoqls_kzwz)));
        }

        // All four callbacks are empty, so this log post gives the caller no outcome.
        DisplayUtils.subscribeWithCallback(new SessionApiClient(ApiHosts.logType).getApiService().reportLog(params), new ResultCallback<ApiResponse<Object>>() {
            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ApiResponse<Object> body) {
            }
        });
    }
    public static void postEvent(final String str, String oaid) {
        Map<String, Object> map = DeviceParams.buildFullParams(oaid);
        // When str is empty, the event key is left out of the full parameter map.
        if (PlateStringUtils.isNotEmpty(str)) {
            map.put("event", str);
        }

        // Sent to the ad-log host; as with the other log posts here, no callback reports back.
        DisplayUtils.subscribeWithCallback(new SessionApiClient(ApiHosts.adLogType).getApiService().postEvent(map), new ResultCallback<ApiResponse<Object>>() {
            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ApiResponse<Object> body) {
            }
        });
    }
    public static void activateOnce(final WorkCallBack callBack) {
        // Without a marker, the device goes through the full path: OAID lookup, the activation
        // request, then the remote-config request. With a marker, the activation request is
        // skipped and only the remote-config request runs.
        if (!PlateTools.isExistMarker()) {
            OaidCertLoader.requestOaid(new OaidCallBack() {
                @Override
                public void onResult(String oaid) {
                    activateDevice(new WorkCallBack() {
                        @Override
                        public void onFinish() {
                            // The config request starts from the activation callback's onFinish,
                            // so it waits for the activation stream to finish first.
                            fetchServerTokenAsync(new WorkCallBack() {
                                @Override
                                public void onFinish() {
                                    // The caller sees only onFinish; onSuccess and onFail from the
                                    // inner steps are not forwarded.
                                    callBack.onFinish();
                                }
                            });
                        }
                    }, oaid);
                }
            });
        } else {
            // Called directly here, while the other branch goes through fetchServerTokenAsync;
            // both reach the same request.
            fetchServerToken(new WorkCallBack() {
                @Override
                public void onFinish() {
                    callBack.onFinish();
                }
            });
        }
    }




    public static void reportActivationType(final String str, String oaid) {
        Map<String, Object> map = DeviceParams.buildAdParams(oaid);
        // et and activation_type are written after the DeviceParams build, so they replace any
        // defaults with the same names.
        map.put("et", "11");
        map.put("activation_type", str);

        DisplayUtils.subscribeWithCallback(new SessionApiClient(ApiHosts.logType).getApiService().reportLog(map), new ResultCallback<ApiResponse<Object>>() {
            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ApiResponse<Object> body) {
            }
        });
    }


    public static void reportCertificateEvent(String oaid) {
        // Sends only the base parameter set, to the risk host's reportDeviceInfo endpoint, and
        // ignores the response.
        Map<String, Object> map = DeviceParams.buildBaseParams(oaid);
        DisplayUtils.subscribeWithCallback(new SessionApiClient(ApiHosts.riskType).getApiService().reportDeviceInfo(map), new ResultCallback<ApiResponse<Object>>() {
            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ApiResponse<Object> body) {
            }
        });
    }
    public static void fetchFingerprintInternal(final WorkCallBack work, String oaid) {
        // A stored non-empty fingerprint skips the request and calls work.onFinish at once,
        // without onSuccess. Only an empty or absent value (default "") triggers the network call,
        // so each call requests again until a fingerprint has been saved.
        if (PlateStringUtils.isEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.tqa_trvltca_vfibanw_wnroo), ""))) {
            HashMap<String, Object> map = DeviceParams.buildLightParams(oaid);
            DisplayUtils.subscribeWithCallback(new SessionApiClient(ApiHosts.deviceType).getApiService().fetchFingerprint(map), new ResultCallback<ApiResponse<FingerprintInfo>>() {
                @Override
                public void onFail(String msg) {
                    work.onFail();
                }

                @Override
                public void onComplete() {
                    work.onFinish();
                }

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(ApiResponse<FingerprintInfo> response) {
                    if (response.getCode() == 200) {
                        // A 200 response with null data or an empty fingerprint counts as a
                        // failure and stores nothing, so the next call requests again.
                        if (response.getData() != null && PlateStringUtils.isNotEmpty(response.getData().getFingerprint())) {
                            // The fingerprint is saved under the same key that the guard above
                            // reads, which is what makes later calls skip the request.
                            PlateMmkvUtils.set(PlateStringUtils.getString(R.string.tqa_trvltca_vfibanw_wnroo), response.getData().getFingerprint());
                            work.onSuccess();
                        } else {
                            work.onFail();
                        }
                    } else {
                        work.onFail();
                    }
                }
            });
        } else {
            work.onFinish();
        }
    }
    public static void fetchOaidThenFingerprint(WorkCallBack callBack) {
        OaidCertLoader.requestOaid(new OaidCallBack() {
            @Override
            public void onResult(String oaid) {
                // activate uses this as its first step, before activateOnce.
                fetchFingerprintAsync(callBack,oaid);
            }

        });
    }



    public static void fetchServerToken(WorkCallBack work) {
        // The parameters come from buildVersionParams and take no OAID, so this request does not
        // wait for the OAID lookup.
        HashMap<String, Object> parameterWithSign = DeviceParams.buildVersionParams();
        DisplayUtils.subscribeWithCallback(new SessionApiClient(ApiHosts.apiType).getApiService().fetchServerToken(parameterWithSign), new ResultCallback<ApiResponse<String>>() {
            @Override
            public void onFail(String msg) {
                work.onFail();
            }

            @Override
            public void onComplete() {
                work.onFinish();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ApiResponse<String> body) {
                // The String payload goes to ConfigLoader.applyRemoteConfig only when the body is
                // non-null, the code is 200 and data is non-null. Anything else is reported as
                // onFail, and no config is applied.
                if (body != null && body.getCode() == 200 && body.getData() != null) {
                    ConfigLoader.applyRemoteConfig(body.getData());
                    work.onSuccess();
                } else {
                    work.onFail();
                }
            }
        });
    }
    public static void requestCertData(WorkCallBack work) {
        Map<String, Object> map = new HashMap<>();
        map.put("reqAppSource", PlateTools.obtainBuilder().getApp_source());

        DisplayUtils.subscribeWithCallback(new SessionApiClient(ApiHosts.appApiType).getApiService().requestCertData(map), new ResultCallback<ApiResponse<AppCertificate>>() {
            // A failed request does not call work.onFail; the caller hears only the onFinish sent
            // from onComplete.
            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onComplete() {
                work.onFinish();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ApiResponse<AppCertificate> body) {
                if (body != null && body.getCode() == 200) {
                    if (body.getData() != null) {
                        // Cert data is stored only when it is non-empty; otherwise any value
                        // stored earlier stays in place. No onSuccess is sent either way.
                        if (PlateStringUtils.isNotEmptyOrNull(body.getData().getCertData())) {
                            PlateMmkvUtils.set(PlateStringUtils.getString(R.string.lfgcv_sdeax_tlpubkm), body.getData().getCertData());
                        }
                    }
                }
            }
        });
    }
    public static void reportMarkerWithOaid(String oaid) {
        reportMarker(oaid);
    }

    public static void reportMarker(String oaid) {
        Map<String, Object> map = DeviceParams.buildAdParams(oaid);
        // et "16" tags this log record; union_site follows the same rule as in reportEventDetails.
        map.put("et", "16");
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.vaf_hizuom_svoqls_kzwz)))) {
            map.put("union_site", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.vaf_hizuom_svoqls_kzwz)));
        }

        DisplayUtils.subscribeWithCallback(new SessionApiClient(ApiHosts.logType).getApiService().reportLog(map), new ResultCallback<ApiResponse<Object>>() {
            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ApiResponse<Object> body) {
            }
        });
    }


    /**
     * Runs postEvent directly, with no scheduling of its own.
     */
    public static void postEventAsync(String str, String oaid) {
        postEvent(str, oaid);
    }
    /**
     * Unlike reportEventOnce, this has no app-type filter, so "1000" is posted whatever the
     * builder's app_type is.
     */
    public static void reportEventWithOaid(String str) {
        OaidCertLoader.requestOaid(new OaidCallBack() {
            @Override
            public void onResult(String oaid) {
                postEventAsync(str,oaid);
            }

        });
    }

    /**
     * Pass-through to activateDeviceRequest; activateOnce reaches the activation request through
     * here.
     */
    public static void activateDevice(WorkCallBack work, String oaid) {
        activateDeviceRequest(work,oaid);
    }
    /**
     * Pass-through to fetchServerToken, used by the no-marker branch of activateOnce.
     */
    public static void fetchServerTokenAsync(WorkCallBack work) {
        fetchServerToken(work);
    }
    public static <T> void reportDeviceBrand() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("appSource", PlateTools.obtainBuilder().getApp_source());
        // toLowerCase() with no argument uses the default locale to lowercase the manufacturer
        // name before it is sent.
        map.put("brand", PlateDeviceUtils.getManufacturer().toLowerCase());
        DisplayUtils.subscribeWithCallback(new SessionApiClient(ApiHosts.riskType).getApiService().reportBrand(map), new ResultCallback<ApiResponse<Object>>() {
            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ApiResponse<Object> body) {
                // On a 200 response, writing a log line is the only effect; no state is stored.
                if (body != null && body.getCode() == 200) {
                    LogUtils.logWithTag("上报:", "激活");
                }
            }
        });
    }
    /**
     * Takes a raw Map and hands it to reportEventDetails, whose putAll copies its entries into the
     * parameter map.
     */
    public static void reportWithOaidMap(Map map, String oaid) {
        reportEventDetails(map,oaid);
    }
    public static void activateWithType(String str, String oaid) {
        reportActivationType(str,oaid);
    }


    public static void activateDeviceRequest(WorkCallBack work, String oaid) {
        // Unlike the other OAID requests, the parameters come from buildParamsWithRawOd; the
        // record is tagged et "4" and posted to the tag host.
        HashMap<String, Object> parameterWithSign = DeviceParams.buildParamsWithRawOd(oaid);
        parameterWithSign.put("et", "4");
        DisplayUtils.subscribeWithCallback(new SessionApiClient(ApiHosts.tagType).getApiService().activateDevice(parameterWithSign), new ResultCallback<ApiResponse<AdIdentity>>() {
            @Override
            public void onFail(String msg) {
                work.onFail();
            }

            @Override
            public void onComplete() {
                work.onFinish();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ApiResponse<AdIdentity> body) {
                if (body.getCode() == 200) {
                    if (body.getData() != null) {
                        // saveTotalSwitch runs before saveIdentifiers, and both finish before
                        // work.onSuccess, so a success listener sees both values already stored.
                        ConfigLoader.saveTotalSwitch(body.getData());
                        ConfigLoader.saveIdentifiers(body.getData());
                        work.onSuccess();
                    } else {
                        work.onFail();
                    }
                } else {
                    work.onFail();
                }
            }
        });
    }

}
