package com.windmill.sdk.reward;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: a granted reward.
 */
public class WMRewardInfo {
}
