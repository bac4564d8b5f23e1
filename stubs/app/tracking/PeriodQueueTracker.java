// Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker (package-private in the served library).
package app.tracking;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

public final class PeriodQueueTracker {
    public final Timeline.Period period = new Timeline.Period();
    /**
     * Typed Object here, unlike media3's ImmutableList of period ids, so the cast in
     * updateTimelines throws for any other value.
     */
    public Object queue = ImmutableList.of();
    /**
     * These fields are public and set from outside; media3 keeps them private and sets them in its
     * queue, discontinuity and timeline callbacks.
     */
    public Object playingPeriod;
    public Object readingPeriod;
    public MediaPeriodId currentPeriod;
    public ImmutableMap<MediaPeriodId, Timeline> timelines = ImmutableMap.of();

    /** Maps each known period to the preferred timeline when it holds the period, else to its previous one. */
    public void updateTimelines(Timeline preferred) {
        ImmutableList<?> periods = (ImmutableList<?>) queue;
        ImmutableMap.Builder<MediaPeriodId, Timeline> builder = ImmutableMap.builder();
        if (periods.isEmpty()) {
            add(builder, playingPeriod, preferred);
            if (!Objects.equal(readingPeriod, playingPeriod)) add(builder, readingPeriod, preferred);
            if (!Objects.equal(currentPeriod, playingPeriod) && !Objects.equal(currentPeriod, readingPeriod)) {
                add(builder, currentPeriod, preferred);
            }
        } else {
            for (Object id : periods) add(builder, id, preferred);
            if (!periods.contains(currentPeriod)) add(builder, currentPeriod, preferred);
        }
        timelines = builder.buildOrThrow();
    }

    private void add(ImmutableMap.Builder<MediaPeriodId, Timeline> builder, Object id, Timeline preferred) {
        if (id == null) return;
        MediaPeriodId periodId = (MediaPeriodId) id;
        if (preferred.getIndexOfPeriod(periodId.periodUid) != C.INDEX_UNSET) {
            builder.put(periodId, preferred);
        } else if (timelines.get(periodId) != null) {
            builder.put(periodId, timelines.get(periodId));
        }
    }

    /** The queued period the player is at now, or null when none matches. */
    public static MediaPeriodId findCurrentPeriod(
            Player player, ImmutableList<MediaPeriodId> queue, MediaPeriodId playing, Timeline.Period period) {
        Timeline timeline = player.getCurrentTimeline();
        int periodIndex = player.getCurrentPeriodIndex();
        Object periodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(periodIndex);
        int nextAdGroup = player.isPlayingAd() || timeline.isEmpty()
                ? C.INDEX_UNSET
                : timeline.getPeriod(periodIndex, period).getAdGroupIndexAfterPositionUs(
                        Util.msToUs(player.getCurrentPosition()) - period.getPositionInWindowUs());
        for (MediaPeriodId id : queue) {
            if (matches(id, periodUid, player, nextAdGroup)) return id;
        }
        if (queue.isEmpty() && playing != null && matches(playing, periodUid, player, nextAdGroup)) return playing;
        return null;
    }

    private static boolean matches(MediaPeriodId id, Object periodUid, Player player, int nextAdGroup) {
        if (!id.periodUid.equals(periodUid)) return false;
        boolean playingAd = player.isPlayingAd();
        return (playingAd && id.adGroupIndex == player.getCurrentAdGroupIndex()
                        && id.adIndexInAdGroup == player.getCurrentAdIndexInAdGroup())
                || (!playingAd && id.adGroupIndex == C.INDEX_UNSET && id.nextAdGroupIndex == nextAdGroup);
    }
}
