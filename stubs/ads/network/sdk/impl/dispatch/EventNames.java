// Stand-in for the DSP ad SDK's event names (the SDK is not rebuilt), by role: an exposure posts
// the impression and the start, a click posts the click.
package ads.network.sdk.impl.dispatch;

import ads.network.sdk.impl.events.AdEventReporter;

public final class EventNames {
    public static String dlStart() {
        return AdEventReporter.ON_VISIBLE;
    }

    public static String eventStart() {
        return AdEventReporter.EVENT_START;
    }

    public static String onVisible() {
        return AdEventReporter.EVENT_CLICK;
    }
}
