// Stand-in for LevelPlay's LevelPlayInitRequest (not served).
package com.unity3d.mediation;

public class LevelPlayInitRequest {
}
