// Stand-in for the optimiser's copy of media3's SonicAudioProcessor, its private state exposed as fields.
package audio;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.SonicAudioProcessor;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/** The processing is SonicAudioProcessor's own; these fields mirror its state, which starts at the same defaults. */
public class PitchSpeedProcessor extends SonicAudioProcessor {
    /**
     * SonicAudioProcessor neither reads nor updates these fields, and speed and pitch here start
     * at 0.
     */
    public float speed;
    public float pitch;
    public AudioProcessor.AudioFormat pendingInputFormat;
    public AudioProcessor.AudioFormat pendingOutputFormat;
    public AudioProcessor.AudioFormat inputFormat;
    public AudioProcessor.AudioFormat outputFormat;
    public ByteBuffer buffer;
    public ShortBuffer shortBuffer;
    public ByteBuffer outputBuffer;
    public int pendingOutputSampleRate;
}
