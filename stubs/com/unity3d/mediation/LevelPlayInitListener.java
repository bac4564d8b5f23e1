// Stand-in for LevelPlay's LevelPlayInitListener (not served).
package com.unity3d.mediation;

public interface LevelPlayInitListener {
    void onInitSuccess(LevelPlayConfiguration configuration);
}
