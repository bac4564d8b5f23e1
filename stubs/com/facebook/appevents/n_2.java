// Stand-in for emoji2's DefaultEmojiCompatConfig lookup (obfuscated name); b is the found config's metadata loader.
package com.facebook.appevents;

import android.content.Context;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.o_2;

public final class n_2 {
    public final Object b;

    private n_2(Object b) {
        this.b = b;
    }

    /** The system's emoji font provider config, or null when the device has none. */
    public static n_2 k(Context context) {
        FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(context);
        return config == null ? null : new n_2(new o_2(config));
    }
}
