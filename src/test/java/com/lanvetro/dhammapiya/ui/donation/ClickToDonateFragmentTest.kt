/*
 * Drives the donate button under three ad states, set through the IronSource and LevelPlay test
 * switches: a rewarded video, only an interstitial, or nothing ready. Each test sets the switches
 * before opening the screen. The @After hook sets both back to ready, because the switches are set
 * on the classes and would otherwise carry over to the next test. The fragment's ad callbacks are
 * called directly to check dialogs and log output.
 */
package com.lanvetro.dhammapiya.ui.donation

import android.view.View
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.ui.idle
import com.lanvetro.dhammapiya.ui.openScreen
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class ClickToDonateFragmentTest {
    private fun donate(rewarded: Boolean, interstitial: Boolean): ClickToDonateFragment {
        IronSource.setRewardedVideoAvailableForTest(rewarded)
        LevelPlayInterstitialAd.setAdReadyForTest(interstitial)
        // The switches are set before openScreen, so the screen is built with them already in
        // place.
        return openScreen(R.id.nav_group)
    }

    // Idles after the click so the dialog, toast or ad work that was posted has run before any
    // assertion.
    private fun ClickToDonateFragment.tapDonate() = requireView().findViewById<View>(R.id.donate_button)!!.performClick().also { idle() }

    @After
    fun adsReady() {
        IronSource.setRewardedVideoAvailableForTest(true)
        LevelPlayInterstitialAd.setAdReadyForTest(true)
    }

    @Test
    fun aRewardedVideoEndsInTheSuccessDialogAndACloseWithoutRewardInNone() {
        val f = donate(rewarded = true, interstitial = true)
        f.tapDonate()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // With a rewarded video, one tap must leave a showing dialog whose message starts with
        // Success.
        assertTrue(dialog.isShowing && shadowOf(dialog).message.startsWith("Success"))
        // reset clears the recorded dialog, so a later null proves no new dialog appeared.
        ShadowAlertDialog.reset()
        f.onAdOpened(null)
        f.onAdClosed(null)
        // An open followed by a close with no reward in between must show no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // A logged message is not a format
        f.onAdShowFailed(IronSourceError(509, "shown 50%"), null)
        // The last log line under the fragment's TAG must end with the message text unchanged and
        // a null adInfo.
        assertTrue(ShadowLog.getLogsForTag(f.TAG).last().msg.endsWith("errorMessage:shown 50% | adInfo = null"))
    }

    @Test
    fun withoutARewardedVideoTheInterstitialShows() {
        val f = donate(rewarded = false, interstitial = true)
        var shown = 0
        // Replaces the fragment's listener so displays can be counted; only onAdDisplayed does
        // anything.
        f.interstitialAd!!.setListener(object : LevelPlayInterstitialAdListener {
            override fun onAdLoaded(adInfo: LevelPlayAdInfo) {}
            override fun onAdLoadFailed(error: LevelPlayAdError) {}
            override fun onAdDisplayed(adInfo: LevelPlayAdInfo) { shown++ }
            override fun onAdClicked(adInfo: LevelPlayAdInfo) {}
        })
        f.tapDonate()
        // Without a rewarded video the tap must show the interstitial exactly once and open no
        // dialog.
        assertEquals(1, shown)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun withNoAdReadyOnlyAToast() {
        donate(rewarded = false, interstitial = false).tapDonate()
        // With neither ad ready, only this toast appears.
        assertEquals("It's not ready. Please Try Again.", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
