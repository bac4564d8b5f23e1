// Stand-in for facebook-core's crash-report CrashHandler (its constructor is private): saves SDK crashes, then hands on.
package crashhandler;

import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final Object lock = new Object();
    /**
     * Nothing here sets instance, unlike facebook-core, whose enable() sets and installs it.
     */
    public static CrashHandler instance;

    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        if (InstrumentUtility.isSDKRelatedException(e)) {
            ExceptionAnalyzer.execute(e);
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashReport).save();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, e);
        }
    }
}
