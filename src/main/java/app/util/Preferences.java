/*
 * Static slot that stays null until assigned, so Language.isEnglish throws NullPointerException if
 * it runs before that.
 */
package app.util;

import android.content.SharedPreferences;

/**
 * Holds the app's dictionary preferences ("mmEng_Dictionary"), set by DhammaApp at start. It lives in
 * the app's package: a class in kotlin.* is loaded outside Robolectric's Android sandbox.
 */
public final class Preferences {
    public static SharedPreferences dictionary;
}
