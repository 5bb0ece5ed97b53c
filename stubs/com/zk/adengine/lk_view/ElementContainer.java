// Stand-in for the ad layout engine's element container (the engine is not rebuilt).
package com.zk.adengine.lk_view;

import java.util.ArrayList;
import java.util.List;

import app.sdk.engine.core.element.ViewElement;

public class ElementContainer {
    public final List<ViewElement> elements = new ArrayList<>();

    public void addElement(ViewElement element) {
        elements.add(element);
    }
}
