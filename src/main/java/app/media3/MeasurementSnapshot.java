/*
 * Mutable holder for a width, a height and a float ratio.
 */
package app.media3;

public final class MeasurementSnapshot {

    public int width;
    public int height;
    public float ratio;

}
