// Stand-in for the DSP ad SDK's device identity (the SDK is not rebuilt): one id per process, and
// whether the WeChat open SDK is present.
package ads.network.sdk.impl.core;

import java.util.UUID;

public final class AdPreloader {
    public static final AdPreloader INSTANCE = new AdPreloader();
    public final String uuid = UUID.randomUUID().toString();

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    public String getUuid() {
        return uuid;
    }

    public int getWxOpenSdkStatus() {
        try {
            Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            return 1;
        } catch (Throwable absent) {
            return 0;
        }
    }
}
