// Stand-in for firebase-components' LazySet (package-private there).
package app.components;

import app.providers.Deferred;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StateHolder {
    /** The resolved set, null until it is first read. */
    public volatile Set<Object> value;
    /** Providers queued until the set is resolved. */
    public final Set<Deferred> pending = ConcurrentHashMap.newKeySet();
}
