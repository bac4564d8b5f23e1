// Stand-in for firebase-database's core.CompoundWrite (not served), holding at most one write, at its root.
package com.google.firebase.database.core;

import snapshot.NodeKey;
import snapshot.TreeNode;

public final class c_2 {
    private final TreeNode write;

    /** write: the node written at the root, or null for no write. */
    public c_2(TreeNode write) {
        this.write = write;
    }

    /** childCompoundWrite: the writes below path. */
    public c_2 e(i_2 path) {
        return write == null ? this : new c_2(g(path));
    }

    /** getCompleteNode: the node written at path, or null when path is not fully written. */
    public TreeNode g(i_2 path) {
        if (write == null) return null;
        TreeNode node = write;
        for (NodeKey key : path.keys) node = node.getChild(key);
        return node;
    }

    /** apply: node with these writes laid over it. */
    public TreeNode c(TreeNode node) {
        return write == null ? node : write;
    }
}
