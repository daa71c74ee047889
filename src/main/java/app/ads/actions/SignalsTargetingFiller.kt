/*
 * Copies optional targeting values into a masked-signals protobuf builder, with each instance
 * filling one group of fields. invoke picks the group by part. For each non-null source value it
 * runs protoSerialize, passes the output through serializer.a, wraps that with toProtoStringValue
 * and assigns it to the matching builder field. Absent values are skipped, so the builder keeps
 * whatever it already held. The three groups write disjoint fields, so instances sharing one
 * builder can run in any order.
 */
package app.ads.actions

import io.bidmachine.TargetingParams
import io.bidmachine.internal.L
import io.bidmachine.internal.v_2
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.bidmachine.utils.protoSerialize
import io.bidmachine.utils.toProtoStringValue

/**
 * Mutates the shared signalsBuilder in place and returns nothing. A second call on the same
 * builder overwrites the same fields.
 */
class SignalsTargetingFiller(
    private val targetingData: TargetingParams.Data,
    private val signalsBuilder: MaskedSignals.Builder,
    private val serializer: v_2,
    // Selects which group of signal fields this action fills.
    private val part: Int
) : (() -> Unit) {
    override fun invoke() {
        // Part 0 fills identity fields, and 1 fills birth year, gender and keywords. Every other
        // value, including negatives, falls through to the city, zip and location group.
        when (part) {
            0 -> {
                targetingData.userId?.let {
                    val encodedValue = serializer.a(protoSerialize(it))
                    val protoValue = encodedValue.toProtoStringValue()
                    signalsBuilder.userId = protoValue
                }
                targetingData.externalUserIdList?.let {
                    // Each external ID becomes a map with keys id and value, and the whole list is
                    // serialized as one value.
                    val signalsValue = it.map { externalUserId ->
                        mapOf(
                            "id" to externalUserId.sourceId,
                            "value" to externalUserId.value
                        )
                    }
                    val encodedValue = serializer.a(protoSerialize(signalsValue))
                    val  protoValue = encodedValue.toProtoStringValue()
                    signalsBuilder.externalUserIds = protoValue
                }
            }
            1 -> {
                targetingData.birthdayYear?.let {
                    // birthdayYear is converted to Int before it is serialized.
                    val encodedValue = serializer.a(protoSerialize(it.toInt()))
                    val protoValue = encodedValue.toProtoStringValue()
                    signalsBuilder.yob = protoValue
                }
                targetingData.gender?.let {
                    val encodedValue = serializer.a(protoSerialize(it.ortbValue))
                    val protoValue = encodedValue.toProtoStringValue()
                    signalsBuilder.gender = protoValue
                }
                // The keywords go through L.b with L.a first. A null result leaves the keywords
                // field unset.
                L.b(L.a, targetingData.keywords)
                    ?.let {
                        val encodedValue = serializer.a(protoSerialize(it))
                        val protoValue = encodedValue.toProtoStringValue()
                        signalsBuilder.keywords = protoValue
                    }
            }
            else -> {
                targetingData.city?.let {
                    val encodedValue = serializer.a(protoSerialize(it))
                    val protoValue = encodedValue.toProtoStringValue()
                    signalsBuilder.userCity = protoValue
                }
                targetingData.zip?.let {
                    val encodedValue = serializer.a(protoSerialize(it))
                    val protoValue = encodedValue.toProtoStringValue()
                    signalsBuilder.userZip = protoValue
                }
                // Latitude and longitude are written together, and only when a device location
                // exists.
                targetingData.deviceLocation?.let {
                    // Coordinates are converted to Float, which keeps roughly seven significant
                    // digits. For example, a latitude of 55.7512345 loses its last digits.
                    val encodedValueLatitude = serializer.a(protoSerialize(it.latitude.toFloat()))
                    val protoValueLatitude = encodedValueLatitude.toProtoStringValue()
                    signalsBuilder.userLat = protoValueLatitude

                    val encodedValueLongitude = serializer.a(protoSerialize(it.longitude.toFloat()))
                    val protoValueLongitude = encodedValueLongitude.toProtoStringValue()
                    signalsBuilder.userLon = protoValueLongitude
                }
            }
        }
    }
}
