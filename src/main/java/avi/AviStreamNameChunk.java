/*
 * Sub-chunk holding a stream's name, read as the whole strn body.
 */
package avi;

public final class AviStreamNameChunk implements AviChunk {
	public final String name;

	public AviStreamNameChunk(String name) {
		this.name = name;
	}

	@Override
	public int getType() {
		return 1852994675; // strn
	}
}
