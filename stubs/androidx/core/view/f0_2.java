// Stand-in for an optimiser-merged holder; in CallableTask kind 6 it is facebook's LockOnGetVariable (value and init latch).
package androidx.core.view;

public class f0_2 {
    /** The stored value. */
    public Object b;
    /** The CountDownLatch released once b is stored. */
    public Object c;
}
