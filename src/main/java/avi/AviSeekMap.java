package avi;

import io.bidmachine.media3.extractor.SeekMap;
import io.bidmachine.media3.extractor.avi.AviExtractor;

/**
 * Chooses, among the seek points returned by each element of extractor.i, the set whose first
 * point has the lowest file position, so no element's data before it is skipped.
 */
public final class AviSeekMap implements SeekMap {
	public final AviExtractor extractor;
	public final long durationUs;

	public AviSeekMap(AviExtractor extractor, long durationUs) {
		this.extractor = extractor;
		this.durationUs = durationUs;
	}

	@Override
	public boolean isSeekable() {
		return true;
	}

	@Override
	public long getDurationUs() {
		return durationUs;
	}

	@Override
	public SeekPoints getSeekPoints(long timeUs) {
		// extractor.i must have at least one element; an empty array throws here.
		SeekPoints result = extractor.i[0].getSeekPoints(timeUs);
		// At this point, result is the get seek points for the first track. We loop through the tracks
		// and update result so that we return the seek points with the lowest position in the file.
		for (int n = 1; n < extractor.i.length; n++) {
			SeekPoints trackSeekPoints = extractor.i[n].getSeekPoints(timeUs);
			if (trackSeekPoints.first.position < result.first.position) {
				result = trackSeekPoints;
			}
		}
		return result;
	}
}
