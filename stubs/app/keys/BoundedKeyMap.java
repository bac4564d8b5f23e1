// Stand-in for Crashlytics' KeysMap (not served): a map of custom keys capped at maxEntries.
package app.keys;

public class BoundedKeyMap {
    public final int maxEntries;

    public BoundedKeyMap(int maxEntries) {
        this.maxEntries = maxEntries;
    }
}
