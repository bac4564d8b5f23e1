// Stand-in for media3's ExoPlayerImpl (package-private there), members under their obfuscated names.
package androidx.media3.exoplayer;

import androidx.media3.common.L_2;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import app.analytics.AnalyticsCollector;
import java.util.ArrayList;
import java.util.List;

public class C_2 {
    public int H;           // pendingOperationAcks
    public int I;           // pendingDiscontinuityReason
    public boolean J;       // pendingDiscontinuity
    public b0_2 g0;         // playbackInfo
    public int h0;          // maskingWindowIndex
    public long i0;         // maskingWindowPositionMs
    public final List<Object> o = new ArrayList<>();      // mediaSourceHolderSnapshots
    public final L_2.Period n = new L_2.Period();         // period
    public final AnalyticsCollector r = new AnalyticsCollector();

    /** updatePlaybackInfo: the new playback info becomes the player's. */
    public void c0(b0_2 playbackInfo, int timelineChangeReason, boolean positionDiscontinuity,
            int positionDiscontinuityReason, long discontinuityWindowStartPositionUs,
            int oldMaskingMediaItemIndex, boolean repeatCurrentMediaItem) {
        // Only stores the info and ignores every other argument, whereas media3's
        // updatePlaybackInfo also notifies listeners of the changes.
        g0 = playbackInfo;
    }

    /** ExoPlayerImpl.ComponentListener: the renderers' listener; a is its player. */
    public static class ComponentListener implements AudioRendererEventListener {
        public final C_2 a;

        public ComponentListener(C_2 a) {
            this.a = a;
        }
    }
}
