// Stand-in for firebase-database's snapshot.ChildKey (not served).
package snapshot;

public final class NodeKey {
    public final String key;

    public NodeKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NodeKey && key.equals(((NodeKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        // Bare key, unlike Firebase's ChildKey, which wraps it in ChildKey("…").
        return key;
    }
}
