// Stand-in for NewbieGuide's Controller: puts each guide page over the activity's content.
package com.app.hubert.guide.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/**
 * Shows each page as a flat dimmed layer over the decor view and moves on when tapped; unlike
 * NewbieGuide, this stub cuts no highlight holes around target views.
 */
public class Controller {
    private final Builder builder;
    private FrameLayout overlay;
    private int current;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void showPage(int index) {
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        boolean first = overlay == null;
        if (first) {
            overlay = new FrameLayout(builder.activity);
            overlay.setBackgroundColor(0xB3000000);
            overlay.setClickable(true);
            decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        current = index;
        GuidePage page = builder.pages.get(index);
        overlay.removeAllViews();
        View view = LayoutInflater.from(builder.activity).inflate(page.layoutRes, overlay, false);
        overlay.addView(view);
        overlay.setOnClickListener(page.everywhereCancelable ? v -> next() : null);
        for (int id : page.clickToDismissIds) {
            View target = view.findViewById(id);
            if (target != null) target.setOnClickListener(v -> next());
        }
        if (page.onLayoutInflatedListener != null) page.onLayoutInflatedListener.onLayoutInflated(view, this);
        if (first && builder.guideListener != null) builder.guideListener.onShowed(this);
        if (builder.pageListener != null) builder.pageListener.onPageChanged(index);
    }

    private void next() {
        if (current + 1 < builder.pages.size()) showPage(current + 1);
        else remove();
    }

    public void remove() {
        if (overlay == null) return;
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (builder.guideListener != null) builder.guideListener.onRemoved(this);
    }
}
