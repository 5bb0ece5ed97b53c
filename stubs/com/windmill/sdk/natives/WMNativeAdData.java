package com.windmill.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.List;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: one loaded native ad (the stand-in never loads one).
 */
public interface WMNativeAdData {
    boolean isExpressAd();

    void destroy();

    int getInteractionType();

    String getTitle();

    String getDesc();

    String getCTAText();

    void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView);

    void setInteractionListener(NativeAdInteractionListener listener);

    void setDownloadListener(AppDownloadListener listener);

    void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender<WMNativeAdData> render);

    interface NativeAdInteractionListener {
        void onADExposed(AdInfo info);

        void onADClicked(AdInfo info);

        void onADRenderSuccess(AdInfo info, View view, float width, float height);

        void onADError(AdInfo info, WindMillError error);
    }

    interface AppDownloadListener {
        void onIdle();

        void onDownloadActive(long current, long total, String fileName, String appName);

        void onDownloadPaused(long current, long total, String fileName, String appName);

        void onDownloadFailed(long current, long total, String fileName, String appName);

        void onDownloadFinished(long total, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String reason, boolean enforce);

        void onCancel();
    }
}
