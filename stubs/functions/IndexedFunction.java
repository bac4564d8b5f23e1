// Stand-in for an optimiser-merged function class (kind 12: an extractor's simple class name).
package functions;

import com.google.common.base.Function;

public final class IndexedFunction implements Function<Object, String> {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public String apply(Object input) {
        return input.getClass().getSimpleName();
    }
}
