package com.windmill.sdk.splash;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: a splash's small follow-up view.
 */
public interface IWMSplashEyeAd {
}
