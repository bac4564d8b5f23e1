// Stand-in for Unity Ads' IUnityAdsInitializationListener (not served).
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
