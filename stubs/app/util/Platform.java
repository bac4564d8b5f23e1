// Stand-in for media3's Util.SDK_INT under a merged name.
package app.util;

import androidx.media3.common.util.Util;

public final class Platform {
    private Platform() {}

    public static final int SDK_VERSION = Util.SDK_INT;
}
