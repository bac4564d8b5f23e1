// Stand-in for Firebase's events.Subscriber (not served): handlers registered per event type.
package app.bus;

import app.ui.click.ChangeHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher {
    public final Object subscriptionKey;
    public final Map<Object, List<ChangeHandler>> handlers = new HashMap<>();

    public EventDispatcher(Object subscriptionKey) {
        this.subscriptionKey = subscriptionKey;
    }

    /**
     * Stores no executor, unlike Firebase's bus, which keeps one per handler.
     */
    public synchronized void subscribe(Object key, ChangeHandler handler) {
        handlers.computeIfAbsent(key, k -> new ArrayList<>()).add(handler);
    }
}
