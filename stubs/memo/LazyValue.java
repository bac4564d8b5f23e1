// Stand-in for a lazily built value holder (its supplier only is kept).
package memo;

import callbacks.IndexedCallback;

public final class LazyValue {
    public final IndexedCallback supplier;

    public LazyValue(IndexedCallback supplier) {
        this.supplier = supplier;
    }
}
