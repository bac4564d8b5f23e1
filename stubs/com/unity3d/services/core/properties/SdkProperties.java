// Stand-in for a Unity Ads SDK internal (not served): reports an init failure to its listener.
package com.unity3d.services.core.properties;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class SdkProperties {
    public static void a(IUnityAdsInitializationListener listener, UnityAds.UnityAdsInitializationError error, String message) {
        listener.onInitializationFailed(error, message);
    }
}
