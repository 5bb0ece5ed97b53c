// Stand-in for the DSP ad SDK's tracker request (the SDK is not rebuilt): a GET of one URL.
package ads.network.sdk.impl.request;

import ads.network.sdk.impl.dispatch.EventDispatcher;

public class DisplayUtils {
    public final String url;
    public final EventDispatcher.Callback callback;

    public DisplayUtils(String url, EventDispatcher.Callback callback) {
        this.url = url;
        this.callback = callback;
    }
}
