// Stand-in for the ad layout engine's element (the engine is not rebuilt): a plain element that
// keeps its state and reads past its own tag.
package app.sdk.engine.core.element;

import org.xmlpull.v1.XmlPullParser;

import app.sdk.engine.core.LayoutHost;
import app.sdk.engine.group.LayoutElement;

public class ViewElement {
    public final LayoutHost host;
    public LayoutElement parentGroup;
    public float active;
    public float visibility;
    public boolean running;

    public ViewElement(LayoutHost host) {
        this.host = host;
    }

    /** Reads up to the end of the element's tag; false when the document ends first. */
    public static boolean skipTo(XmlPullParser parser, String tag) {
        try {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.END_TAG && tag.equals(parser.getName())) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public void setParentGroup(LayoutElement group) {
        parentGroup = group;
        group.children.add(this);
    }

    public void start() {
        running = true;
    }

    public void finish() {
        running = false;
    }

    public void finishImmediately() {
        running = false;
    }

    public void setActive(float active) {
        this.active = active;
    }

    public void setVisibility(float visibility) {
        this.visibility = visibility;
    }

    public void onTouch(float x, float y) {
    }
}
