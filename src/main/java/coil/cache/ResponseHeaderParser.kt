/*
 * Lazily computes one of two views of a cached response's headers, chosen by index: the parsed
 * Cache-Control directives, or the Content-Type media type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package coil.cache

import coil.network.CacheResponse
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class ResponseHeaderParser(@JvmField val response: CacheResponse, @JvmField val index: Int) :
    Lambda<Any?>(0),
    Function0<Any?> {
    override fun invoke(): Any? {
        when (this.index) {
            0 -> {
                return CacheControl.Companion.parse(this.response.responseHeaders)
            }
            else -> {
                val contentType = this.response.responseHeaders["Content-Type"]
                // A missing or unparseable Content-Type yields null instead of throwing.
                return if (contentType != null) contentType.toMediaTypeOrNull() else null
            }
        }
    }
}
