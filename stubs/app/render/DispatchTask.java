// Stand-in for media3 EventDispatcher's posted lambdas, merged by kind (2: audio track initialized).
package app.render;

import androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig;

public class DispatchTask implements Runnable {
    private final Object target;
    private final Object payload;
    private final int kind;

    public DispatchTask(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) ((TimelineHolder) target).listener.onAudioTrackInitialized((AudioTrackConfig) payload);
    }
}
