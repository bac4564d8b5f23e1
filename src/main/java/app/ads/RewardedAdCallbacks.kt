/*
 * Holds static rewarded-ad callbacks that accept a listener and ad info but do nothing with them,
 * so any call just returns.
 */
package app.ads

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

// No-op handlers; only the ad info (and error) must be non-null.
object RewardedAdCallbacks {
    @JvmStatic
    fun onAdOpened(
        listener: LevelPlayRewardedAdListener?,
        adInfo: LevelPlayAdInfo
    ) {
    }

    @JvmStatic
    fun onAdClosed(
        listener: LevelPlayRewardedAdListener?,
        adInfo: LevelPlayAdInfo
    ) {
    }

    @JvmStatic
    fun onAdShowFailed(
        listener: LevelPlayRewardedAdListener?,
        error: LevelPlayAdError,
        adInfo: LevelPlayAdInfo
    ) {
    }

    @JvmStatic
    fun onAdRewarded(
        listener: LevelPlayRewardedAdListener?,
        adInfo: LevelPlayAdInfo
    ) {
    }
}
