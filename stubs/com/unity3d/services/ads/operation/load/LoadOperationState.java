// Stand-in for a Unity Ads SDK-internal load operation (not served): receives a load error.
package com.unity3d.services.ads.operation.load;

import com.unity3d.ads.UnityAds;

public interface LoadOperationState {
    void onUnityAdsFailedToLoad(UnityAds.UnityAdsLoadError error, String message);

    static void b(LoadOperationState target, UnityAds.UnityAdsLoadError error, String message) {
        target.onUnityAdsFailedToLoad(error, message);
    }
}
