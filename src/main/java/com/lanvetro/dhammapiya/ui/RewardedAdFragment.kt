/*
 * Base fragment that wires the LevelPlay ad SDK into its subclasses and gives them progress dialog
 * and toast helpers. onViewCreated registers the fragment as the rewarded video listener and
 * starts SDK initialization; only after onInitSuccess is an interstitial created and loaded, so
 * showInterstitialAd does nothing until then and until the ad reports ready. A reward is
 * remembered in rewardPlacement by onAdRewarded and consumed by onAdClosed, which shows a success
 * dialog only for a rewarded close. SDK callbacks are logged through AppUtils under the fragment's
 * tag.
 */
package com.lanvetro.dhammapiya.ui

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

import app.util.AppUtils

open class RewardedAdFragment : Fragment(), LevelPlayInitListener,
    LevelPlayInterstitialAdListener, LevelPlayRewardedVideoListener {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    val TAG = this::class.java.simpleName
    /**
     * Assigned only by showProgressDialog; calling dismissDialog before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialog: androidx.appcompat.app.AlertDialog
    var interstitialAd: LevelPlayInterstitialAd? = null
    /**
     * The rewarded listener is registered before init so it is already in place for later
     * callbacks; init reports back to onInitSuccess or onInitFailed on this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        IronSource.setLevelPlayRewardedVideoListener(this)
        val initRequest = LevelPlayInitRequest.Builder("YOUR_APP_KEY")
            .withLegacyAdFormats(listOf(LevelPlay.AdFormat.REWARDED))
            .build()
        LevelPlay.init(requireContext(), initRequest, this)
    }
    fun dismissDialog(){
        dialog.dismiss()
    }
    /**
     * With no interstitial yet, or one not ready, the call does nothing.
     */
    fun showInterstitialAd(){
        if(interstitialAd?.isAdReady() == true){
            AppUtils.logCallerMethod(TAG, "showAd for INTERSTITIAL")
            interstitialAd?.showAd(requireActivity())
        }
    }
    /**
     * Non-null only between onAdRewarded and the next onAdClosed.
     */
    private var rewardPlacement: Placement? = null
    fun showProgressDialog(message: String) {
        // progress bar
        val linearLayout = LinearLayout(requireContext())
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.setPadding(30, 30, 30, 30)
        linearLayout.gravity = Gravity.CENTER
        var llParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        llParam.gravity = Gravity.CENTER
        linearLayout.layoutParams = llParam
        val progressBar = ProgressBar(requireContext())
        progressBar.isIndeterminate = true
        // The 30 px right padding spaces the spinner from the message text.
        progressBar.setPadding(0,0,30,0)
        progressBar.layoutParams = llParam
        // A fresh params object for the text, so it does not share the instance already attached
        // to the layout and the progress bar.
        llParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        llParam.gravity = Gravity.CENTER
        val tvText = TextView(requireContext())
        tvText.text = message
        tvText.setTextColor(Color.parseColor("#000000"))
        tvText.textSize = 20f
        tvText.layoutParams = llParam
        linearLayout.addView(progressBar)
        linearLayout.addView(tvText)
        dialog = androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setView(linearLayout)
            .create()
        dialog.show()
        // Runs after show(), resizing the dialog window to wrap its content; if there is no window
        // the default size stays.
        if (dialog.window !== null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog.window!!.attributes)
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            dialog.window!!.attributes = layoutParams
        }
    }
    fun showToast(message: String){
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
    /**
     * This overload belongs to the rewarded video listener; the later one taking LevelPlayAdInfo
     * belongs to the interstitial listener.
     */
    override fun onAdClicked(placement: Placement?, adInfo: AdInfo?) {
        AppUtils.logCallerMethod(TAG, "adInfo = $adInfo")
    }
    /**
     * The success dialog appears only when a reward arrived before the close; clearing afterwards
     * means a later close without a reward shows nothing.
     */
    override fun onAdClosed(adInfo: AdInfo?) {
        AppUtils.logCallerMethod(TAG, "adInfo = $adInfo")
        if (rewardPlacement != null){
            AlertDialog.Builder(requireContext())
                .setPositiveButton("ok", DismissDialogListener())
                .setTitle("Donation - လှူဒါန်းခြင်း")
                .setMessage("Success!!! \nအောင်မြင်ပြီးမြောက်ပါသည် . . .")
                .setCancelable(false)
                .create().show()
        }
        rewardPlacement = null
    }
    override fun onAdOpened(adInfo: AdInfo?) {
        AppUtils.logCallerMethod(TAG, "adInfo = $adInfo")
    }
    override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
        AppUtils.logCallerMethod(TAG, "placement = $placement | adInfo = $adInfo")
        rewardPlacement = placement
    }
    override fun onAdShowFailed(
        error: IronSourceError?,
        adInfo: AdInfo?
    ) {
        AppUtils.logCallerMethod(TAG, "error = $error | adInfo = $adInfo")
    }
    override fun onAdUnavailable() {
        AppUtils.logCallerMethod(TAG, "")
    }
    override fun onAdAvailable(adInfo: AdInfo?) {
        AppUtils.logCallerMethod(TAG, "adInfo = $adInfo")
    }

    override fun onInitFailed(error: LevelPlayInitError) {
        AppUtils.logCallerMethod(TAG, "error = $error")
    }

    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
        AppUtils.logCallerMethod(TAG, "On Init Success")
        // Created only once the SDK has initialized; loading runs asynchronously, so readiness is
        // checked again in showInterstitialAd.
        interstitialAd = LevelPlayInterstitialAd("YOUR_AD_UNIT_ID")
        interstitialAd?.setListener(this)
        interstitialAd?.loadAd()
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        AppUtils.logCallerMethod(TAG, "adInfo = $adInfo")
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        AppUtils.logCallerMethod(TAG, "adInfo = $adInfo")
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        AppUtils.logCallerMethod(TAG, "error = $error")
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        AppUtils.logCallerMethod(TAG, "adInfo = $adInfo")
    }


}
