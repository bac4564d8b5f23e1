// Stand-in for the optimiser's copy of appcompat's AppCompatResources.getColorStateList.
package compat;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.appcompat.content.res.AppCompatResources;

public final class ColorCompat {
    private ColorCompat() {}

    public static ColorStateList getColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }
}
