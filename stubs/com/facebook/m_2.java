// Stand-in for the deferred computation of facebook's LockOnGetVariable (optimiser-merged static).
package com.facebook;

import java.util.concurrent.Callable;

public final class m_2 {
    /** The computation whose result LockOnGetVariable stores. */
    public static Callable<?> b;
}
