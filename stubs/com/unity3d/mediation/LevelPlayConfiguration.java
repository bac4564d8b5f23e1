// Stand-in for Unity LevelPlay's configuration handed to onInitSuccess (not served).
package com.unity3d.mediation;

public final class LevelPlayConfiguration {
}
