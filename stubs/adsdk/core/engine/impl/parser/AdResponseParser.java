// Stand-in for the DSP ad SDK's response parser (the SDK is not rebuilt): "ads" are direct ads,
// "mediation" third-party slots, each with its price and trackers.
package adsdk.core.engine.impl.parser;

import android.util.Pair;

import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.internal.d1.i;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AdResponseParser {
    public static Pair<List<d>, List<i>> parse(String body, String appId, String posId, String adType) {
        List<d> ads = new ArrayList<>();
        List<i> mediation = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(body);
            JSONArray array = json.optJSONArray("ads");
            for (int n = 0; array != null && n < array.length(); n++) {
                ads.add(fill(new d(), array.getJSONObject(n), appId, posId, adType));
            }
            array = json.optJSONArray("mediation");
            for (int n = 0; array != null && n < array.length(); n++) {
                JSONObject item = array.getJSONObject(n);
                i entry = fill(new i(), item, appId, posId, adType);
                entry.v = item.optString("slot_id");
                entry.w = item.optBoolean("bidding");
                mediation.add(entry);
            }
        } catch (Exception ignored) {
        }
        return new Pair<>(ads, mediation);
    }

    public static <T extends d> T fill(T ad, JSONObject item, String appId, String posId, String adType) throws Exception {
        ad.appId = appId;
        ad.posId = posId;
        ad.adType = adType;
        ad.q = item.optInt("price");
        if (ad instanceof i) {
            ((i) ad).x = ad.q;
        }
        ad.o = strings(item.optJSONArray("imp_urls"));
        ad.p = strings(item.optJSONArray("click_urls"));
        ad.action.url = item.optString("url");
        return ad;
    }

    public static String[] strings(JSONArray array) throws Exception {
        String[] out = new String[array == null ? 0 : array.length()];
        for (int n = 0; n < out.length; n++) {
            out[n] = array.getString(n);
        }
        return out;
    }
}
