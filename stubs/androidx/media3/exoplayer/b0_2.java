// Stand-in for media3's PlaybackInfo (package-private there), fields under their obfuscated names.
package androidx.media3.exoplayer;

import androidx.media3.common.L_2;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public class b0_2 {
    public final L_2 a;          // timeline
    public final MediaPeriodId b; // periodId
    public final long d;          // discontinuityStartPositionUs
    public final long s;          // positionUs

    public b0_2(L_2 a, MediaPeriodId b, long d, long s) {
        this.a = a;
        this.b = b;
        this.d = d;
        this.s = s;
    }
}
