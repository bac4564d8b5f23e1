// Stand-in for media3's PlaylistTimeline (package-private there): h holds the child timelines.
package androidx.media3.exoplayer;

import androidx.media3.common.L_2;

public class g0_2 extends L_2 {
    public final L_2[] h;

    public g0_2(L_2... h) {
        this.h = h;
        // Keeps each child's period uids unchanged, whereas media3's PlaylistTimeline pairs each
        // one with its child's uid.
        for (L_2 child : h) periods.putAll(child.periods);
    }
}
