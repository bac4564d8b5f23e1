// Stand-in for ironSource's AdapterNativeAdViewBinder (not served).
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

public class AdapterNativeAdViewBinder {
}
