package com.anythink.core.api;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: a download confirmation.
 */
public class ATNetworkConfirmInfo {
}
