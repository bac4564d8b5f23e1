// Stand-in for firebase-database's core.utilities.TreeNode (not served): a value with keyed children.
package dbutil;

import java.util.LinkedHashMap;
import java.util.Map;
import snapshot.NodeKey;

public final class ChildTree {
    public Object value;
    public final Map<NodeKey, ChildTree> children = new LinkedHashMap<>();

    /** The value and children, each level indented by one more tab after prefix. */
    public String describe(String prefix) {
        String result = prefix + "<value>: " + value + "\n";
        if (children.isEmpty()) return result + prefix + "<empty>";
        for (Map.Entry<NodeKey, ChildTree> child : children.entrySet()) {
            result += prefix + child.getKey() + ":\n" + child.getValue().describe(prefix + "\t") + "\n";
        }
        return result;
    }
}
