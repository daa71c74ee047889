/*
 * Maps one argument to a result, with the branch chosen by a selector fixed at construction. Many
 * branches only cast the argument and return Unit or a constant. They act as empty configuration
 * or handler lambdas that still fail with ClassCastException on a wrong argument type. Other
 * branches parse strings and regex matches into key-value pairs, test characters for delimiters,
 * render a type projection as text or copy bytes into a buffer.
 */
package app.callbacks2

import com.inmobi.media.f3_2
import com.inmobi.media.hj
import com.inmobi.media.jm_2
import com.inmobi.media.pi_2
import com.inmobi.media.qi_2
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import errors.FailureReporter
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.events.EventDefinition
import io.ktor.http.HeadersBuilder
import io.ktor.http.a_5
import io.ktor.http.isDelimiter
import io.ktor.http.isNonDelimiter
import io.ktor.network.sockets.SocketOptions
import io.ktor.util.internal.LockFreeLinkedListHead
import io.ktor.websocket.Frame
import java.nio.ByteBuffer
import kotlin.Pair
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.text.MatchResult
import kotlinx.coroutines.debug.internal.DebugProbesImpl
import kotlinx.io.Source
import kotlinx.io.readByteArray
import org.json.JSONObject

class MultiMapper : Function1<Any?, Any?> {

    val selector: Int

    constructor(selector: Int) {
        this.selector = selector
    }

    /**
     * Fixes the selector at 24, the type projection renderer; the reference argument itself is not
     * kept.
     */
    constructor(reference: TypeReference) {
        this.selector = 24
    }

    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> hj.a(p1 as f3_2)
        1 -> jm_2.a(p1 as f3_2)
        2 -> pi_2.a(p1 as qi_2)
        3 -> {
            p1 as HttpRequestBuilder
            Unit
        }
        4 -> {
            p1 as HttpRequestBuilder
            Unit
        }
        5 -> TimeoutConfigurations.a(p1 as JSONObject)
        6 -> {
            p1 as Throwable?
            Unit
        }
        7 -> {
            p1 as Throwable?
            Unit
        }
        8 -> {
            p1 as SocketOptions.TCPClientSocketOptions
            Unit
        }
        9 -> {
            p1 as SocketOptions.AcceptorOptions
            Unit
        }
        10 -> {
            p1 as SocketOptions.TCPClientSocketOptions
            Unit
        }
        11 -> {
            p1 as SocketOptions.AcceptorOptions
            Unit
        }
        12 -> {
            p1 as SocketOptions.UDPSocketOptions
            Unit
        }
        13 -> {
            p1 as SocketOptions.UDPSocketOptions
            Unit
        }
        14 -> {
            p1 as SocketOptions.UDPSocketOptions
            Unit
        }
        15 -> {
            val packet = p1 as Source
            // Reads every remaining byte of the source, consuming it, and wraps the resulting
            // array without copying it again.
            ByteBuffer.wrap(packet.readByteArray())
        }
        16 -> {
            p1 as List<*>
            Unit
        }
        17 -> {
            p1 as Frame
            // Accepts every frame.
            true
        }
        18 -> {
            val s = p1 as String
            // Splits at the first =, so a=b=c gives (a, b=c), k= gives (k, empty), and a string
            // with no = gives the whole string paired with an empty value.
            val idx = s.indexOf('=')
            if (idx < 0) {
                Pair(s, "")
            } else {
                val key = s.substring(0, idx)
                val value = if (idx + 1 < s.length) s.substring(idx + 1) else ""
                Pair(key, value)
            }
        }
        19 -> Unit
        20 -> {
            p1 as HeadersBuilder
            Unit
        }
        21 -> {
            val owner = p1 as DebugProbesImpl.CoroutineOwner<*>
            DebugProbesImpl.d(owner).not()
        }
        22 -> {
            val receiver = p1 as EventDefinition<*>
            // Ignores the event definition and returns a new empty list head on each call.
            LockFreeLinkedListHead()
        }
        23 -> {
            p1 as Throwable?
            true
        }
        24 -> {
            val proj = p1 as KTypeProjection
            when (proj.variance) {
                // A null variance marks a star projection and renders as *.
                null -> "*"
                else -> {
                    val t = proj.type
                    // TypeReference types render through their own a(true), and any other type
                    // uses toString. For a type rendered T, IN gives "in T", OUT gives "out T" and
                    // INVARIANT gives T alone.
                    val tName = (t as? TypeReference)?.a(true) ?: proj.type.toString()
                    when (proj.variance) {
                        KVariance.INVARIANT -> tName
                        KVariance.IN -> "in $tName"
                        KVariance.OUT -> "out $tName"
                        else -> null.also { FailureReporter.report() }
                    }
                }
            }
        }
        // Selectors 25 and 28 both test isDelimiter, and 26 and 27 both test isNonDelimiter.
        25 -> (p1 as Char).isDelimiter()
        26 -> (p1 as Char).isNonDelimiter()
        27 -> (p1 as Char).isNonDelimiter()
        28 -> (p1 as Char).isDelimiter()
        else -> {
            val match = p1 as MatchResult
            val regex = a_5
            // Group 2 becomes the key and group 4 the value; a group that did not take part in the
            // match yields an empty string. Any selector outside 0 to 28 lands in this branch.
            val k = match.groups[2]?.value ?: ""
            val v = match.groups[4]?.value ?: ""
            Pair(k, v)
        }
    }

}
