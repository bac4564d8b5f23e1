// Stand-in for firebase-common's DelegatingScheduledFuture.Completer (not served): future is the one it completes.
package app.concurrent;

public class CallbackHolder {
    public final Object future;

    public CallbackHolder(Object future) {
        this.future = future;
    }
}
