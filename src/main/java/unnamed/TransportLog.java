/*
 * Logging of the upload transport, under tags that share one prefix.
 */
package unnamed;

import android.util.Log;

public final class TransportLog {
    public static String tag(String name) {
        return "Transport." + name;
    }

    public static void error(Exception exception, String name, String message) {
        Log.e(tag(name), message, exception);
    }

    public static void debug(String name, String format, Object arg) {
        String tag = tag(name);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }
}
