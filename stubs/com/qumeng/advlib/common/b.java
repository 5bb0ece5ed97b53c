// Stand-in for the Qumeng ad SDK's class registry (the SDK is not rebuilt): a local type's remote
// implementation, by the name the loader's mapping gives.
package com.qumeng.advlib.common;

import cpc.sdk.loader.crypto.SdkInitializer;

public final class b {
    public static final b INSTANCE = new b();

    public static b c() {
        return INSTANCE;
    }

    public Class b(Class local) throws ClassNotFoundException {
        return Class.forName(SdkInitializer.descriptor.getClassMapping().get(local));
    }
}
