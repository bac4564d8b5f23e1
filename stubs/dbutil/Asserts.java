// Stand-in for firebase-database's core.utilities.Utilities.hardAssert (not served).
package dbutil;

public final class Asserts {
    private Asserts() {}

    public static void hardAssert(boolean condition) {
        if (!condition) throw new AssertionError("hardAssert failed");
    }
}
