// Stand-in for media3's MediaPeriodQueue (package-private in the served library): c its analytics collector.
package androidx.media3.exoplayer;

import androidx.media3.common.Player;
import app.tracking.PeriodQueueTracker;

public final class Q {
    public final Collector c;

    public Q(Collector collector) {
        c = collector;
    }

    /** DefaultAnalyticsCollector's player and period queue tracker (private in the served library). */
    public static final class Collector {
        public final Player player;
        public final PeriodQueueTracker queueTracker = new PeriodQueueTracker();

        public Collector(Player player) {
            this.player = player;
        }
    }
}
