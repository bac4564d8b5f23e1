// Stand-in for ironSource's SDK entry point (com.ironsource.sdk:mediationsdk, not served): the rewarded video.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public final class IronSource {
    /** Available as after a load (blank content reloads at once); only a test changes it. */
    private static boolean rewardedVideoAvailable = true;
    private static LevelPlayRewardedVideoListener rewardedVideoListener;

    private IronSource() {}

    public static void setRewardedVideoAvailableForTest(boolean available) {
        rewardedVideoAvailable = available;
    }

    /** The SDK follows the activity lifecycle; there is nothing to pause or resume here. */
    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}

    /**
     * This listener never receives onAdAvailable, onAdUnavailable or onAdClicked, whereas the SDK
     * calls them as availability changes and on clicks.
     */
    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /** Shows at once: opened, rewarded (the default placement), closed; or show-failed with none. */
    public static void showRewardedVideo() {
        LevelPlayRewardedVideoListener listener = rewardedVideoListener;
        if (listener == null) return;
        AdInfo adInfo = new AdInfo("rewarded_video");
        if (!rewardedVideoAvailable) {
            listener.onAdShowFailed(new IronSourceError(509, "Show Fail - No ads to show"), adInfo);
            return;
        }
        listener.onAdOpened(adInfo);
        listener.onAdRewarded(new Placement("DefaultRewardedVideo", "Virtual Item", 1), adInfo);
        listener.onAdClosed(adInfo);
    }
}
