// Stand-in for the DSP ad SDK's event sender (the SDK is not rebuilt): no network; it keeps each
// event and each tracker URL it is given.
package ads.network.sdk.impl.dispatch;

import java.util.ArrayList;
import java.util.List;

import ads.network.sdk.impl.request.DisplayUtils;
import ads.network.sdk.impl.request.EventRequest;

public final class EventDispatcher {
    public static final List<EventRequest> POSTED = new ArrayList<>();
    public static final List<String> URLS = new ArrayList<>();

    public static void post(EventRequest request) {
        POSTED.add(request);
    }

    public static void send(DisplayUtils request) {
        URLS.add(request.url);
    }

    public interface Callback {
        void onSuccess(String body);

        void onError(int code, String message, Throwable t);
    }
}
