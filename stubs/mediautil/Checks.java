// Stand-in for the optimiser's copy of media3's util.Assertions (checkArgumentWithMessage takes the message first).
package mediautil;

import androidx.media3.common.util.Assertions;

public final class Checks {
    private Checks() {}

    public static <T> T checkNotNull(T reference) {
        return Assertions.checkNotNull(reference);
    }

    public static void checkArgument(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static void checkArgumentWithMessage(Object errorMessage, boolean expression) {
        Assertions.checkArgument(expression, errorMessage);
    }

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }
}
