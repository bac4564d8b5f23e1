// Stand-in for Unity Ads' BiddingBaseManager (not served): the statics pass their argument to the manager.
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.services.ads.gmascar.models.BiddingSignals;

public class BiddingBaseManager {
    public void a(BiddingSignals signals) {
    }

    public void b(String token) {
    }

    public static void a(BiddingBaseManager target, BiddingSignals signals) {
        target.a(signals);
    }

    public static void b(BiddingBaseManager target, String token) {
        target.b(token);
    }
}
