// Stand-in for the optimiser's copy of media3's text.Subtitle (members under other names).
package subtitles;

import java.util.List;

public interface TimedCues {
    int eventIndexAfter(long timeUs);

    long eventTimeAt(int index);

    List<?> cuesAt(long timeUs);

    int eventTimeCount();
}
