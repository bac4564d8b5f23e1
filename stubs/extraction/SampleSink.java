// Stand-in for the optimiser's copy of media3's TrackOutput (sampleData takes the length first).
package extraction;

import androidx.media3.common.n_2;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

public interface SampleSink {
    void format(n_2 format);

    /** Takes the next length bytes of data. */
    void sampleData(int length, ParsableByteArray data);

    void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData);
}
