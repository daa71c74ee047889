/*
 * Sub-chunk that carries the Format decoded from a stream's strf chunk.
 */
package avi;

import androidx.media3.common.Format;

public final class AviStreamFormatChunk implements AviChunk {
	public final Format format;

	public AviStreamFormatChunk(Format format) {
		this.format = format;
	}

	@Override
	public int getType() {
		return 1718776947; // strf
	}
}
