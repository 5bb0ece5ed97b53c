/*
 * Exercises the DSP ad SDK's banner loader, express view, event reporter and splash loader
 * directly under Robolectric. The static lists on the two EventDispatcher classes collect what was
 * sent, posted and fired. setUp initialises Dsp with app id "app-1" and empties those lists, so
 * each test reads only its own traffic. parse turns a JSON ad array into ad objects for position
 * "pos-1", and deliver hands them to a BannerAdAdapter from a worker thread, then drains the main
 * looper so the listener callback lands. The tests then read the listener, the posted EventRequest
 * objects and the fired tracker URLs.
 */
package com.rh.calculator.dmijk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.garlaren.dsp.Dsp;
import com.garlaren.dsp.ad.DspBannerAd;
import com.garlaren.dsp.ad.DspNativeExpressAd;
import com.garlaren.dsp.ad.DspSplashAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.internal.d1.i;
import com.garlaren.dsp.request.DspBannerAdRequest;
import com.octopus.group.SplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ads.NativeExpressAdImpl;
import ads.core.model.internal.splash.DspSplashLoader;
import ads.network.sdk.impl.dispatch.EventDispatcher;
import ads.network.sdk.impl.events.AdEventReporter;
import ads.network.sdk.impl.request.EventRequest;
import adsdk.core.engine.impl.parser.AdResponseParser;
import app.ad.load.AdPreloader;
import app.ad.load.BannerAdAdapter;

/** The DSP SDK's pieces, called as the SDK calls them. */
@RunWith(RobolectricTestRunner.class)
public class DspAdTest {

    /**
     * This listener keeps the last ads or error message and records whether the ad callback ran on
     * the main looper. deliver and the tests read these fields back.
     */
    static class BannerResult implements DspLoadManager.BannerAdListener {
        List<DspBannerAd> ads;
        String error;
        boolean onMain;

        @Override
        public void onBannerAdLoad(List<DspBannerAd> ads) {
            this.ads = ads;
            // The loopers are compared at call time, so this is true only when the ads were
            // delivered on the main thread.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onLoadError(int code, String message) {
            error = message;
        }
    }

    @Before
    public void setUp() {
        Dsp.init(RuntimeEnvironment.getApplication(), "app-1", false);
        // These are two different EventDispatcher classes. The fully qualified one collects load
        // requests in SENT, and the imported one collects posted events and fired URLs.
        adsdk.core.engine.impl.net.EventDispatcher.SENT.clear();
        EventDispatcher.POSTED.clear();
        EventDispatcher.URLS.clear();
    }

    static List<d> parse(String ads) {
        // The array is wrapped as the "ads" field, and the first element of the parser's result is
        // taken. An array with two prices gives two entries in the same order.
        return AdResponseParser.parse("{\"ads\":" + ads + "}", "app-1", "pos-1", "Banner").first;
    }

    static List<DspBannerAd> deliver(final BannerAdAdapter loader, final List<d> ads, final List<i> mediation)
            throws Exception {
        // handleResult runs on its own thread, so the test can check that the callback still
        // arrives on the main thread.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                loader.handleResult(ads, mediation);
            }
        });
        worker.start();
        // join waits for handleResult, and idle then runs whatever it posted to the main looper.
        // The listener must be a BannerResult, or the cast fails.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        return ((BannerResult) loader.bannerListener).ads;
    }

    @Test
    public void bannerLoaderBuildsRequestAndDeliversConvertedAdsOnMainThread() throws Exception {
        BannerAdAdapter loader = new BannerAdAdapter();
        BannerResult result = new BannerResult();
        DspBannerAdRequest request = new DspBannerAdRequest("pos-1");
        request.userId = "u 1&x";
        // load records its request in SENT before any answer arrives. The user id "u 1&x" must
        // come out form-encoded as "u+1%26x", and with no count set, ad_num is left out.
        loader.load(request, result);

        Map<String, Object> params = adsdk.core.engine.impl.net.EventDispatcher.SENT.get(0).params;
        assertEquals("pos-1", params.get("ad_id"));
        assertEquals("Banner", params.get("ad_type"));
        assertEquals("app-1", params.get("appid"));
        assertEquals("u+1%26x", params.get("user_id"));
        assertFalse(params.containsKey("ad_num"));
        // Draining the looper delivers the outcome of the load, which for this request is the "no
        // ad" error.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no ad", result.error);

        // A mediation entry that no third party answers leaves the direct ads.
        i mediation = new i();
        List<DspBannerAd> ads = deliver(loader, parse("[{\"price\":100},{\"price\":90}]"),
                Collections.singletonList(mediation));
        // Both direct ads come back in input order, the first at 100. The callback ran on the main
        // looper even though handleResult ran on a worker thread.
        assertEquals(2, ads.size());
        assertEquals(100, ads.get(0).getEcpm());
        assertTrue(result.onMain);
    }

    @Test
    public void mediationAnswerWinsOnlyAboveTheDirectPrice() throws Exception {
        final List<DspBannerAd> thirdParty = new ArrayList<>();
        // A one-slot array lets the anonymous subclass read a price that the test changes between
        // deliveries.
        final int[] price = new int[1];
        BannerAdAdapter loader = new BannerAdAdapter() {
            @Override
            public void processFirst(i first, AdPreloader.DisplayUtils<List<DspBannerAd>> callback) {
                callback.onResult(thirdParty, price[0]);
            }
        };
        loader.bannerListener = new BannerResult();
        // The third-party list holds one ad built from a parsed entry with price 300.
        thirdParty.add(new ads.ActionCallback(parse("[{\"price\":300}]").get(0)));
        List<i> mediation = Collections.singletonList(new i());

        price[0] = 300;
        // At 300 the mediation answer beats the direct 100, so the same list object comes back. At
        // 50 it loses, and the direct ad at 100 is delivered.
        assertSame(thirdParty, deliver(loader, parse("[{\"price\":100}]"), mediation));
        price[0] = 50;
        assertEquals(100, deliver(loader, parse("[{\"price\":100}]"), mediation).get(0).getEcpm());
    }

    @Test
    public void expressViewReportsImpressionOnceAndClickWithItsUrl() {
        d ad = parse("[{\"price\":120,\"imp_urls\":[\"https://t.example/imp\"],"
                + "\"click_urls\":[\"https://t.example/clk\"]}]").get(0);
        NativeExpressAdImpl expressAd = new NativeExpressAdImpl(ad);
        final List<String> calls = new ArrayList<>();
        expressAd.setInteractionListener(new DspNativeExpressAd.InteractionListener() {
            @Override
            public void onNativeExpressAdShow() {
                calls.add("show");
            }

            @Override
            public void onNativeExpressAdRenderFail(int code, String message) {
                calls.add("fail");
            }

            @Override
            public void onNativeExpressAdClick() {
                calls.add("click");
            }

            @Override
            public void onNativeExpressAdClose() {
                calls.add("close");
            }
        });
        // A bid of 110 is recorded here, and the click event later reports this 110 as
        // trans_price, not the ad's own 120.
        expressAd.biddingSuccess(110);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is put into a laid-out activity before render is called, and a click follows.
        View view = expressAd.getNativeExpressView(activity);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(view);
        ((com.garlaren.dsp.internal.express.ExpressRenderView) view).render();
        view.performClick();

        // There is one show and then the click. The impression URL is fired before the click URL.
        assertEquals(Arrays.asList("show", "click"), calls);
        assertEquals(Arrays.asList("https://t.example/imp", "https://t.example/clk"), EventDispatcher.URLS);
        // The click is the last event posted, and its params carry the bid price and the position
        // given in parse.
        EventRequest click = EventDispatcher.POSTED.get(EventDispatcher.POSTED.size() - 1);
        assertEquals(AdEventReporter.EVENT_CLICK, click.event);
        assertEquals(110, click.params.get("trans_price"));
        assertEquals("pos-1", click.params.get("ad_id"));
    }

    @Test
    public void reporterPostsEventAndFiresTheAdsTrackers() {
        d ad = parse("[{\"imp_urls\":[\"https://t.example/a\",\"https://t.example/b\"]}]").get(0);
        // Reporting a close posts one EventRequest with the message in its params, and it fires
        // every imp_urls entry in list order.
        AdEventReporter.reportEvent(ad, AdEventReporter.EVENT_CLOSE, "closed");

        EventRequest event = EventDispatcher.POSTED.get(0);
        assertEquals(AdEventReporter.EVENT_CLOSE, event.event);
        assertEquals("closed", event.params.get("message"));
        assertEquals(Arrays.asList("https://t.example/a", "https://t.example/b"), EventDispatcher.URLS);
    }

    @Test
    public void octopusSplashMapsShownAndClickedAndNoFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> results = new ArrayList<>();
        AdPreloader.DisplayUtils<List<DspSplashAd>> callback = new AdPreloader.DisplayUtils<List<DspSplashAd>>() {
            @Override
            public void onResult(List<DspSplashAd> from, int v) {
                results.add(from);
            }
        };
        i request = new i();
        request.v = "slot-9";
        request.x = 70;
        // A real load for slot-9 with no fill calls back once with null after the looper drains,
        // which becomes results[0].
        new DspSplashLoader(request, callback).load();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(results.get(0));

        // The SDK answers a load, then shows the ad and the user taps it.
        DspSplashLoader loader = new DspSplashLoader(request, callback);
        // A second loader is wired by hand: its listener wraps the loader, and its SplashAd is
        // built with that listener and 3500L. This lets the listener's methods be called directly.
        loader.listener = new DspSplashLoader.BeiziSplashLoader(loader);
        loader.splashAd = new SplashAd(activity, "slot-9", loader.listener, 3500L);
        DspSplashLoader.BeiziSplashLoader sdkListener = loader.listener;
        // After this call the callback has run a second time, with a list whose first item is the
        // splash ad.
        sdkListener.ЛИjɛㅼㅼКЗubiㆃo();
        DspSplashAd splash = ((List<DspSplashAd>) results.get(1)).get(0);
        final List<String> calls = new ArrayList<>();
        splash.setInteractionListener(new DspSplashAd.InteractionListener() {
            @Override
            public void onSplashAdShow() {
                calls.add("show");
            }

            @Override
            public void onSplashAdShowError(int code, String message) {
                calls.add("error");
            }

            @Override
            public void onSplashAdDismiss() {
                calls.add("dismiss");
            }
        });
        // After these two calls the app listener has seen only show, since
        // DspSplashAd.InteractionListener has no click method. The click still goes out as the
        // last posted event.
        sdkListener.gdjɛㆅgazㆃ();
        sdkListener.yㆉucㅻㆃ();
        assertEquals(Arrays.asList("show"), calls);
        assertEquals(AdEventReporter.EVENT_CLICK, EventDispatcher.POSTED.get(EventDispatcher.POSTED.size() - 1).event);
        assertEquals(70, EventDispatcher.POSTED.get(0).params.get("trans_price"));
    }
}
