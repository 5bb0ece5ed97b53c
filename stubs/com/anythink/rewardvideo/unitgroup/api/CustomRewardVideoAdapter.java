// Stand-in for the TopOn (AnyThink) ad SDK's custom reward video adapter base (the SDK is not rebuilt).
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomRewardVideoAdapter extends ATBaseAdAdapter {
    public CustomRewardedVideoEventListener mImpressionListener;

    public abstract void show(Activity activity);

    public interface CustomRewardedVideoEventListener {
        void onRewardedVideoAdPlayStart();

        void onRewardedVideoAdPlayEnd();

        void onRewardedVideoAdPlayFailed(String code, String message);

        void onRewardedVideoAdClosed();

        void onRewardedVideoAdPlayClicked();

        void onReward();
    }
}
