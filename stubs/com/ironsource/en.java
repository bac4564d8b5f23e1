// Stand-in for an ironSource SDK-internal native-ad callback (not served): receives the ad data and its view binder.
package com.ironsource;

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;

public interface en {
    void onNativeAdLoaded(AdapterNativeAdData data, AdapterNativeAdViewBinder binder);

    static void P(en target, AdapterNativeAdData data, AdapterNativeAdViewBinder binder) {
        target.onNativeAdLoaded(data, binder);
    }
}
