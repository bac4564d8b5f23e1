// Stand-in for media3's AudioRendererEventListener.EventDispatcher (its fields are private there).
package app.render;

import android.os.Handler;
import androidx.media3.exoplayer.C_2;

public class TimelineHolder {
    public final Handler handler;
    public final C_2.ComponentListener listener;

    public TimelineHolder(Handler handler, C_2.ComponentListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
