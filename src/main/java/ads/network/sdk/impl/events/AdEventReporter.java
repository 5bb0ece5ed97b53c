/*
 * Sends ad tracking events through EventDispatcher and fires plain URL pings. Each report method
 * builds a parameter map from cm.b(), adds common fields such as uuid and message, and posts one
 * or two EventRequest objects. Their callbacks only log, and only when Dsp debug logging is on.
 * After the post step, reportEvent and reportExpose ping the URLs in cm.o, and reportClick pings
 * those in cm.p, through sendUrls. A throwable while building or posting is caught and passed to
 * ErrorLogger, so a failure is logged rather than thrown to the caller.
 */
package ads.network.sdk.impl.events;

import android.util.Log;

import androidx.annotation.NonNull;

import com.garlaren.dsp.Dsp;
import com.garlaren.dsp.internal.d1.d;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import ads.network.sdk.impl.core.AdPreloader;
import adsdk.core.engine.impl.common.ErrorLogger;
import ads.network.sdk.impl.dispatch.EventDispatcher;
import ads.network.sdk.impl.request.DisplayUtils;

public class AdEventReporter {

    /**
     * Single-method callback; reportClick calls it with the dl_url field of a successful click
     * response.
     */
    public interface ResultCallback<T> {
        void onResult(T result);
    }
    public static final String DPL_SUCC = "dpl_succ";
    public static final String EVENT_PAGE_OPEN_FAIL = "EVENT_PAGE_OPEN_FAIL";
    public static final String EVENT_FINISH = "EVENT_FINISH";
    public static final String EVENT_LOAD = "EVENT_LOAD";
    public static final String DL_START = "dl_start";
    public static final String FIRST_QUARTILE = "first_quartile";
    public static final String SKIP = "skip";
    public static final String DL_SUCC = "dl_succ";
    public static final String CLOSE_LINEAR = "close_linear";
    public static final String EVENT_INSTALL_FAIL = "EVENT_INSTALL_FAIL";
    public static final String ON_VISIBLE = "onVisible";
    public static final String EVENT_COMPLETED = "EVENT_COMPLETED";
    public static final String START = "start";
    public static final String UNMUTE = "unmute";
    public static final String THIRD_QUARTILE = "third_quartile";
    public static final String EVENT_PAGE_CLOSE = "EVENT_PAGE_CLOSE";
    public static final String EVENT_PAGE_OPEN = "EVENT_PAGE_OPEN";
    public static final String EVENT_ERROR = "EVENT_ERROR";
    public static final String FULLSCREEN = "fullscreen";
    public static final String RESUME = "resume";
    public static final String EVENT_DOWNLOAD_FAIL = "EVENT_DOWNLOAD_FAIL";

    public static final String EVENT_OTHER = "EVENT_OTHER";

    public static final String EVENT_CLICK = "EVENT_CLICK";
    public static final String COMPLETE = "complete";
    public static final String EVENT_CLOSE = "EVENT_CLOSE";
    public static final String EVENT_INSTALL_SUCCESS = "EVENT_INSTALL_SUCCESS";
    public static final String EVENT_START = "EVENT_START";
    public static final String INST_START = "inst_start";
    public static final String PAUSE = "pause";
    public static final String MUTE = "mute";
    public static final String MID_POINT = "mid_point";

    /**
     * Posts one event under the given name. If cm is null, cm.b() throws inside the try, the error
     * goes to ErrorLogger, and the later null check skips the URL pings.
     */
    public static void reportEvent(d cm, String event, String message) {
        try {
            // Fields put below overwrite any same-named keys already present in the map from
            // cm.b().
            final Map<String, Object> params = cm.b();
            params.put("uuid", AdPreloader.getInstance().getUuid());
            params.put("wx_open_sdk_status", AdPreloader.getInstance().getWxOpenSdkStatus());
            params.put("message", message);
            
            // The random id is not added to params; it only ties together this call's debug log
            // lines, including those written from the dispatcher callbacks.
            final String requestId = UUID.randomUUID().toString();
            if(Dsp.isDebugLogEnable()){
                Log.i("Log","["+requestId+"] "+ message);
            }

            // The callbacks only write debug logs, so neither success nor failure of the post
            // reaches the caller.
            EventDispatcher.post(new ads.network.sdk.impl.request.EventRequest(event, params, new EventDispatcher.Callback() {
                @Override
                public void onSuccess(String message) {
                    if(Dsp.isDebugLogEnable()){
                        Log.i("Log","["+requestId+"] posted");
                    }
                }

                @Override
                public void onError(int errorCode, String message, Throwable t) {
                    if(Dsp.isDebugLogEnable()){
                        Log.e("Log","["+requestId+"] "+ errorCode +"-"+message,t);
                    }
                }
            }));
        } catch (Throwable e) {
            // Catching Throwable also covers errors raised by AdPreloader or EventDispatcher, so a
            // reporting failure does not propagate into the calling code.
            ErrorLogger.log(e);
        }
        // This runs outside the try, so the URL pings in cm.o still fire for a non-null cm even
        // when building or posting the event failed.
        if(cm != null) {
            String[] urls = cm.o;
            if (urls != null && urls.length > 0) {
                sendUrls(urls);
            }
        }
    }
    
    //曝光上报
    public static void reportExpose(d cm, int reporterType, String message) {
        // Exposure report that also writes trans_price from reporterType. It posts the same params
        // map twice, first under EventNames.dlStart() and then under EventNames.eventStart(), and
        // one requestId tags the debug lines of both posts.
        try {
            final Map<String, Object> params = cm.b();
            params.put("uuid", AdPreloader.getInstance().getUuid());
            params.put("wx_open_sdk_status", AdPreloader.getInstance().getWxOpenSdkStatus());
            params.put("message", message);
            params.put("trans_price", reporterType);
            final String requestId = UUID.randomUUID().toString();
            if(Dsp.isDebugLogEnable()){
                Log.i("Log","["+requestId+"] expose");
            }

            // A throw from this first post skips the second post, but not the URL pings after the
            // try.
            EventDispatcher.post(new ads.network.sdk.impl.request.EventRequest(ads.network.sdk.impl.dispatch.EventNames.dlStart(), params, new EventDispatcher.Callback() {
                @Override
                public void onSuccess(String message) {
                    if(Dsp.isDebugLogEnable()){
                        Log.i("Log","["+requestId+"] posted");
                    }
                }

                @Override
                public void onError(int errorCode, String message, Throwable t) {
                    if(Dsp.isDebugLogEnable()){
                        Log.e("Log","["+requestId+"] "+ errorCode +"-"+message,t);
                    }
                }
            }));

            EventDispatcher.post(new ads.network.sdk.impl.request.EventRequest(ads.network.sdk.impl.dispatch.EventNames.eventStart(), params, new EventDispatcher.Callback() {
                @Override
                public void onSuccess(String message) {
                    if(Dsp.isDebugLogEnable()){
                        Log.i("Log","["+requestId+"] posted");
                    }
                }

                @Override
                public void onError(int errorCode, String message, Throwable t) {
                    if(Dsp.isDebugLogEnable()){
                        Log.e("Log","["+requestId+"] "+ errorCode +"-"+message, t);
                    }
                }
            }));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        if(cm != null) {
            String[] urls = cm.o;
            if (urls != null && urls.length > 0) {
                sendUrls(urls);
            }
        }
    }
    
    //点击上报
    public static void reportClick(final d cm, String message, Map<String, Object> extraParams,
                                   int reporterType,
                                   final ResultCallback<String> resultCallback) {
        // Click report that, unlike reportEvent and reportExpose, omits wx_open_sdk_status, stamps
        // the report time and merges extraParams, then posts under EventNames.onVisible().
        try {
            final Map<String, Object> params = cm.b();
            params.put("uuid", AdPreloader.getInstance().getUuid());
            params.put("message", message);
            // A single clock reading feeds both fields, so they agree: 12345678 ms gives report_ms
            // 12345678 and report_ts 12345 after integer division.
            long timestamp = System.currentTimeMillis();
            params.put("report_ts", timestamp / 1000);
            params.put("report_ms", timestamp);
            // extraParams are merged after uuid, message and the timestamps, so a matching key
            // there replaces them; trans_price is written afterwards, so reporterType always wins
            // over a trans_price in extraParams.
            if (null != extraParams) {
                params.putAll(extraParams);
            }
            params.put("trans_price", reporterType);
            final String requestId = UUID.randomUUID().toString();
            if(Dsp.isDebugLogEnable()){
                Log.i("Log","["+requestId+"] click");
            }

            EventDispatcher.post(new ads.network.sdk.impl.request.EventRequest(ads.network.sdk.impl.dispatch.EventNames.onVisible(), params, new EventDispatcher.Callback() {
                @Override
                public void onSuccess(String message) {
                    if(Dsp.isDebugLogEnable()){
                        Log.i("Log","["+requestId+"] posted");
                    }
                    // The response body is parsed as JSON, and optString yields an empty string
                    // when dl_url is absent, so resultCallback gets "" rather than null; on a
                    // parse error or on onError it is not called at all.
                    try {
                        JSONObject obj = new JSONObject(message);
                        if (resultCallback != null) {
                            resultCallback.onResult(obj.optString("dl_url"));
                        }
                    } catch (JSONException e) {
                        Log.d("Log", "parse json error");
                    }

                }

                @Override
                public void onError(int errorCode, String message, Throwable t) {
                    if(Dsp.isDebugLogEnable()){
                        Log.e("Log","["+requestId+"] "+ errorCode +"-"+message,t);
                    }
                }
            }));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        if(cm != null) {
            // Clicks ping cm.p, not the cm.o list used by the event and exposure reports.
            String[] urls = cm.p;
            if (urls != null && urls.length > 0) {
                sendUrls(urls);
            }
        }
    }

    /**
     * Each URL is sent on its own, so a throw for one URL is logged and the loop moves on to the
     * next; a null array is not guarded and throws from the loop itself.
     */
    public static void sendUrls(@NonNull String[] urls) {
        for (String url: urls) {
            try {
                EventDispatcher.send(new DisplayUtils(url, null));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Uses the message text as both the event name and the message.
     */
    public static void reportVisible(d cm, String message) {
        reportEventLog(cm, message, message);
    }

    /**
     * Writes the event name into params instead of passing it to EventRequest. Unlike the other
     * reports it adds no uuid and pings no tracking URLs. A null cm or any failure goes to
     * ErrorLogger.
     */
    public static void reportEventLog(d cm, String event, String message) {
        try {
            final Map<String, Object> params = cm.b();
            params.put("event", event);
            params.put("message", message);
            final String requestId = UUID.randomUUID().toString();
            if(Dsp.isDebugLogEnable()){
                Log.i("Log","["+requestId+"] " + event);
            }

            // This EventRequest constructor takes no event-name argument, so the name travels only
            // as the event entry in params.
            EventDispatcher.post(new ads.network.sdk.impl.request.EventRequest(params, new EventDispatcher.Callback() {
                @Override
                public void onSuccess(String message) {
                    if(Dsp.isDebugLogEnable()){
                        Log.i("Log","["+requestId+"] posted");
                    }
                }

                @Override
                public void onError(int errorCode, String message, Throwable t) {
                    if(Dsp.isDebugLogEnable()){
                        Log.e("Log","["+requestId+"] "+ errorCode +"-"+message, t);
                    }
                }
            }));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
}
