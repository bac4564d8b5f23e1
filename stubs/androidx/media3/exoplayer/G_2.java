// Stand-in for media3's ExoPlayerImplInternal.PlaybackInfoUpdate, fields under their obfuscated names.
package androidx.media3.exoplayer;

public class G_2 {
    public int b;       // operationAcks
    public int c;       // discontinuityReason
    public boolean e;   // positionDiscontinuity
    public Object f;    // playbackInfo

    public G_2(b0_2 playbackInfo) {
        f = playbackInfo;
    }
}
