package app.dispatch4

import com.garsavan.internal.backend.BaseApiClient
import com.garsavan.internal.backend.TimeoutConfig
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlin.jvm.internal.Ref
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

/** Function1 whose behaviour is selected by [kind]. */
class MultiFunction1(private val target: Any?, private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each kind casts target and p1 to fixed types, so a mismatched pair throws
     * ClassCastException. The kinds whose helpers belong to SDKs this build doesn't hold are left
     * out, and an unknown kind throws.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (target as Class<*>).isInstance(p1)
        2 -> (target as kotlin.Array<*>).contains(p1)
        3 -> (target as kotlin.collections.Collection<*>).contains(p1)
        4 -> (target as kotlin.collections.List<*>).contains(p1)
        // JsonElement is a non-null type here, so a null p1 fails the cast before the ref is
        // touched.
        6 -> { (target as Ref.ObjectRef<JsonElement?>).element = p1 as JsonElement; Unit }
        // Ignores p1 and always returns the captured serializer.
        8 -> target as KSerializer<*>
        10 -> {
            val client = target as BaseApiClient
            (p1 as ContentNegotiationConfig).json(client.json)
            Unit
        }
        11 -> {
            val config = target as TimeoutConfig
            val timeout = p1 as HttpTimeoutConfig
            // Copies all three timeouts from config. Ktor reads these values as milliseconds.
            timeout.connectTimeoutMillis = config.connectMs
            timeout.socketTimeoutMillis = config.socketMs
            timeout.requestTimeoutMillis = config.requestMs
            Unit
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
