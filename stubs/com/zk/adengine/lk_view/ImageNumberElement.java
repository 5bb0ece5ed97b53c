// Stand-in for the ad layout engine's ImageNumberElement (the engine is not rebuilt): a plain element.
package com.zk.adengine.lk_view;

import org.xmlpull.v1.XmlPullParser;

import app.sdk.engine.core.LayoutHost;
import app.sdk.engine.core.element.ViewElement;

public class ImageNumberElement extends ViewElement {
    public ImageNumberElement(LayoutHost host) {
        super(host);
    }

    public boolean parseContent(XmlPullParser parser, String tag) {
        return skipTo(parser, tag);
    }
}
