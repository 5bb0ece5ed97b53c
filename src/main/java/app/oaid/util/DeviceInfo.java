/*
 * Reads the IMEI through TelephonyManager and turns both a null id and any exception, such as a
 * missing permission, into an empty string.
 */
package app.oaid.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import app.init.AppStarter;

public class DeviceInfo {

    /**
     * The IMEI, or "" where the system gives none.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            TelephonyManager manager = (TelephonyManager) AppStarter.application.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
