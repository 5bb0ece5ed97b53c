/*
 * Static device facts: model and maker from Build, a fixed MAC text, and a device id that stays
 * the same across runs.
 */
package com.lorretec.utils;

import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/** Device facts the plate SDK reports. */
public class PlateDeviceUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** Apps cannot read the MAC address since Android 6, which answers 02:00:00:00:00:00. */
    public static String getMacAddress() {
        return "02:00:00:00:00:00";
    }

    /** The Android id, or else a random id kept in the store, so the id stays the same. */
    public static String getUniqueDeviceId() {
        // Needs PlateContextUtils.setContext first; a null or empty ANDROID_ID falls through to
        // the stored id.
        String id = Settings.Secure.getString(PlateContextUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (PlateStringUtils.isNotEmpty(id)) return id;
        id = PlateMmkvUtils.getString("unique_device_id");
        if (PlateStringUtils.isEmpty(id)) {
            // With no ANDROID_ID and nothing stored, a random UUID without dashes (32 hex digits)
            // is made and stored, then reused on later calls.
            id = UUID.randomUUID().toString().replace("-", "");
            PlateMmkvUtils.set("unique_device_id", id);
        }
        return id;
    }
}
