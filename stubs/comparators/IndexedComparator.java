// Stand-in for an optimiser-merged comparator class (kind 7: WebVTT cues by start time).
package comparators;

import java.util.Comparator;
import webvtt.TimedCue;

public final class IndexedComparator implements Comparator<TimedCue> {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(TimedCue a, TimedCue b) {
        return Long.compare(a.startTimeUs, b.startTimeUs);
    }
}
