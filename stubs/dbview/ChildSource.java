// Stand-in for firebase-database's core.view.filter.NodeFilter.CompleteChildSource (not served).
package dbview;

import snapshot.KeyedNode;
import snapshot.NodeIndex;

public interface ChildSource {
    KeyedNode childAfter(NodeIndex index, KeyedNode child, boolean reverse);
}
