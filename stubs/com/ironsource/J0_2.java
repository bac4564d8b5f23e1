// Stand-in for R8 API outlines (obfuscated name) that MeasurementClient and DispatchTask call.
package com.ironsource;

import android.window.SurfaceSyncGroup;

public final class J0_2 {
    /** Outline of the platform DeletionRequest.Builder(), the first step of the request conversion. */
    public static Object e() {
        return new android.adservices.measurement.DeletionRequest.Builder();
    }

    /** Outline before the web-source request conversion; the null request leaves nothing to convert. */
    public static void q() {
    }

    /** Outline before the web-trigger request conversion; the null request leaves nothing to convert. */
    public static void r() {
    }

    /** Outline creating media3-ui's SurfaceSyncGroup. */
    public static SurfaceSyncGroup b() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
}
