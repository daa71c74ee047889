/*
 * A mutable holder pairing an index with x and y offsets.
 */
package constraints;

public final class OffsetSample {
   public int index;
   public float offsetX;
   public float offsetY;
}
