// Stand-in for androidx.core's ResourcesCompat font loading (its full loadFont is private).
package res;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import androidx.core.content.res.ResourcesCompat;

public final class FontLoader {
    private FontLoader() {}

    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    /**
     * Loads the font resource id with style; a callback gets the result. ResourcesCompat's public
     * overload loads as a layout inflater's request, not from the cache only.
     */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style,
            ResourcesCompat.FontCallback callback, boolean isRequestFromLayoutInflator, boolean isCachedOnly) {
        return ResourcesCompat.getFont(context, id, value, style, callback);
    }
}
