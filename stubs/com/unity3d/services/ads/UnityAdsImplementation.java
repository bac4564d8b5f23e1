// Stand-in for Unity Ads' UnityAdsImplementation (not served): a() tells the listener the ad loaded.
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsLoadListener;

public class UnityAdsImplementation {
    public static void a(IUnityAdsLoadListener listener, String placementId) {
        listener.onUnityAdsAdLoaded(placementId);
    }
}
