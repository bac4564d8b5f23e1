// Stand-in for firebase-common's DelegatingScheduledFuture (not served): k() completes it, l() fails it.
package com.google.firebase.concurrent;

import com.google.common.util.concurrent.AbstractFuture;

public class h_2<V> extends AbstractFuture<V> {
    public boolean k(V value) {
        return set(value);
    }

    public boolean l(Throwable error) {
        return setException(error);
    }
}
