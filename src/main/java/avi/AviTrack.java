package avi;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;
import androidx.media3.extractor.TrackOutput;

public final class AviTrack {
	/** The ID of the chunks containing samples of the track according to the RIFF standard. */
	public final int chunkId;
	/** Alternative chunk ID ({@code ##db}) for video tracks, -1 for audio tracks. */
	public final int alternativeChunkId;
	/** The total duration of the track in microseconds. */
	public final long durationUs;
	/** The stream header chunk of the track. */
	public final AviStreamHeaderChunk streamHeader;
	public final TrackOutput output;
	public long lastKeyFramePosition;
	public int currentIndex;

	public long[] filePositions;
	public int[] timestamps;
	public int indexSize;
	public int timeScale;
	public int frameCount;
	public int videoWidth;
	public int videoHeight;

	public AviTrack(int id, AviStreamHeaderChunk streamHeader, TrackOutput output) {
		int trackLength = streamHeader.length;
		int trackType = streamHeader.getTrackType();
		this.streamHeader = streamHeader;

		// only audio (1) and video (2) tracks are supported
		Assertions.checkArgument(trackType == C.TRACK_TYPE_AUDIO || trackType == C.TRACK_TYPE_VIDEO);
		int fourCcTrackType = trackType == C.TRACK_TYPE_VIDEO ? 1667497984 /* ##dc */ : 1651965952 /* ##wb */;
		// the first two characters of the chunk ID hold the track index as ASCII digits
		int chunkIndex = (id % 10 + '0') << 8 | (id / 10 + '0');
		this.chunkId = fourCcTrackType | chunkIndex;

		// Computing the duration for this track considering the length property as the number of samples
		this.durationUs = Util.scaleLargeTimestamp(trackLength, 1000000L * streamHeader.scale, streamHeader.rate);
		this.output = output;

		// Video gets the same index bytes as chunkId under a different upper pair of characters;
		// audio gets -1.
		alternativeChunkId = trackType == C.TRACK_TYPE_VIDEO ? 0x62640000 | chunkIndex : -1;
		// -1 means no key frame position has been recorded; getSeekPoints returns it as the
		// position while the index is empty.
		lastKeyFramePosition = -1;
		filePositions = new long[512];
		timestamps = new int[512];
		// timeScale starts as the stream length, so one timestamp unit is durationUs / length.
		timeScale = trackLength;
	}

	/**
	 * Returns the {@link SeekPoint} at the index in the track.
	 *
	 * @param index The index of the sampleInfo
	 * @return The corresponding {@link SeekPoint}
	 */
	public SeekPoint getSeekPoint(int index) {
		// duration of one timestamp unit in microseconds
		long unitDurationUs = durationUs / timeScale;
		long timeUs = unitDurationUs * timestamps[index];
		return new SeekPoint(timeUs, filePositions[index]);
	}

	/**
	 * Returns the {@link SeekMap.SeekPoints} that are closest to the
	 * {@code timeUs}
	 *
	 * @param timeUs The seek time in microseconds
	 * @return The resulting {@link SeekMap.SeekPoints}
	 */
	public SeekMap.SeekPoints getSeekPoints(long timeUs) {
		if (this.indexSize == 0) {
			// no index entries
			return new SeekMap.SeekPoints(new SeekPoint(0, lastKeyFramePosition));
		}

		// duration of one timestamp unit in microseconds
		long unitDurationUs = durationUs / timeScale;
		// Truncates, so a time between two units maps to the earlier unit; the quotient must fit
		// in an int.
		int time = (int) (timeUs / unitDurationUs);

		// index might contain multiple consecutive chunks with the same key frame, select the first one
		int currentChunkIndex = Util.binarySearchFloor(timestamps, time, true, true);
		if (this.timestamps[currentChunkIndex] == time) {
			// return exact timestamp
			return new SeekMap.SeekPoints(getSeekPoint(currentChunkIndex));
		} else {
			// otherwise return the two timestamps around
			SeekPoint before = getSeekPoint(currentChunkIndex);
			int nextIndex = currentChunkIndex + 1;
			// if this is not the last timestamp, return both
			if (nextIndex < filePositions.length) {
				return new SeekMap.SeekPoints(before, getSeekPoint(nextIndex));
			} else {
				// seek point is after the last matching timestamp
				return new SeekMap.SeekPoints(before);
			}
		}
	}
}
