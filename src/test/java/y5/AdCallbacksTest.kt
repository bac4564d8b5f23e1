package y5

import android.view.View
import app.ads.RewardedAdCallbacks
import com.ironsource.MediaViewWrapper
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The ad listeners' default handlers: each takes its listener and arguments and, as the SDK's
// defaults do, passes nothing on (a null listener too); the media view hands its arguments to View.
@RunWith(RobolectricTestRunner::class)
class AdCallbacksTest {
    private val calls = mutableListOf<String>()
    private val info = LevelPlayAdInfo("unit", "BANNER")
    private val error = LevelPlayAdError("unit", 509, "no fill")

    private val banner = object : LevelPlayBannerAdViewListener {
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) { calls += "loaded" }
        override fun onAdLoadFailed(error: LevelPlayAdError) { calls += "loadFailed" }
    }
    private val interstitial = object : LevelPlayInterstitialAdListener {
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) { calls += "loaded" }
        override fun onAdLoadFailed(error: LevelPlayAdError) { calls += "loadFailed" }
        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) { calls += "displayed" }
        override fun onAdClicked(adInfo: LevelPlayAdInfo) { calls += "clicked" }
    }
    private val rewarded = object : LevelPlayRewardedAdListener {}

    @Test
    fun defaultHandlersPassNothingToTheirListener() {
        for (listener in listOf(banner, null)) {
            notifyAdLoaded(listener, info)
            notifyAdExpanded(listener, info)
            notifyAdLoadFailed(listener, info, error)
            notifyAdClicked(listener, info)
            notifyAdCollapsed(listener, info)
            notifyAdLeftApplication(listener, info)
        }
        for (listener in listOf(interstitial, null)) {
            z5.notifyAdReady(listener, info)
            z5.notifyAdOpened(listener, info)
            z5.notifyAdShowFailed(listener, error, info)
            z5.notifyAdClosed(listener, info)
        }
        for (listener in listOf(rewarded, null)) {
            RewardedAdCallbacks.onAdOpened(listener, info)
            RewardedAdCallbacks.onAdClosed(listener, info)
            RewardedAdCallbacks.onAdShowFailed(listener, error, info)
            RewardedAdCallbacks.onAdRewarded(listener, info)
        }
        assertTrue(calls.toString(), calls.isEmpty())
    }

    @Test
    fun mediaViewWrapperHandsItsArgumentsToTheView() {
        val context = RuntimeEnvironment.getApplication()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.visibility, "invisible").build()
        assertEquals(View.INVISIBLE, MediaViewWrapper(context, attrs).visibility)
        assertEquals(View.INVISIBLE, MediaViewWrapper(context, attrs, 0).visibility)
        assertEquals(context, MediaViewWrapper(context).context)
    }
}
