// Stand-in for facebook-core's internal app-events executor holder (an optimiser's name, not public).
package com.facebook.appevents;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class k_2 {
    public static final ScheduledThreadPoolExecutor c = new ScheduledThreadPoolExecutor(1);
}
