// Stand-in for the optimiser's copy of media3's DefaultExtractorInput (read and peek positions).
package extraction;

import androidx.media3.common.DataReader;

public final class InputReader {
    public final DataReader source;
    public final long length;
    private final long position;
    private long peekPosition;

    public InputReader(DataReader source, long position, long length) {
        this.source = source;
        this.position = position;
        this.length = length;
    }

    public long getPosition() {
        return position;
    }

    public long getPeekPosition() {
        return position + peekPosition;
    }

    /** Moves the peek position to this many bytes after the read position; 0 resets it. */
    public void setPeekPosition(long bytesAhead) {
        peekPosition = bytesAhead;
    }
}
