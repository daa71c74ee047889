package avi;

import androidx.media3.common.C;
import androidx.media3.common.util.Log;

public final class AviStreamHeaderChunk implements AviChunk {
	/**
	 * Four-character code of the stream type ({@code vids}, {@code auds} or {@code txts}).
	 */
	public final int streamType;
	/**
	 * Together with {@link #rate}, specifies the time scale that this stream will use.
	 */
	public final int scale;
	/**
	 * Together with {@link #scale}, specifies the time scale that this stream will use.
	 */
	public final int rate;
	/** Specifies the length of this stream. */
	public final int length;
	/**
	 * sampleSize and quality are kept as read; nothing in this class interprets them.
	 */
	public final int sampleSize;
	public final int quality;

	public AviStreamHeaderChunk(int streamType, int scale, int rate, int length, int sampleSize, int quality) {
		this.streamType = streamType;
		this.scale = scale;
		this.rate = rate;
		this.length = length;
		this.sampleSize = sampleSize;
		this.quality = quality;
	}

	/**
	 * Returns the type of the track (1 for audio, 2 for video, 3 for text, -1 if
	 * the stream type is not supported).
	 */
	public int getTrackType() {
		// Returns 1 for audio, 2 for video and 3 for text, the values AviTrack and the strf
		// parsing compare against; any other fourCC logs and returns -1.
		switch (streamType) {
			case 1935960438: // vids
				return C.TRACK_TYPE_VIDEO;
			case 1935963489: // auds
				return C.TRACK_TYPE_AUDIO;
			case 1937012852: // txts
				return C.TRACK_TYPE_TEXT;
			default:
				Log.w("AviStreamHeaderChunk", "Found unsupported streamType fourCC: " + Integer.toHexString(streamType));
				return -1;
		}
	}

	@Override
	public int getType() {
		// Same strh code that AviListChunk.parseList matches when it builds this chunk.
		return 1752331379; // strh
	}
}
