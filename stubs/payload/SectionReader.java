// Stand-in for the optimiser's copy of media3's ts.SectionPayloadReader (members under other names).
package payload;

import androidx.media3.common.util.ParsableByteArray;
import extraction.TrackProvider;
import mediautil.TimestampShifter;
import trackids.TrackIds;

public interface SectionReader {
    void initialize(TimestampShifter timestampShifter, TrackProvider output, TrackIds ids);

    void consume(ParsableByteArray data);
}
