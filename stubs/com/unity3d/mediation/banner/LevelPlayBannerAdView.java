// Stand-in for Unity LevelPlay's banner view (not served): an ad loads with blank content at once.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;

public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private LevelPlayAdSize adSize;
    private LevelPlayBannerAdViewListener listener;

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setAdSize(LevelPlayAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Reports success at once and shows nothing, where LevelPlay's real banner loads from the
        // network and can fail.
        if (listener != null) listener.onAdLoaded(new LevelPlayAdInfo(adUnitId, "BANNER"));
    }

    /** After destroy no callback reaches the listener. */
    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
