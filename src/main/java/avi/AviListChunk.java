/*
 * Parses the body of a RIFF LIST chunk into an immutable list of typed sub-chunks, recursing into
 * nested LIST chunks. Each sub-chunk is read with the buffer limit narrowed to its own end; then
 * the position and limit are restored, so a parser that reads too little cannot misalign the next
 * header. A running track type, taken from the latest strh, decides whether a later strf is
 * decoded as a video or an audio Format. Unknown ids and unsupported formats are skipped rather
 * than treated as errors. getChunk then finds a sub-chunk by its exact class.
 */
package avi;

import com.google.common.collect.ImmutableList;

import helpers.ConcatHelper;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.MimeTypes;
import io.bidmachine.media3.common.util.Log;
import io.bidmachine.media3.common.util.ParsableByteArray;
import io.bidmachine.media3.common.util.Util;

/**
 * Chunk containing other nested chunks, together with its list type.
 */
public final class AviListChunk implements AviChunk {
	/**
	 * Sub-chunks in file order, of mixed AviChunk classes. The list is raw, so callers cast each
	 * item.
	 */
	public final ImmutableList chunks;
	/**
	 * Four-character list type.
	 */
	public final int listType;

	public AviListChunk(int listType, ImmutableList nestedAtoms) {
		this.listType = listType;
		this.chunks = nestedAtoms;
	}

	/**
	 * Creates an instance by {@code data}.
	 *
	 * @param listType the list type of the LIST chunk.
	 * @param data the data of the list chunk.
	 * @return an {@link AviListChunk} containing its sub-chunks.
	 */
	public static AviListChunk parseList(int listType, ParsableByteArray data) {
		ImmutableList.Builder chunks = new ImmutableList.Builder();

		// The incoming limit is saved so it can be put back after each sub-chunk narrows it.
		int chunkEnd = data.limit();
		// no stream header has been read yet
		int currentTrackType = -2;
		// The loop needs more than the 8 header bytes of id plus size, so exactly 8 remaining
		// bytes end parsing.
		while (data.bytesLeft() > 8) {
			int chunkId = data.readLittleEndianInt();

			int chunkSize = data.readLittleEndianInt();
			// A negative or too-large size stops this whole list and keeps the chunks already
			// collected. For example, size 100 with 60 bytes left ends the loop.
			if (chunkSize < 0 || chunkSize > data.bytesLeft()) {
				Log.w("AviListChunk", "Ignoring chunk with invalid size: " + chunkSize);
				break;
			}

			// Despite its name, this is the end of the chunk body. For example, position 20 plus
			// size 48 gives 68. It serves both as the temporary limit and as the start of the next
			// header.
			int chunkContentOffset = data.getPosition() + chunkSize;
			data.setLimit(chunkContentOffset);

			AviChunk chunk = null;

			if (chunkId == 1414744396) { // LIST
				// A nested LIST body starts with its own list type. The recursive call parses the
				// rest up to the narrowed limit and restores that limit itself.
				int subChunkListType = data.readLittleEndianInt();
				chunk = parseList(subChunkListType, data);
			} else {
				switch (chunkId) {
					case 1752331379: // strh
					{
						// Consumes 48 bytes: stream type, 12 skipped, one discarded int, scale,
						// rate, 4 skipped, length, 4 skipped (buffer size), quality, sample size.
						int streamType = data.readLittleEndianInt();
						data.skipBytes(12);
						data.readLittleEndianInt();
						int scale = data.readLittleEndianInt();
						int rate = data.readLittleEndianInt();
						data.skipBytes(4);
						int length = data.readLittleEndianInt();
						data.skipBytes(4);
						int quality = data.readLittleEndianInt();
						int sampleSize = data.readLittleEndianInt();
						chunk = new AviStreamHeaderChunk(streamType, scale, rate, length, sampleSize, quality);
					}
					break;
					case 1852994675: // strn
						// The whole remaining body, up to the narrowed limit, becomes the name.
						String streamName = data.readString(data.bytesLeft());
						chunk = new AviStreamNameChunk(streamName);
						break;
					case 1751742049: // avih
					{
						// Keeps the frame period, flags and total frame count; the other header
						// fields are skipped or read and discarded.
						int mPeriodMicroSec = data.readLittleEndianInt();
						data.skipBytes(8);
						int mFlags = data.readLittleEndianInt();
						int mTotalFrames = data.readLittleEndianInt();
						data.skipBytes(4);
						data.readLittleEndianInt();
						data.skipBytes(12);
						chunk = new AviMainHeaderChunk(mPeriodMicroSec, mFlags, mTotalFrames);
					}
					break;
					case 1718776947: // strf
						// A strf is decoded only after an earlier strh in this same list has set
						// the type. A track type of -1, from an unknown stream, also falls through
						// to the warning.
						if (currentTrackType == 2) { // video
							Format.Builder formatBuilder = new Format.Builder();
							data.skipBytes(4);
							int videoWidth = data.readLittleEndianInt();
							int videoHeight = data.readLittleEndianInt();
							data.skipBytes(4);
							int videoCompression = data.readLittleEndianInt();
							String sampleMimeType = null;
							// Several compression codes share one MIME type. An unlisted code
							// leaves sampleMimeType null, and the track is skipped.
							switch (videoCompression) {
								case 808802372: // DX50
								case 877677894: // FMP4
								case 1145656883: // 3VID
								case 1145656920: // XVID
								case 1482049860: // DIVX
								case 1684633208: // xvid
								case 2021026148: // divx
									sampleMimeType = MimeTypes.VIDEO_MP4V;
									break;
								case 842289229: // MP42
									sampleMimeType = MimeTypes.VIDEO_MP42;
									break;
								case 859066445: // MP43
									sampleMimeType = MimeTypes.VIDEO_MP43;
									break;
								case 826496577: // AVC1
								case 828601953: // avc1
								case 875967048: // H264
									sampleMimeType = MimeTypes.VIDEO_H264;
									break;
								case 1196444237: // MJPG
								case 1735420525: // mjpg
									sampleMimeType = MimeTypes.VIDEO_MJPEG;
									break;
								default:
									sampleMimeType = null;
									break;
							}
							if (sampleMimeType == null) {
								ConcatHelper.w(videoCompression, "Ignoring track with unsupported compression ", "StreamFormatChunk");
								// This break leaves the outer switch with chunk still null, so
								// nothing is added for this strf.
								break;
							}
							formatBuilder
								.setWidth(videoWidth)
								.setHeight(videoHeight)
								.setSampleMimeType(sampleMimeType);
							chunk = new AviStreamFormatChunk(formatBuilder.build());
							break;
						} else if (currentTrackType == 1) { // audio
							// Reads, in order, the format tag, channel count and sample rate, then
							// skips six bytes, then reads a value passed through getPcmEncoding
							// and an optional extra-data size.
							int formatTag = data.readLittleEndianUnsignedShort();
							String sampleMimeType = null;
							switch (formatTag) {
								case 1: sampleMimeType = MimeTypes.AUDIO_RAW; break;
								case 85: sampleMimeType = MimeTypes.AUDIO_MPEG; break;
								case 255: sampleMimeType = MimeTypes.AUDIO_AAC; break;
								case 8192: sampleMimeType = MimeTypes.AUDIO_AC3; break;
								case 8193: sampleMimeType = MimeTypes.AUDIO_DTS; break;
								default: break;
							}
							if (sampleMimeType == null) {
								ConcatHelper.w(formatTag, "Ignoring track with unsupported format tag ", "StreamFormatChunk");
								break;
							}

							Format.Builder format = new Format.Builder();
							int channelCount = data.readLittleEndianUnsignedShort();
							int sampleRate = data.readLittleEndianInt();
							data.skipBytes(6);
							int pcmEncoding = Util.getPcmEncoding(data.readLittleEndianUnsignedShort());

							// The extra-data size is optional. With no bytes left it counts as 0,
							// and no initialization data is attached.
							int cbSize = data.bytesLeft()>0 ? data.readLittleEndianUnsignedShort() : 0;

							format
								.setSampleMimeType(sampleMimeType)
								.setChannelCount(channelCount)
								.setSampleRate(sampleRate);

							// an encoding of 0 is invalid
							if (sampleMimeType.equals(MimeTypes.AUDIO_RAW) && pcmEncoding != 0) {
								format.setPcmEncoding(pcmEncoding);
							}
							// Only AAC keeps extra data, and only when the declared size fits in
							// what remains. For example, cbSize 2 with 2 bytes left is read, but
							// cbSize 5 with 2 bytes left is ignored.
							if (sampleMimeType.equals(MimeTypes.AUDIO_AAC) && cbSize>0 && cbSize <= data.bytesLeft()) {
								byte[] data2 = new byte[cbSize];
								data.readBytes(data2, 0, cbSize);
								format.setInitializationData(ImmutableList.of(data2));
							}
							chunk = new AviStreamFormatChunk(format.build());
							break;
						} else {
							Log.w("StreamFormatChunk", "Ignoring strf box for unsupported track type: " + Util.getTrackTypeString(currentTrackType));
							break;
						}
					default:
						// Not implemented
				}
			}
			if (chunk != null) {
				// Only a strh changes the running track type, so that type applies to every later
				// strf in this list until the next strh.
				if (chunk.getType() == 1752331379) { // strh
					currentTrackType = ((AviStreamHeaderChunk) chunk).getTrackType();
				}
				chunks.add(chunk);
			}
			// Position and limit are reset even for skipped chunks, so any unread bytes of the
			// chunk are jumped over.
			data.setPosition(chunkContentOffset);
			data.setLimit(chunkEnd);
		}
		return new AviListChunk(listType, chunks.build());
	}

	/** Returns the first nested chunk of the given class, or null if there is none. */
	public AviChunk getChunk(Class type) {
		// Matches the exact runtime class, not subclasses, and returns the first match in file
		// order.
		for (Object item : this.chunks) {
			AviChunk c = (AviChunk) item;
			if (c.getClass() == type) return c;
		}
		return null;
	}
	/**
	 * Reports the list type, not the LIST id, so a nested list is identified by its kind.
	 */
	@Override
	public int getType() {
		return listType;
	}
}
