// Stand-in for an optimiser's outline (obfuscated name) creating media3-ui's SurfaceSyncGroup.
package com.ironsource;

import android.window.SurfaceSyncGroup;

public final class J0_2 {
    public static SurfaceSyncGroup b() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
}
