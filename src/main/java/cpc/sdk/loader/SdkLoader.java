/*
 * Sets up and starts a dynamically loaded ad SDK. A static block writes the SDK and library
 * version strings into shared static fields before any method runs. init builds a config from a
 * Context and hands it to SdkInitializer, together with a descriptor. The descriptor reports the
 * vendor and versions, reads the loaded library's version by reflection, and maps each local
 * interface or class to the name of its remote implementation class. isReady is true only once the
 * volatile classLoader is non-null and initialized is true; this class reads both but never
 * assigns them.
 */
package cpc.sdk.loader;

import android.content.Context;

import com.qumeng.advlib.common.d;
import com.qumeng.advlib.core.IADBrowser;
import com.qumeng.advlib.core.IInciteAd;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core._factory;
import com.qumeng.advlib.core.b;
import com.qumeng.advlib.ui.banner.Banner;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import cpc.sdk.loader.crypto.SdkDescriptor;
import cpc.sdk.loader.crypto.SdkInitializer;

public class SdkLoader {

    public static final String VENDOR = "qumeng";

    public static final String SDK_VERSION = "14.427";
    public static final String LIB_VERSION = "3.461";

    public static String remoteVersion;

    public static volatile ClassLoader classLoader = null;
    public static volatile boolean initialized;

    public static AtomicInteger initCounter = new AtomicInteger(0);

    static {
        // This runs once when the class loads, so these fields already hold the versions before
        // initSdk or getAisdkVersion can execute.
        d.c = SDK_VERSION;
        d.d_3 = LIB_VERSION;
    }

    public static ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * Never returns null: if the lookup throws, or the static field is missing or not a String,
     * the result stays empty and any Throwable is printed and swallowed.
     */
    public static String getAisdkVersion() {

        // Read the version field of the loaded bootstrap class via reflection
        String aisdk_version = "";
        try {
            Class __bootstrap__ = com.qumeng.advlib.common.b.c().b(b.class);
            Field f = __bootstrap__.getDeclaredField("aisdk_lib_version");
            // setAccessible allows a non-public field to be read. Passing null to get works only
            // for a static field; otherwise it throws into the catch below.
            f.setAccessible(true);
            Object obj = f.get(null);
            if (obj instanceof String) {
                aisdk_version = (String) obj;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return aisdk_version;
    }


    // Check Ready
    public static boolean isReady() {
        return classLoader != null && initialized;
    }

    public static boolean init(Context context) {
        QMConfig config = new QMConfig.Builder().build(context);
        return initSdk(config);
    }

    /**
     * Initializes the SDK core with the given config and the mapping of
     * local interfaces to their remote implementation classes.
     */
    public static boolean initSdk(QMConfig config) {

        return SdkInitializer.init(config, new SdkDescriptor() {

            @Override
            public String getVendor() {
                return VENDOR;
            }

            @Override
            public String getSdkVersion() {
                return SDK_VERSION;
            }

            @Override
            public String getLibVersion() {
                return LIB_VERSION;
            }

            @Override
            public String getLoadedLibVersion() {
                return SdkLoader.getAisdkVersion();
            }

            @Override
            public Map<Class, String> getClassMapping() {
                // LinkedHashMap keeps insertion order, so anything iterating this mapping sees
                // _factory first and b last.
                Map<Class, String> map = new LinkedHashMap<>();
                map.put(_factory.class, "com.qumeng.advlib.__remote__.core.ICliFactory");
                map.put(Banner.class, "com.qumeng.advlib.__remote__.ui.banner._imp_adbanner");
                map.put(IADBrowser.class, "com.qumeng.advlib.__remote__.ui.front._imp_adbrowser");
                map.put(IInciteAd.class, "com.qumeng.advlib.__remote__.ui.front._imp_inciteadactivity");
                map.put(IMultiAdRequest.class, "com.qumeng.advlib.__remote__.core.MultiAdRequest");
                map.put(IMultiAdObject.class, "com.qumeng.advlib.__remote__.core.MultiAdObject");
                map.put(b.class, "com.qumeng.advlib.__remote__.__bootstrap__.LibInit");
                return map;
            }
        });
    }


}
