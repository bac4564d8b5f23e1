// Stand-in for facebook-core's ANRDetector scheduler and its check task (both private in the real class).
package monitor;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.internal.instrument.anrreport.ANRDetector;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MonitorScheduler {
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static final Runnable task = () -> {
        try {
            Context context = FacebookSdk.getApplicationContext();
            ANRDetector.checkProcessError((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        } catch (Exception e) {
            // The real detector ignores a failed check too; the next run tries again.
        }
    };
}
