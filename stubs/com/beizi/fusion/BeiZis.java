package com.beizi.fusion;

import android.content.Context;

/**
 * Stand-in for the Beizi ad SDK: starting it always succeeds.
 */
public class BeiZis {
    public static void init(Context context, String appId) {
    }
}
