// Stand-in for firebase-database's core.Path (not served).
package com.google.firebase.database.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import snapshot.NodeKey;

public final class i_2 {
    /** The empty path. */
    public static final i_2 d = new i_2(Collections.emptyList());

    public final List<NodeKey> keys;

    private i_2(List<NodeKey> keys) {
        this.keys = keys;
    }

    public i_2(NodeKey key) {
        this(Collections.singletonList(key));
    }

    /** child: this path extended by key. */
    public i_2 c(NodeKey key) {
        List<NodeKey> child = new ArrayList<>(keys);
        child.add(key);
        return new i_2(Collections.unmodifiableList(child));
    }

    @Override
    public String toString() {
        if (keys.isEmpty()) return "/";
        StringBuilder sb = new StringBuilder();
        for (NodeKey key : keys) sb.append('/').append(key.key);
        return sb.toString();
    }
}
