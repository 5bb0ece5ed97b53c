// Stand-in for the DSP ad SDK's privacy settings (the SDK is not rebuilt): both recommendations on
// until the host turns them off.
package adsdk.core.engine.impl.env;

public final class AdEnv {
    public static final AdEnv CONFIG = new AdEnv();
    public boolean personalRecommend = true;
    public boolean programmaticRecommend = true;

    public static AdEnv getConfig() {
        return CONFIG;
    }

    public boolean getPersonalRecommend() {
        return personalRecommend;
    }

    public boolean getProgrammaticRecommend() {
        return programmaticRecommend;
    }
}
