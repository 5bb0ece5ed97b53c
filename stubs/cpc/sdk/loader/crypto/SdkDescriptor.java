// Stand-in for the Qumeng ad SDK loader's description of the SDK (the SDK is not rebuilt).
package cpc.sdk.loader.crypto;

import java.util.Map;

public interface SdkDescriptor {
    String getVendor();

    String getSdkVersion();

    String getLibVersion();

    String getLoadedLibVersion();

    Map<Class, String> getClassMapping();
}
