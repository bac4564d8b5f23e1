// Stand-in for the optimiser's copy of media3's util.Util (SDK level, binary search).
package mediautil;

import androidx.media3.common.util.Util;

public final class MediaUtil {
    private MediaUtil() {}

    public static final int apiLevel = Util.SDK_INT;

    /** Index of the first element >= value (> value unless inclusive), or array.length when none is. */
    public static int searchCeil(long[] array, long value, boolean inclusive) {
        return Util.binarySearchCeil(array, value, inclusive, false);
    }
}
