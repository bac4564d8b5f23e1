// Stand-in for an ironSource SDK-internal ad callback (not served): receives an ad's info and error.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public interface dl {
    void onAdResult(LevelPlayAdInfo adInfo, LevelPlayAdError error);

    static void o(dl target, LevelPlayAdInfo adInfo, LevelPlayAdError error) {
        target.onAdResult(adInfo, error);
    }
}
