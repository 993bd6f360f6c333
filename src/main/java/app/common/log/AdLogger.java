/*
 * Writes ad messages to the debug log under the tag AdLogger; a null message prints as "null".
 */
package app.common.log;

import android.util.Log;

public class AdLogger {
    public static void log(String message) {
        Log.d("AdLogger", String.valueOf(message));
    }
}
