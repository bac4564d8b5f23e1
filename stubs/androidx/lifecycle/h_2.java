// Stand-in for lifecycle's DispatchQueue under its obfuscated name (queue is d, drainQueue() is a()).
package androidx.lifecycle;

import java.util.ArrayDeque;
import java.util.Queue;

public class h_2 {
    public final Queue<Runnable> d = new ArrayDeque<>();
    private boolean isDraining;

    public void a() {
        if (isDraining) return;
        isDraining = true;
        // Drains every task with no pause check, unlike lifecycle's DispatchQueue, which stops
        // draining while paused.
        try {
            Runnable runnable;
            while ((runnable = d.poll()) != null) runnable.run();
        } finally {
            isDraining = false;
        }
    }
}
