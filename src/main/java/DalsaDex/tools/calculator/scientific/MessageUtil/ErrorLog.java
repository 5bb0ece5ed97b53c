/*
 * Sends a message to the Android error log under the tag Calculator.
 */
package DalsaDex.tools.calculator.scientific.MessageUtil;

import android.util.Log;

public class ErrorLog {
    public static void log(String message) {
        Log.e("Calculator", message);
    }
}
