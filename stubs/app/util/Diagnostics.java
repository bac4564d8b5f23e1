// Stand-in for media3's Assertions.checkState and Log.e under one merged name.
package app.util;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;

public final class Diagnostics {
    private Diagnostics() {}

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
