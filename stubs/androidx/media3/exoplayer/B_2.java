// Stand-in for media3's ExoPlayerImpl.MediaSourceHolderSnapshot: b is its timeline.
package androidx.media3.exoplayer;

import androidx.media3.common.L_2;

public class B_2 {
    public L_2 b;
}
