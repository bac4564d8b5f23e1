// Stand-in for Unity Ads' ShowOperationState (not served): the statics pass their argument to the state.
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds.UnityAdsShowCompletionState;

public class ShowOperationState {
    public void b(String placementId) {
    }

    public void d(UnityAdsShowCompletionState state) {
    }

    public static void b(ShowOperationState target, String placementId) {
        target.b(placementId);
    }

    public static void d(ShowOperationState target, UnityAdsShowCompletionState state) {
        target.d(state);
    }
}
