// Stand-in for firebase-components' Provider (get() yields the provided value).
package app.providers;

public interface Deferred {
    Object get();
}
