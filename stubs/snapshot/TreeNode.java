// Stand-in for firebase-database's snapshot.Node (not served): a node iterating its children.
package snapshot;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class TreeNode implements Iterable<KeyedNode> {
    private final List<KeyedNode> children;

    public TreeNode(KeyedNode... children) {
        this.children = Arrays.asList(children);
    }

    /** The child under key, or an empty node. */
    public TreeNode getChild(NodeKey key) {
        for (KeyedNode child : children) {
            if (child.name.equals(key)) return child.node;
        }
        return new TreeNode();
    }

    @Override
    public Iterator<KeyedNode> iterator() {
        // Iterates in constructor order, where Firebase's real node iterates its children sorted
        // by key.
        return children.iterator();
    }
}
