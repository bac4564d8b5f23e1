package kotlin.reflect;

import android.content.SharedPreferences;

/** Holds the app's dictionary preferences ("mmEng_Dictionary"), set by DhammaApp at start. */
public final class w_2 {
    public static SharedPreferences a;
}
