/*
 * Process-wide singleton that reports whether READ_PHONE_STATE is granted, checking again on every
 * call.
 */
package app.user;

import android.Manifest;
import android.content.pm.PackageManager;

import app.init.AppStarter;

/**
 * Whether this app may read the phone state (the IMEI is sent only then).
 */
public class UserSession {
    public static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission() {
        // Reads through AppStarter.application, so that must be set before the first call.
        return AppStarter.application.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
