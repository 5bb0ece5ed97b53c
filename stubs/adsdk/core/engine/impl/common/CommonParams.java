// Stand-in for the DSP ad SDK's common request parameters (the SDK is not rebuilt): the device's.
package adsdk.core.engine.impl.common;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class CommonParams {
    public static final CommonParams INSTANCE = new CommonParams();

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("os", "android");
        params.put("osv", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("ts", System.currentTimeMillis());
        return params;
    }
}
