// Stand-in for firebase-database's snapshot.NamedNode (not served): a child node with its key.
package snapshot;

public final class KeyedNode {
    public final NodeKey name;
    public final TreeNode node;

    public KeyedNode(NodeKey name, TreeNode node) {
        this.name = name;
        this.node = node;
    }
}
