// Stand-in for androidx.core's ResourcesCompat.FontCallback as the dispatcher calls it (onFontLoaded, nullable).
package app.dispatch;

import android.graphics.Typeface;

public interface FontCallback {
    void onFontLoaded(Typeface typeface);
}
