// Stand-in for the Qumeng ad SDK's start settings (the SDK is not rebuilt).
package com.qumeng.advlib.core;

import android.content.Context;

public class QMConfig {
    public Context context;

    public static class Builder {
        public QMConfig build(Context context) {
            QMConfig config = new QMConfig();
            config.context = context.getApplicationContext();
            return config;
        }
    }
}
