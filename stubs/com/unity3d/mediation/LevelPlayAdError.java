// Stand-in for LevelPlay's LevelPlayAdError (not served).
package com.unity3d.mediation;

public class LevelPlayAdError {
}
