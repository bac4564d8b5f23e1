// Stand-in for the optimiser's outline of appcompat's AppCompatResources.getDrawable.
package androidx.credentials;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.content.res.AppCompatResources;

public final class f {
    private f() {}

    public static Drawable m(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
