/*
 * Keeps one instance per placement id in a static concurrent map and forwards that placement's
 * calls to d, which is built once per instance from the placement id and the string "2". Callers
 * get instances through the static factory and discard them with the static remove. Each load
 * builds a fresh w request carrying the callback, network type, copied extras and bid floor. The
 * view method returns the adapter's own banner view, or, for mixed-native adapters, builds a view
 * whose show, close, click, deeplink and download-confirm callbacks are forwarded to a b listener.
 */
package com.anythink.banner.a;

import android.content.Context;
import android.view.View;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.basead.adx.api.ATAdxBidFloorInfo;
import com.anythink.core.common.f_2;
import com.anythink.core.common.g.w;
import com.anythink.core.common.k.e.a_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a {

    public static final String a = "Banner" + a.class.getSimpleName();

    /**
     * Concurrent so that the unlocked first lookup in the factory can run while another thread
     * puts under the class lock. The map rejects null keys, so a null placement id throws
     * NullPointerException in both the factory and remove.
     */
    public static final Map<String, a> e = new ConcurrentHashMap<>(3);

    public final Context b_4;
    public final String c;
    public final f_2 d;


    public a(Context context, String placementId) {
        // Stores the application context so that a cached instance does not hold an Activity; the
        // instance lives until it is removed from the map.
        b_4 = context.getApplicationContext();
        this.c = placementId;
        d = f_2.a(context, placementId, "2");
    }

    /**
     * The second lookup under the lock covers another thread creating the instance between the
     * first miss and taking the lock. Without it, both threads could build an instance and the
     * later put would replace the first.
     */
    public static a a(Context context, String placementId) {
        a sInstance = e.get(placementId);
        if (sInstance == null) {
            synchronized (a.class) {
                sInstance = e.get(placementId);
                if (sInstance == null) {
                    sInstance = new a(context, placementId);
                    e.put(placementId, sInstance);
                }
            }
        }

        return sInstance;
    }

    public static void a(String placementId) {
        e.remove(placementId);
    }


    public final com.anythink.core.common.g.b b(Context context, Map<String, Object> serverExtra) {
        return d.a(context, false, true, serverExtra);
    }

    public final void a(Context context, int networkType, com.anythink.core.common.c.a listener, com.anythink.core.common.c.b requestCallback, Map<String, Object> serverExtra, ATAdxBidFloorInfo bidFloorInfo) {

        w fillStrategy = new w();
        fillStrategy.c = requestCallback;
        fillStrategy.a(context);
        fillStrategy.b = networkType;
        // Copied into a new HashMap so that later changes to the caller's map do not reach this
        // request. Null extras skip the assignment, and a failing copy is ignored so the load
        // still goes ahead.
        if (serverExtra != null) {
            try {
                fillStrategy.e = new HashMap<>(serverExtra);
            } catch (Throwable ignored) {
            }
        }
        fillStrategy.j = bidFloorInfo;

        // Uses the stored application context rather than the context argument, which only reached
        // fillStrategy.a.
        d.b(b_4, "2", c, fillStrategy, listener);
    }

    public final List<ATAdInfo> a(Context context) {
        return d.b(context);
    }

    public final ATAdStatusInfo a(Context context, Map<String, Object> serverExtra) {
        return d.a(context, serverExtra);
    }


    public final void a(com.anythink.core.common.g.b bidInfo) {
        d.a(bidInfo);
    }

    public final boolean a() {
        return d.g();
    }


    /**
     * Returns null when either argument is null. On the mixed-native path it also returns null
     * when bidInfo.e() is null or when the built view is not a com.anythink.core.common.k.c.a.b.
     */
    public final View a(Context context, com.anythink.core.common.g.b bidInfo, CustomBannerAdapter adapter, b listener, ATNativeAdCustomRender render) {
        if (adapter != null && bidInfo != null) {
            if (!adapter.isMixNative()) {
                adapter.setAdEventListener(listener);
                return adapter.getBannerView();
            } else if (bidInfo.e() == null) {
                return null;
            } else {
                // Final copy for the anonymous callback; each callback method checks it for null,
                // so a null listener turns the events into no-ops.
                final b listenerRef = listener;
                com.anythink.core.common.k.c.a.a tempAdView = com.anythink.basead.mixad.b.b.a(
                        adapter, (new com.anythink.core.common.k.d.a.a_2())
                                .a(context)
                                .a(adapter.getTrackingInfo())
                                .a(bidInfo.e())
                                .a(render)
                                .a(new a_2(bidInfo) {
                                    @Override
                                    public final void a() {
                                        if (listenerRef != null) {
                                            listenerRef.onBannerAdShow();
                                        }

                                    }

                                    @Override
                                    public final void b() {
                                        if (listenerRef != null) {
                                            listenerRef.onBannerAdClose();
                                        }

                                    }

                                    @Override
                                    public final void a(View view) {
                                        // Superclass handling runs before the listener is told of
                                        // the click.
                                        super.a(view);
                                        if (listenerRef != null) {
                                            listenerRef.onBannerAdClicked();
                                        }

                                    }

                                    @Override
                                    public final void a(boolean isSuccess) {
                                        if (listenerRef != null) {
                                            listenerRef.onDeeplinkCallback(isSuccess);
                                        }

                                    }

                                    @Override
                                    public final void a(Context context, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                                        if (listenerRef != null) {
                                            listenerRef.onDownloadConfirm(context, atNetworkConfirmInfo);
                                        }

                                    }
                                })
                                .a()
                );
                return tempAdView instanceof com.anythink.core.common.k.c.a.b ? ((com.anythink.core.common.k.c.a.b) tempAdView).a() : null;
            }
        } else {
            return null;
        }
    }

}
