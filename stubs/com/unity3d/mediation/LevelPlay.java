// Stand-in for Unity LevelPlay's SDK entry point (com.unity3d.ads-mediation, not served).
package com.unity3d.mediation;

import android.content.Context;

public final class LevelPlay {
    /**
     * Only REWARDED is defined, where the SDK also has INTERSTITIAL and BANNER.
     */
    public enum AdFormat { REWARDED }

    private LevelPlay() {}

    /** Init always succeeds here, and reports it at once. */
    public static void init(Context context, LevelPlayInitRequest initRequest, LevelPlayInitListener listener) {
        listener.onInitSuccess(new LevelPlayConfiguration());
    }
}
