// Stand-in for media3's PlayerMessage under its obfuscated name (target a, type d, payload e, markAsProcessed() b()).
package androidx.media3.exoplayer;

public class e0_2 {
    public final Target a;
    public final int d;
    public final Object e;
    public boolean isDelivered;
    public boolean isProcessed;

    public e0_2(Target a, int d, Object e) {
        this.a = a;
        this.d = d;
        this.e = e;
    }

    public synchronized void b(boolean processed) {
        isDelivered |= processed;
        isProcessed = true;
        notifyAll();
    }

    /** PlayerMessage.Target: handleMessage() is d(). */
    public interface Target {
        void d(int messageType, Object message) throws ExoPlaybackException;
    }
}
