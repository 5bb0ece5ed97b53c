// Stand-in for the ad layout engine's host (the engine is not rebuilt): holds the top elements.
package app.sdk.engine.core;

import com.zk.adengine.lk_view.ElementContainer;

public class LayoutHost {
    public final ElementContainer container = new ElementContainer();
}
