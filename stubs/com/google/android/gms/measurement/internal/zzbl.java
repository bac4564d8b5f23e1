// Stand-in for play-services-measurement's event parcel (not served).
package com.google.android.gms.measurement.internal;

public class zzbl {
}
