// Stand-in for media3's DefaultAudioSink.StreamEventCallbackV29 callback (private there).
package audiosink;

import android.media.AudioTrack;
import androidx.media3.exoplayer.audio.AudioSink;
import com.google.common.util.concurrent.C_2;

/**
 * Unlike media3, neither callback checks that the track is the sink's current one and is playing.
 */
public final class StreamEventCallback extends AudioTrack.StreamEventCallback {
    private final C_2 owner;

    public StreamEventCallback(C_2 owner) {
        this.owner = owner;
    }

    /** The offloaded track wants more data: the owner's sink listener is told its buffer is emptying. */
    @Override
    public void onDataRequest(AudioTrack track, int sizeInFrames) {
        ((AudioSink.Listener) owner.tertiary).onOffloadBufferEmptying();
    }

    @Override
    public void onTearDown(AudioTrack track) {
        ((AudioSink.Listener) owner.tertiary).onOffloadBufferEmptying();
    }
}
