// Stand-in for LevelPlay's LevelPlayConfiguration (not served).
package com.unity3d.mediation;

public class LevelPlayConfiguration {
}
