/*
 * Copies optional targeting values directly into an AdCOM user builder, split by part. Part 0 sets
 * the user ID and external-ID data, and any other value sets birth year, gender and keywords. Null
 * inputs leave fields untouched.
 */
package app.ads.actions

import com.explorestack.protobuf.adcom.Context
import io.bidmachine.TargetingParams
import io.bidmachine.internal.L

class UserTargetingFiller(
    private val targetingData: TargetingParams.Data,
    private val userBuilder: Context.User.Builder,
    // Selects which group of user fields this action fills.
    private val part: Int
) : (() -> Unit) {
    override fun invoke() {
        when (part) {
            0 -> {
                targetingData.userId?.let { userBuilder.setId(it) }
                // addData appends to a repeated field, so invoking this twice on one builder adds
                // a duplicate data entry.
                L.a(L.a, targetingData.externalUserIdList)
                    ?.let { userBuilder.addData(it.build()) }
            }
            else -> {
                targetingData.birthdayYear?.let { userBuilder.yob = it.toInt() }
                targetingData.gender?.let { userBuilder.setGender(it.ortbValue) }
                L
                    .b(L.a, targetingData.keywords)
                    ?.let { userBuilder.keywords = it }
            }
        }
    }
}
