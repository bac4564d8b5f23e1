// Stand-in for LevelPlay's LevelPlayAdInfo (not served).
package com.unity3d.mediation;

public class LevelPlayAdInfo {
}
