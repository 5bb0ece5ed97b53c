package app.init;

import android.app.Application;

/**
 * The application the plate code reads its context from; set by PlateHelper.initSdk.
 */
public class AppStarter {
    public static Application application;
}
