// Stand-in for Unity LevelPlay's interstitial ad (not served): loads blank at once, shows at once.
package com.unity3d.mediation.interstitial;

import android.app.Activity;

import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayInterstitialAd {
    /** Ready as after a load; only a test changes it, through setAdReadyForTest. */
    private static boolean adReady = true;

    private final String adUnitId;
    private LevelPlayInterstitialAdListener listener;

    public LevelPlayInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void setAdReadyForTest(boolean ready) {
        adReady = ready;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) listener.onAdLoaded(new LevelPlayAdInfo(adUnitId, "INTERSTITIAL"));
    }

    public boolean isAdReady() {
        // One flag for all instances, and true before any load, where LevelPlay's real ad is ready
        // only after loading.
        return adReady;
    }

    public void showAd(Activity activity) {
        if (adReady && listener != null) listener.onAdDisplayed(new LevelPlayAdInfo(adUnitId, "INTERSTITIAL"));
    }
}
