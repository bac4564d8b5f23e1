// Stand-in for media3 DefaultAnalyticsCollector's event lambdas, merged by kind (9: audio disabled).
package app.analytics;

import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

public class ExoEventCallback {
    public final int kind;

    public ExoEventCallback(int kind) {
        this.kind = kind;
    }

    /** Calls the listener method of this kind with the event's time. */
    public void invoke(Listener listener, EventTime eventTime) {
        // Only kind 9 reaches a listener, whereas each media3 event lambda calls its own listener
        // method.
        if (kind == 9) listener.onAudioDisabled(eventTime);
    }

    public interface Listener {
        void onAudioDisabled(EventTime eventTime);
    }
}
