// Stand-in for Unity Ads' UnityAds (not served): only the show completion states.
package com.unity3d.ads;

public class UnityAds {
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }
}
