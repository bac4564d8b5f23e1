// Stand-in for the optimiser's outline of media3's MimeTypes.normalizeMimeType (taking a nullable type).
package androidx.media3.common;

import androidx.annotation.Nullable;

public final class B_2 {
    private B_2() {}

    @Nullable
    public static String o(@Nullable String mimeType) {
        return mimeType == null ? null : MimeTypes.normalizeMimeType(mimeType);
    }
}
