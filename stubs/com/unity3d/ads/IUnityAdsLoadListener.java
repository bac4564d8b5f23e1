// Stand-in for Unity Ads' IUnityAdsLoadListener (not served).
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);
}
