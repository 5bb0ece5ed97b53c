// Stand-in for the ad layout engine's trigger (the engine is not rebuilt): a plain trigger that
// counts how often it fired.
package app.sdk.engine.trigger;

import org.xmlpull.v1.XmlPullParser;

import app.sdk.engine.core.LayoutHost;
import app.sdk.engine.core.element.ViewElement;

public class EvalResult {
    public final LayoutHost host;
    public int fired;

    public EvalResult(LayoutHost host) {
        this.host = host;
    }

    public boolean parseTrigger(XmlPullParser parser, String tag) {
        return ViewElement.skipTo(parser, tag);
    }

    public void fire() {
        fired++;
    }
}
