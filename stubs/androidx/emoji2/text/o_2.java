// Stand-in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (private in the served library).
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public final class o_2 implements EmojiCompat.MetadataRepoLoader {
    public final Object d = new Object();
    public Executor f;
    private final FontRequestEmojiCompatConfig config;

    public o_2(FontRequestEmojiCompatConfig config) {
        this.config = config;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        synchronized (d) {
            if (f != null) config.setLoadingExecutor(f);
        }
        // Hands the load to the config's own loader, whereas emoji2's FontRequestMetadataLoader
        // fetches the font itself.
        config.getMetadataRepoLoader().load(callback);
    }
}
