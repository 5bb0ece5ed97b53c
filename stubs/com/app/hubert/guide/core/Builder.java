// Stand-in for NewbieGuide's Builder: collects the guide pages and shows them.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    final Activity activity;
    final List<GuidePage> pages = new ArrayList<>();
    String label = "";
    boolean alwaysShow;
    OnGuideChangedListener guideListener;
    OnPageChangedListener pageListener;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        guideListener = listener;
        return this;
    }

    public Builder setOnPageChangedListener(OnPageChangedListener listener) {
        pageListener = listener;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    /** Shows the first page over the activity, once per label unless alwaysShow is set. */
    public Controller show() {
        SharedPreferences shown = activity.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
        Controller controller = new Controller(this);
        // With no label set, this stub still shows and records the guide, while the library's show
        // throws instead.
        if (pages.isEmpty() || (!alwaysShow && shown.getBoolean(label, false))) return controller;
        shown.edit().putBoolean(label, true).apply();
        controller.showPage(0);
        return controller;
    }
}
