// Stand-in for the Octopus SDK's reward video listener (the SDK is not rebuilt).
package com.octopus.group;

public interface RewardedVideoAdListener {
    void onAdLoaded();

    void onAdFailed(int code);

    void onAdShow();

    void onAdClicked();

    void onAdReward();

    void onAdClosed();
}
