// Stand-in for firebase-database's snapshot.Index (not served): an order of child nodes.
package snapshot;

public interface NodeIndex {
    int compare(KeyedNode a, KeyedNode b);
}
