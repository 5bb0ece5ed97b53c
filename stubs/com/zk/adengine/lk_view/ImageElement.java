// Stand-in for the ad layout engine's ImageElement (the engine is not rebuilt): a plain element.
package com.zk.adengine.lk_view;

import org.xmlpull.v1.XmlPullParser;

import app.sdk.engine.core.LayoutHost;
import app.sdk.engine.core.element.ViewElement;

public class ImageElement extends ViewElement {
    public ImageElement(LayoutHost host) {
        super(host);
    }

    public boolean parseImage(XmlPullParser parser, String tag) {
        return skipTo(parser, tag);
    }
}
