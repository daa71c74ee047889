/*
 * Mutable holder for three counters: chunks, index entries and keys.
 */
package avi;

public final class AviTrackCounts {
	public int chunkCount;
	public int indexCount;
	public int keyCount;
}
