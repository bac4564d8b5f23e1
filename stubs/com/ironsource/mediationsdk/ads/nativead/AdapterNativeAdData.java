// Stand-in for ironSource's AdapterNativeAdData (not served).
package com.ironsource.mediationsdk.ads.nativead;

public class AdapterNativeAdData {
}
