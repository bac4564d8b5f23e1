/*
 * Interstitial counterparts to the banner functions: each takes a nullable interstitial listener
 * and the ad's info, and has an empty body, so calls never reach the listener.
 */
package app.ads

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

// Default no-op handlers for interstitial listener callbacks.

fun notifyAdReady(
    listener: LevelPlayInterstitialAdListener?,
    adInfo: LevelPlayAdInfo,
) {
}

fun notifyAdOpened(
    listener: LevelPlayInterstitialAdListener?,
    adInfo: LevelPlayAdInfo,
) {
}

/**
 * Error comes before adInfo, opposite to notifyAdLoadFailed.
 */
fun notifyAdShowFailed(
    listener: LevelPlayInterstitialAdListener?,
    error: LevelPlayAdError,
    adInfo: LevelPlayAdInfo,
) {
}

fun notifyAdClosed(
    listener: LevelPlayInterstitialAdListener?,
    adInfo: LevelPlayAdInfo,
) {
}
