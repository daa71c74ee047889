/*
 * Turns a broken-creative check result into a protobuf Value. It holds a nested struct with the
 * algorithm's name, weight and threshold, plus the verdict and the duration.
 */
package app.creative

import com.explorestack.protobuf.Struct
import io.bidmachine.core.convertToInt
import io.bidmachine.rendering.model.BrokenCreativeAlgorithmResult
import io.bidmachine.utils.putField
import io.bidmachine.utils.toProtoValue

object BrokenCreativeSerializer : (BrokenCreativeAlgorithmResult) -> Any? {

    override fun invoke(
        result: BrokenCreativeAlgorithmResult
    ): Any? {
        val algorithm = result.algorithmParams

        val algorithmStruct = Struct.newBuilder()
            .putField("name", algorithm.type.key)
            .putField("weight", algorithm.weight)
            .putField("threshold", algorithm.threshold)
            .build()

        return Struct.newBuilder()
            .putField("algorithm", algorithmStruct)
            .putField("result", result.isBroken.convertToInt())
            .putField("duration", result.durationMs)
            .toProtoValue()
    }

}
