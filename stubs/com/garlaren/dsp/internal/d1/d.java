// Stand-in for the DSP ad SDK's ad data (the SDK is not rebuilt): q price, o impression trackers,
// p click trackers, r settings.
package com.garlaren.dsp.internal.d1;

import com.garlaren.dsp.internal.data.ShakeConfig;

import java.util.HashMap;
import java.util.Map;

public class d {
    public String appId;
    public String posId;
    public String adType;
    public int q;
    public String[] o;
    public String[] p;
    public c r = new c();
    public ShakeConfig shakeConfig = new ShakeConfig();
    public Action action = new Action();

    /** The parameters every report about this ad carries; a fresh map each call. */
    public Map<String, Object> b() {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        params.put("ad_id", posId);
        params.put("ad_type", adType);
        return params;
    }

    public static class Action {
        public String url;
        public int type;
    }
}
