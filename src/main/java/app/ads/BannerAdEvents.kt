/*
 * One top-level function per banner view event takes a nullable banner listener and the ad's info.
 * Every body is empty, so any call returns without reaching the listener, in any order and even
 * with a null listener.
 */
package app.ads

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

// Default no-op handlers for banner listener callbacks.

fun notifyAdLoaded(
    listener: LevelPlayBannerAdViewListener?,
    adInfo: LevelPlayAdInfo,
) {
}

fun notifyAdExpanded(
    listener: LevelPlayBannerAdViewListener?,
    adInfo: LevelPlayAdInfo,
) {
}

/**
 * Error follows adInfo here, which is the reverse of the parameter order in notifyAdShowFailed.
 */
fun notifyAdLoadFailed(
    listener: LevelPlayBannerAdViewListener?,
    adInfo: LevelPlayAdInfo,
    error: LevelPlayAdError,
) {
}

fun notifyAdClicked(
    listener: LevelPlayBannerAdViewListener?,
    adInfo: LevelPlayAdInfo,
) {
}

fun notifyAdCollapsed(
    listener: LevelPlayBannerAdViewListener?,
    adInfo: LevelPlayAdInfo,
) {
}

fun notifyAdLeftApplication(
    listener: LevelPlayBannerAdViewListener?,
    adInfo: LevelPlayAdInfo,
) {
}
