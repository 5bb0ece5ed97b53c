// Stand-in for the ad layout engine's TextElement (the engine is not rebuilt): a plain element.
package com.zk.adengine.lk_view;

import org.xmlpull.v1.XmlPullParser;

import app.sdk.engine.core.LayoutHost;
import app.sdk.engine.core.element.ViewElement;

public class TextElement extends ViewElement {
    public TextElement(LayoutHost host) {
        super(host);
    }

    public boolean parseContent(XmlPullParser parser, String tag) {
        return skipTo(parser, tag);
    }
}
