// Stand-in for the ad layout engine's group (the engine is not rebuilt): its children are read by a
// layout parser of their own.
package app.sdk.engine.group;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import app.sdk.engine.core.LayoutHost;
import app.sdk.engine.core.element.ViewElement;
import app.sdk.engine.layout.LayoutParser;

public class LayoutElement extends ViewElement {
    public final List<ViewElement> children = new ArrayList<>();

    public LayoutElement(LayoutHost host) {
        super(host);
    }

    public boolean parseGroup(XmlPullParser parser, String tag) {
        LayoutParser inner = new LayoutParser(host);
        inner.setParentGroup(this);
        return inner.parseUntilEnd(parser, tag);
    }

    public void attachToParent(LayoutElement parent) {
        setParentGroup(parent);
    }
}
