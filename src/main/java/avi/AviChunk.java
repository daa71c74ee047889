package avi;

/**
 * Basic container of AVI Chunk. There are two types of chunks in an AVI file:
 * LIST chunks which can have nested list or data as sub-chunks, and regular
 * data chunks.
 *
 * <p>Specific types of chunks are parsed as implementations of this interface.
 */
public interface AviChunk {
	/**
	 * Four-character chunk identifier.
	 */
	int getType();
}
