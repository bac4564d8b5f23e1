// Stand-in for Unity LevelPlay's banner ad size (not served).
package com.unity3d.mediation;

import android.content.Context;
import android.util.DisplayMetrics;

public final class LevelPlayAdSize {
    /** Size in dp. */
    public final int width;
    public final int height;

    private LevelPlayAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The screen's full width; 90 dp high from leaderboard width (728 dp) on, else 50 dp. */
    public static LevelPlayAdSize createAdaptiveAdSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.round(metrics.widthPixels / metrics.density);
        return new LevelPlayAdSize(width, width >= 728 ? 90 : 50);
    }
}
