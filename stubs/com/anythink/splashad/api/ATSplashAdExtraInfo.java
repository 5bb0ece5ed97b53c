package com.anythink.splashad.api;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: extra data of a closed splash.
 */
public class ATSplashAdExtraInfo {
}
