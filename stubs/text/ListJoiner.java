// Stand-in for the optimiser's copy of guava's Joiner.
package text;

import com.google.common.base.Joiner;

public final class ListJoiner {
    private final String separator;
    public final int kind;

    public ListJoiner(String separator, int kind) {
        this.separator = separator;
        this.kind = kind;
    }

    public String join(Iterable<?> parts) {
        return Joiner.on(separator).join(parts);
    }
}
