/*
 * Calls the ad network adapters the way the mediation SDK would: init through GromoreInitAdapter
 * with an extras map and a MediationInitCallback, a splash load through QMATSplashAdapter with its
 * listener, and an AdSlotConfig built from extras. The TTAdSdk and AiClkAdManager classes used
 * here expose what they were called with as fields, and the assertions read those fields. Static
 * state such as the adapter singleton and the init count lasts for the whole JVM, so setUp resets
 * it before every test.
 */
package com.rh.calculator.dmijk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.network.qumeng.QMATSplashAdapter;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.gromore.AdSlotConfig;
import ads.gromore.GromoreInitAdapter;
import ads.gromore.GromoreUtil;

/** The TopOn custom network adapters, called as TopOn calls them. */
@RunWith(RobolectricTestRunner.class)
public class TopOnAdapterTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance build a new adapter, so an earlier test's init
        // does not count.
        GromoreInitAdapter.instance = null;
        GromoreUtil.pluginUpdateChecked = false;
        TTAdSdk.config = null;
        TTAdSdk.initCount = 0;
        TTAdSdk.ready = false;
    }

    /**
     * Arguments alternate key and value. An odd count throws on the missing value, and a repeated
     * key keeps its last value.
     */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static List<String> init(Application app, Map<String, Object> extras) throws InterruptedException {
        // The list is synchronized because the callback may come from a different thread than the
        // one that asserts.
        final List<String> results = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
        GromoreInitAdapter.getInstance().initSDK(app, extras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                results.add("ok");
                done.countDown();
            }

            @Override
            public void onFail(String message) {
                results.add(message);
                done.countDown();
            }
        });
        // Idling first lets callbacks posted to the main looper run; the latch then waits up to 5
        // s for an answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return results;
    }

    @Test
    public void gromoreInitStartsCsjOnceWithTheAppIdAndName() throws Exception {
        File plugins = new File(app.getFilesDir(), "pangle_p/com.byted.pangle.m");
        // Two plugin version folders are created so that the install flag can be checked for each
        // of them.
        new File(plugins, "version-6105").mkdirs();
        new File(plugins, "version-6000").mkdirs();

        assertEquals(Arrays.asList("ok"), init(app, map("app_id", "5001")));
        assertEquals("5001", TTAdSdk.config.appId);
        assertEquals(app.getString(R.string.app_name), TTAdSdk.config.appName);
        // A second init with the same id answers ok again, yet initCount stays 1, so the SDK is
        // started only once.
        assertEquals(Arrays.asList("ok"), init(app, map("app_id", "5001")));
        assertEquals(1, TTAdSdk.initCount);

        // Only the plugin of the running SDK version counts as installed.
        SharedPreferences flags = app.getSharedPreferences("pangle_meta_data_sp", 0);
        assertTrue(flags.getBoolean("INSTALLED_com.byted.pangle.m-6105", false));
        assertFalse(flags.getBoolean("INSTALLED_com.byted.pangle.m-6000", true));
    }

    @Test
    public void gromoreInitReportsAFailedStartAsCodeAndMessage() throws Exception {
        // With no app_id, the failure reaches the callback as its code and message joined by " |
        // ".
        assertEquals(Arrays.asList("4000 | app id is empty"), init(app, map()));
        assertFalse(TTAdSdk.isSdkReady());
    }

    @Test
    public void qumengSplashAsksForTheSlotAndReportsNoFill() {
        final List<String> events = new ArrayList<>();
        QMATSplashAdapter adapter = new QMATSplashAdapter();
        // The listener field is set directly, as the mediation SDK would set it before loading.
        adapter.mLoadListener = new ATCustomLoadListener() {
            @Override
            public void onAdCacheLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdLoadError(String code, String message) {
                events.add(message);
            }
        };
        // The server extras carry the slot and the countdown, and the local extras carry the user
        // id. The countdown arrives as the string "3" and is read as an int.
        adapter.loadCustomNetworkAd(app, map("adslot_id", "qm-7", "countdown", "3"), map("user_id", "u1"));
        shadowOf(Looper.getMainLooper()).idle();

        List<AdRequestParam> requests = AiClkAdManager.getInstance().requests;
        // The last recorded request is the one that this load made.
        AdRequestParam request = requests.get(requests.size() - 1);
        assertEquals("qm-7", request.adslotID);
        assertEquals(6, request.adType);
        assertEquals(3, request.extraBundle.getInt("countdown_time"));
        assertEquals("u1", request.extraBundle.getString("user_id"));
        assertEquals(Arrays.asList("no fill"), events);
        assertFalse(adapter.isAdReady());

        // Empty extras are refused with no looper idling, so this error is reported on the calling
        // thread before any request is made.
        adapter.loadCustomNetworkAd(app, map(), map());
        assertEquals(Arrays.asList("no fill", "slot_id is empty!"), events);
    }

    @Test
    public void slotConfigReadsTheExtrasItIsWrittenFor() {
        // The values arrive in mixed types, as extras can: numbers as strings, a fractional string
        // width and an Integer height.
        Map<String, Object> extras = map(
                "slot_info", "{\"common\":{\"unit_type\":\"3\",\"size\":\"300x250\"}}",
                "gm_currency", ATAdConst.CURRENCY.USD,
                "reward_name", "coin", "reward_amount", "20", "user_id", "u9",
                "key_width", "300.7", "tt_image_height", 120);
        AdSlotConfig config = new AdSlotConfig(app, extras);
        // unit_type and size are read from the common block of the slot_info JSON.
        assertEquals("3", config.unitType);
        assertEquals("300x250", config.adSize);
        assertEquals(ATAdConst.CURRENCY.USD, config.currency);

        config.parseRewardInfo(extras);
        assertEquals("coin", config.rewardName);
        assertEquals(20, config.rewardAmount);
        assertEquals("u9", config.userId);
        // The width "300.7" becomes 300, so the fraction is dropped, not rounded.
        assertEquals(300, config.width);
        assertEquals(120, config.height);

        // With no size in the map, applyAdSize falls back to the 300x250 from slot_info, converted
        // from dp to pixels.
        config.applyAdSize(map());
        assertEquals(AdSlotConfig.dpToPx(app, 300), config.width);
        assertEquals(AdSlotConfig.dpToPx(app, 250), config.height);
    }
}
