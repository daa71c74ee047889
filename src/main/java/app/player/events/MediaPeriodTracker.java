/*
 * Tracks the playing, reading and loading media period ids plus a queue of period ids, and maps
 * each tracked id to the Timeline it belongs to. resolveMediaPeriodId finds which tracked id
 * matches what the Player is playing now, using matchesAdPeriod for each comparison.
 * updateTimelines rebuilds the id-to-timeline map after a timeline change and reads the public id
 * fields, so callers set those first.
 */
package app.player.events;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

public final class MediaPeriodTracker {
    public final Timeline.Period period;
    public MediaSource.MediaPeriodId playingPeriodId;
    public MediaSource.MediaPeriodId readingPeriodId;
    public MediaSource.MediaPeriodId loadingPeriodId;
    public ImmutableList periodIds;
    public ImmutableMap timelines;

    public MediaPeriodTracker(Timeline.Period period) {
        this.period = period;
        this.periodIds = ImmutableList.of();
        this.timelines = ImmutableMap.of();
    }

    public static MediaSource.MediaPeriodId resolveMediaPeriodId(
            Player player,
            ImmutableList periodIds,
            MediaSource.MediaPeriodId newPlayingPeriodId,
            Timeline.Period period) {

        Timeline timeline = player.getCurrentTimeline();
        // getCurrentPeriodIndex yields a period index, which is what getUidOfPeriod and getPeriod
        // below expect.
        int periodIndex = player.getCurrentPeriodIndex();

        // An empty timeline leaves currentUid null; since equals(null) is false, no candidate can
        // match and the method returns null.
        Object currentUid = null;
        if (!timeline.isEmpty()) {
            currentUid = timeline.getUidOfPeriod(periodIndex);
        }

        int nextAdGroupIndex = C.INDEX_UNSET;
        if (!player.isPlayingAd() && !timeline.isEmpty()) {
            timeline.getPeriod(periodIndex, period);
            long positionUs = Util.msToUs(player.getCurrentPosition());
            // The player position is window-relative, so the period's offset in the window is
            // subtracted: 5000 ms becomes 5,000,000 us, and with an offset of 1,000,000 us the
            // lookup uses 4,000,000 us into the period.
            nextAdGroupIndex = period.getAdGroupIndexAfterPositionUs(positionUs - period.getPositionInWindowUs());
        }

        int targetAdGroupIndex = player.getCurrentAdGroupIndex();
        int adIndexInAdGroup = player.getCurrentAdIndexInAdGroup();
        boolean isPlayingAd = player.isPlayingAd();

        // The first queued id that matches wins; newPlayingPeriodId is tried only when the queue
        // is empty.
        for (int i = 0; i < periodIds.size(); i++) {
            MediaSource.MediaPeriodId candidate = (MediaSource.MediaPeriodId) periodIds.get(i);
            boolean match = matchesAdPeriod(candidate, currentUid, isPlayingAd,
                    targetAdGroupIndex, adIndexInAdGroup, nextAdGroupIndex);
            if (match) {
                return candidate;
            }
        }

        if (periodIds.isEmpty() && newPlayingPeriodId != null) {
            boolean match = matchesAdPeriod(newPlayingPeriodId, currentUid, isPlayingAd,
                    targetAdGroupIndex, adIndexInAdGroup, nextAdGroupIndex);
            if (match) {
                return newPlayingPeriodId;
            }
        }

        return null;
    }

    public static boolean matchesAdPeriod(MediaSource.MediaPeriodId candidate, Object currentUid,
                                   boolean isPlayingAd, int targetAdGroupIndex,
                                   int adIndexInAdGroup, int nextAdGroupIndex) {
        // A candidate must share the current period uid, then either match the exact ad group and
        // ad index while an ad plays, or be a content id (adGroupIndex -1) with the same upcoming
        // ad group while content plays.
        if (!candidate.periodUid.equals(currentUid)) {
            return false;
        }
        boolean playingAdMatch = isPlayingAd
                && candidate.adGroupIndex == targetAdGroupIndex
                && candidate.adIndexInAdGroup == adIndexInAdGroup;
        boolean nextAdMatch = !isPlayingAd
                && candidate.adGroupIndex == C.INDEX_UNSET
                && candidate.nextAdGroupIndex == nextAdGroupIndex;
        return playingAdMatch || nextAdMatch;
    }

    public final void addPeriodToBuilder(ImmutableMap.Builder builder, MediaSource.MediaPeriodId periodId, Timeline timeline) {
        if (periodId == null) {
            return;
        }
        // getIndexOfPeriod returns -1 when the uid is absent; the timeline stored by the previous
        // update is then reused, and if there is none the id is left out of the map.
        int periodIndex = timeline.getIndexOfPeriod(periodId.periodUid);
        if (periodIndex != C.INDEX_UNSET) {
            builder.put(periodId, timeline);
            return;
        }
        Timeline cached = (Timeline) this.timelines.get(periodId);
        if (cached != null) {
            builder.put(periodId, cached);
        }
    }

    public final void updateTimelines(Timeline timeline) {
        ImmutableMap.Builder builder = ImmutableMap.builder();
        if (!this.periodIds.isEmpty()) {
            for (int i = 0; i < this.periodIds.size(); i++) {
                MediaSource.MediaPeriodId id = (MediaSource.MediaPeriodId) this.periodIds.get(i);
                addPeriodToBuilder(builder, id, timeline);
            }
            if (!this.periodIds.contains(this.playingPeriodId)) {
                addPeriodToBuilder(builder, this.playingPeriodId, timeline);
            }
        } else {
            addPeriodToBuilder(builder, this.readingPeriodId, timeline);
            // These equality checks keep any id from being put twice, because buildOrThrow rejects
            // duplicate keys; reading A, loading B and playing A adds only A and B.
            if (!Objects.equal(this.loadingPeriodId, this.readingPeriodId)) {
                addPeriodToBuilder(builder, this.loadingPeriodId, timeline);
            }
            if (!Objects.equal(this.playingPeriodId, this.readingPeriodId)
                    && !Objects.equal(this.playingPeriodId, this.loadingPeriodId)) {
                addPeriodToBuilder(builder, this.playingPeriodId, timeline);
            }
        }
        this.timelines = builder.buildOrThrow();
    }
}
