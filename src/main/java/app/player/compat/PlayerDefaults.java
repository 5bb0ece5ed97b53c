package app.player.compat;

import com.anythink.basead.exoplayer.j.h;
import com.anythink.basead.exoplayer.j.s;

/**
 * Default implementation for s.b, delegating to its b() method.
 */
public final class PlayerDefaults {
    /**
     * Returns whatever the factory's b() produces; no caching or null check here.
     */
    public static h getDataSource(s.b factory) {
        return factory.b();
    }
}
