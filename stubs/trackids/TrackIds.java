// Stand-in for the optimiser's copy of media3's TsPayloadReader.TrackIdGenerator (with its uninitialised check).
package trackids;

import androidx.media3.extractor.ts.TsPayloadReader;

public final class TrackIds {
    private final TsPayloadReader.TrackIdGenerator generator;

    public TrackIds(int programNumber, int firstTrackId, int trackIdIncrement) {
        generator = new TsPayloadReader.TrackIdGenerator(programNumber, firstTrackId, trackIdIncrement);
    }

    public void generateNewId() {
        generator.generateNewId();
    }

    /** Throws IllegalStateException until generateNewId() has been called. */
    public void checkInitialized() {
        generator.getTrackId();
    }

    public int getTrackId() {
        return generator.getTrackId();
    }

    public String getFormatId() {
        return generator.getFormatId();
    }
}
