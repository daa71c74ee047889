/*
 * Each invoke passes mapper.b to UsercentricsMaps.mapStacks and returns the result untyped.
 */
package ui

import com.usercentrics.sdk.UsercentricsMaps
import com.usercentrics.sdk.v2.banner.service.mapper.tcf.TCFFirstLayerMapper

public class TcfStacksMapper(private val mapper: TCFFirstLayerMapper) : () -> Any? {
    override fun invoke(): Any? = UsercentricsMaps.mapStacks(mapper.b)
}
