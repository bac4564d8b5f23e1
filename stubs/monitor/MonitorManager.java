// Stand-in for facebook-core's ANRHandler state: started once, then sends the stored ANR reports.
package monitor;

import com.facebook.internal.instrument.anrreport.ANRHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MonitorManager {
    public static final AtomicBoolean started = new AtomicBoolean(false);

    public static void processReports() {
        ANRHandler.sendANRReports();
    }
}
