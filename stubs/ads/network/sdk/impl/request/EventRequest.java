// Stand-in for the DSP ad SDK's event report (the SDK is not rebuilt).
package ads.network.sdk.impl.request;

import java.util.Map;

import ads.network.sdk.impl.dispatch.EventDispatcher;

public class EventRequest {
    public final String event;
    public final Map<String, Object> params;
    public final EventDispatcher.Callback callback;

    public EventRequest(String event, Map<String, Object> params, EventDispatcher.Callback callback) {
        this.event = event;
        this.params = params;
        this.callback = callback;
    }

    public EventRequest(Map<String, Object> params, EventDispatcher.Callback callback) {
        this(String.valueOf(params.get("event")), params, callback);
    }
}
