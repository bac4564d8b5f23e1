// Stand-in for Unity Ads' BiddingSignals (not served).
package com.unity3d.services.ads.gmascar.models;

public class BiddingSignals {
}
