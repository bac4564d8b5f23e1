// Stand-in for Unity LevelPlay's interstitial listener (not served).
package com.unity3d.mediation.interstitial;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

/**
 * Lacks LevelPlay's onAdDisplayFailed and onAdClosed.
 */
public interface LevelPlayInterstitialAdListener {
    void onAdLoaded(LevelPlayAdInfo adInfo);

    void onAdLoadFailed(LevelPlayAdError error);

    void onAdDisplayed(LevelPlayAdInfo adInfo);

    void onAdClicked(LevelPlayAdInfo adInfo);
}
