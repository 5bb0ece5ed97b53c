/*
 * False for a null or empty id and true for anything else, even a string of spaces.
 */
package renbezo.core.core.util;

import android.text.TextUtils;

public class AdSignUtils {
    /** A placement can be loaded once the config gave it a luck id. */
    public static boolean isValidId(String luckId) {
        return !TextUtils.isEmpty(luckId);
    }
}
