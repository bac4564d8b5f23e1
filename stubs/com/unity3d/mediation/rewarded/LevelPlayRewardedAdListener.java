// Stand-in for Unity LevelPlay's rewarded-ad listener (not served).
package com.unity3d.mediation.rewarded;

/**
 * Declares no callbacks, unlike LevelPlay's rewarded listener, which has load, display and reward
 * callbacks.
 */
public interface LevelPlayRewardedAdListener {
}
