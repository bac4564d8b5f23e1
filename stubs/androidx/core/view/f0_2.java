// Stand-in for an optimiser-merged holder (Firebase WriteTreeRef / ViewCache, Facebook LockOnGetVariable).
package androidx.core.view;

import snapshot.TreeNode;

public class f0_2 {
    /** WriteTreeRef: the tree path; LockOnGetVariable: the computed value. */
    public Object b;
    /** WriteTreeRef: the write tree; ViewCache: the complete server snapshot; LockOnGetVariable: the init latch. */
    public Object c;

    /** ViewCache: the complete server snapshot, or null when the server data is not complete. */
    public TreeNode q() {
        // Returns c with no check, whereas Firebase's ViewCache returns null unless its server
        // snapshot is fully initialized.
        return (TreeNode) c;
    }
}
