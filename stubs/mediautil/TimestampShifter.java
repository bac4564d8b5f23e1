// Stand-in for the optimiser's copy of media3's TimestampAdjuster, its state exposed as fields.
package mediautil;

import androidx.media3.common.C;

public final class TimestampShifter {
    /** The last unadjusted timestamp, C.TIME_UNSET until a sample has been adjusted. */
    public long lastTimestampUs = C.TIME_UNSET;
    /** Added to unadjusted timestamps, C.TIME_UNSET until known. */
    public long offsetUs = C.TIME_UNSET;
    private final long firstSampleTimestampUs;

    public TimestampShifter(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public synchronized long firstSampleTimestampUs() {
        // Returned as given, where media3 gives C.TIME_UNSET in MODE_NO_OFFSET and MODE_SHARED.
        return firstSampleTimestampUs;
    }

    public synchronized long timestampOffsetUs() {
        return offsetUs;
    }
}
