// Stand-in for the optimiser's copy of media3's WebvttCueInfo.
package webvtt;

import cues.Caption;

public final class TimedCue {
    public final Caption cue;
    public final long startTimeUs;
    public final long endTimeUs;

    public TimedCue(Caption cue, long startTimeUs, long endTimeUs) {
        this.cue = cue;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
