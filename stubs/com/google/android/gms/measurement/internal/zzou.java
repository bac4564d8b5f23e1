// Stand-in for play-services-measurement's service internals (not served).
package com.google.android.gms.measurement.internal;

public final class zzou {
    /** Checks that the component is there. */
    public static void r(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }
}
