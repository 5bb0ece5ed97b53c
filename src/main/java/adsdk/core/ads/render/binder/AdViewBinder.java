/*
 * Fills a WindMill native ad into the layout named by getLayoutId: renderAdView takes the view
 * built from that layout, copies the ad's title, description and call-to-action text into three
 * TextViews, then registers those views with the ad for clicks.
 */
package adsdk.core.ads.render.binder;

import android.view.View;
import android.widget.TextView;

import com.lorretec.provider.R;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a self-rendered WindMill native ad: its title, description and action text, all of them
 * clickable.
 */
public class AdViewBinder implements WMNativeAdRender<WMNativeAdData> {

    @Override
    public int getLayoutId() {
        return R.layout.ad_native_render;
    }

    @Override
    public void renderAdView(View view, WMNativeAdData ad) {
        // The layout must hold all three ids; a missing one gives null here and the setText below
        // throws a NullPointerException.
        TextView title = view.findViewById(R.id.tv_ad_title);
        TextView desc = view.findViewById(R.id.tv_ad_desc);
        TextView cta = view.findViewById(R.id.tv_ad_cta);
        title.setText(ad.getTitle());
        desc.setText(ad.getDesc());
        cta.setText(ad.getCTAText());
        List<View> clickViews = new ArrayList<>();
        clickViews.add(title);
        clickViews.add(desc);
        clickViews.add(cta);
        // Only the three text views go in the click list; the root view is passed separately but
        // is not itself listed as clickable.
        ad.bindViewForInteraction(view.getContext(), view, clickViews, null, null);
    }
}
