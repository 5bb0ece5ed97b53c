// Stand-in for the DSP ad SDK's ad server client (the SDK is not rebuilt): no network; it keeps
// each request and answers with an empty ad list (no fill).
package adsdk.core.engine.impl.net;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.engine.impl.http.ApiRequest;

public final class EventDispatcher {
    public static final List<ApiRequest> SENT = new ArrayList<>();

    public static void dispatch(ApiRequest request) {
        SENT.add(request);
        request.callback.onSuccess("{\"ads\":[]}");
    }

    public interface ActionCallback {
        void onSuccess(String body);

        void onFailure(int code, String msg, Throwable e);
    }
}
