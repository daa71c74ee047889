package app.velocity

import androidx.compose.ui.geometry.Offset

/**
 * Estimated velocity of a gesture at a point in time.
 *
 * @property pixelsPerSecond The estimated velocity in pixels per second.
 * @property durationMillis The duration of the gesture underlying the estimate.
 */
class VelocityEstimate(
    val pixelsPerSecond: Offset,
    val durationMillis: Long,
    val offset: Offset,
    val confidence: Float
) {
    override fun toString(): String {
        return "VelocityEstimate(pixelsPerSecond=$pixelsPerSecond, " +
                "confidence=$confidence, durationMillis=$durationMillis, offset=$offset)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VelocityEstimate) return false

        if (pixelsPerSecond != other.pixelsPerSecond) return false
        // compareTo is used rather than != so that NaN equals NaN and 0.0f differs from -0.0f, in
        // line with Float.hashCode.
        if (confidence.compareTo(other.confidence) != 0) return false
        if (durationMillis != other.durationMillis) return false
        if (offset != other.offset) return false

        return true
    }

    /**
     * This combines the same four fields as equals, so equal estimates get equal hashes.
     */
    override fun hashCode(): Int {
        var result = pixelsPerSecond.hashCode()
        result = 31 * result + confidence.hashCode()
        result = 31 * result + durationMillis.hashCode()
        result = 31 * result + offset.hashCode()
        return result
    }

    companion object {
        /** An estimate that indicates no velocity. */
        val ZERO = VelocityEstimate(Offset.Zero, 0L, Offset.Zero, 1.0f)
    }
}
