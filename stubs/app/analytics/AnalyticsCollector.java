// Stand-in for media3's DefaultAnalyticsCollector (its event times, period queue and sending are not public).
package app.analytics;

import android.os.SystemClock;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsCollector {
    public final PeriodTracker periodTracker = new PeriodTracker();
    public final List<ExoEventCallback.Listener> listeners = new CopyOnWriteArrayList<>();

    /** generateEventTime: now, for the given period. */
    public EventTime eventTimeFor(MediaPeriodId periodId) {
        // Uses empty timelines and zero positions, whereas media3's generateEventTime reads them
        // from the player.
        return new EventTime(SystemClock.elapsedRealtime(), Timeline.EMPTY, 0, periodId, 0,
                Timeline.EMPTY, 0, periodId, 0, 0);
    }

    /** sendEvent: hands the event to each listener. */
    public void send(EventTime eventTime, int eventFlag, ExoEventCallback event) {
        for (ExoEventCallback.Listener listener : listeners) event.invoke(listener, eventTime);
    }

    /** MediaPeriodQueueTracker: the period now playing. */
    public static class PeriodTracker {
        public MediaPeriodId currentPeriodId;
    }
}
