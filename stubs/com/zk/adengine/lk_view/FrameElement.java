// Stand-in for the ad layout engine's FrameElement (the engine is not rebuilt): a plain element.
package com.zk.adengine.lk_view;

import org.xmlpull.v1.XmlPullParser;

import app.sdk.engine.core.LayoutHost;
import app.sdk.engine.core.element.ViewElement;

public class FrameElement extends ViewElement {
    public FrameElement(LayoutHost host) {
        super(host);
    }

    public boolean parseFrame(XmlPullParser parser, String tag) {
        return skipTo(parser, tag);
    }
}
