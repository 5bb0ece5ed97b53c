// Stand-in for the Qumeng ad SDK loader's start (the SDK is not rebuilt): no remote library is
// fetched; the SDK's classes stay those of the app.
package cpc.sdk.loader.crypto;

import com.qumeng.advlib.core.QMConfig;

import cpc.sdk.loader.SdkLoader;

public final class SdkInitializer {
    public static SdkDescriptor descriptor;

    public static boolean init(QMConfig config, SdkDescriptor sdk) {
        descriptor = sdk;
        SdkLoader.classLoader = SdkInitializer.class.getClassLoader();
        SdkLoader.initialized = true;
        SdkLoader.initCounter.incrementAndGet();
        return true;
    }
}
