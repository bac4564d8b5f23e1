// Stand-in for play-services-measurement's service internals (not served).
package com.google.android.gms.measurement.internal;

public class zzic {
}
