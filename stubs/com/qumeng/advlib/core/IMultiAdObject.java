// Stand-in for the Qumeng ad SDK's loaded ad (the SDK is not rebuilt).
package com.qumeng.advlib.core;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

public interface IMultiAdObject {
    int getECPM();

    Map<String, Object> getExtraInfo();

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);

    void showSplashView(ViewGroup container, SplashEventListener listener);

    interface SplashEventListener {
        void onObShow();

        void onObClicked();

        void onObSkip();

        void onObTimeOver();
    }
}
