// Stand-in for the DSP ad SDK's ad request (the SDK is not rebuilt).
package adsdk.core.engine.impl.http;

import java.util.HashMap;

import adsdk.core.engine.impl.net.EventDispatcher;

public class ApiRequest {
    public final HashMap<String, Object> params;
    public final int style;
    public final EventDispatcher.ActionCallback callback;

    public ApiRequest(HashMap<String, Object> params, int style, EventDispatcher.ActionCallback callback) {
        this.params = params;
        this.style = style;
        this.callback = callback;
    }
}
