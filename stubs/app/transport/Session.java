// Stand-in for datatransport's TransportRuntime (its uploader is not public): scheduler takes the uploads.
package app.transport;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

public class Session {
    private static volatile Session instance;

    public final WorkScheduler scheduler;

    private Session(WorkScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static void initialize(WorkScheduler scheduler) {
        // Replaces any earlier instance; datatransport's initialize keeps the first one.
        instance = new Session(scheduler);
    }

    public static Session instance() {
        Session session = instance;
        if (session == null) throw new IllegalStateException("Not initialized!");
        return session;
    }
}
