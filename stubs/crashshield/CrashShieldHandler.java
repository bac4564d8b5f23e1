// Stand-in for facebook-core's CrashShieldHandler, as called: (Class, Throwable) where the real one takes (Throwable, Object).
package crashshield;

import com.facebook.FacebookSdk;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CrashShieldHandler {
    public static boolean enabled;
    private static final Set<Class<?>> crashing = Collections.synchronizedSet(new HashSet<>());

    public static boolean isDisabled(Class<?> owner) {
        return crashing.contains(owner);
    }

    /**
     * Unlike facebook-core, which rethrows the throwable on the main thread in debug builds, this
     * stub never rethrows.
     */
    public static void handleThrowable(Class<?> owner, Throwable e) {
        if (!enabled) {
            return;
        }
        crashing.add(owner);
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e);
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save();
        }
    }
}
