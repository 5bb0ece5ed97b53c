/*
 * Reschedules automatic refresh for a banner view held by weak reference. b() needs a placement id
 * set through a(String). It cancels any scheduled c, and when the placement's af() is 1 it picks
 * an interval and creates a new c with that interval and the runnable e. When e runs, it clears f
 * and calls the view's timeUpRefreshView, or cancels scheduling once the view is gone.
 */
package com.anythink.banner.b;

import android.text.TextUtils;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.common.c.q;
import com.anythink.core.common.g.ax;
import com.anythink.core.common.q.c;
import com.anythink.core.d.i;
import com.anythink.core.d.k;

import java.lang.ref.WeakReference;

public class a {

    public c c;
    public CustomBannerAdapter d;

    public String a_4;
    public boolean f = false;

    /**
     * Weak so the refresher does not keep a discarded banner view alive.
     */
    public WeakReference<com.anythink.banner.a.c> b;
    public Runnable e;

    public a(com.anythink.banner.a.c aTBannerView) {

        b = new WeakReference<com.anythink.banner.a.c>(aTBannerView);
        e = new Runnable() {
            @Override
            public final void run() {
                a.a(a.this);
                a.b(a.this);
            }
        };
    }

    public static boolean a(a refresher) {
        refresher.f = false;
        return false;
    }

    private void d() {
        com.anythink.banner.a.c aTBannerView = b != null ? b.get() : null;
        if (aTBannerView != null) {
            aTBannerView.timeUpRefreshView();
        } else {
            c();
        }
    }

    /**
     * An empty id returns before anything is cancelled, leaving any current c in place; otherwise
     * the old c is cancelled even if refresh is now off.
     */
    public final synchronized void b() {
        if (TextUtils.isEmpty(a_4)) {
            return;
        }
        i placementModel = k.a(q.a().f()).a(a_4);
        if (c != null) {
            c();
        }
        if (placementModel == null || placementModel.af() != 1) {
            return;
        }

        f = true;

        long alarm = 0;
        ax unitGroupInfo;
        if (placementModel.c() == 2 && d != null && (unitGroupInfo = d.getUnitGroupInfo()) != null) {
            //Priority to use Unit intervals
            alarm = unitGroupInfo.at();
        }
        // A group interval from at() is tried only when the placement's c() is 2. A value of 0 or
        // less falls back to ag(), and the result is raised to at least 2000, so 1500 becomes 2000
        // while 30000 stays.
        if (alarm <= 0) {
            alarm = placementModel.ag();
        }
        //limit
        alarm = alarm <= 2000 ? 2000 : alarm;

        c = new c(alarm, e, (byte) 0);
        c.a();
    }

    /**
     * With nothing scheduled this only clears the field; f is not reset here.
     */
    public final synchronized void c() {
        if (c != null) {
            c.c();
        }
        c = null;
    }

    public final void a(String s) {
        a_4 = s;
    }

    public final boolean a() {
        return f;
    }

    public final void a(CustomBannerAdapter customAdapter) {
        d = customAdapter;
    }

    public static void b(a refresher) {
        com.anythink.banner.a.c aTBannerView = refresher.b != null ? refresher.b.get() : null;
        if (aTBannerView != null) {
            aTBannerView.timeUpRefreshView();
        } else {
            refresher.c();
        }
    }
}
