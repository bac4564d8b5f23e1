// Stand-in for emoji2's EmojiCompatInitializer.BackgroundDefaultLoader (package-private in the served library).
package app.emoji;

import android.content.Context;

public class DefaultFontLoader {
    public final Context context;

    public DefaultFontLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
