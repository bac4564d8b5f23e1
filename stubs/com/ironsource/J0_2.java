// Stand-in for R8 API outlines (obfuscated name) that MeasurementClient calls.
package com.ironsource;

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
}
