// Stand-in for firebase-common's CustomThreadFactory (not served): thread priority c, StrictMode policy d.
package com.google.firebase.concurrent;

import android.os.StrictMode;

public class a_2 {
    public final int c;
    public final StrictMode.ThreadPolicy d;

    public a_2(int priority, StrictMode.ThreadPolicy policy) {
        c = priority;
        d = policy;
    }
}
