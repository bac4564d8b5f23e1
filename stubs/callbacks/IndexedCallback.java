// Stand-in for an optimiser-merged lambda class (the supplier a LazyValue is built with).
package callbacks;

public final class IndexedCallback {
    public final Object owner;
    public final int kind;

    public IndexedCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
