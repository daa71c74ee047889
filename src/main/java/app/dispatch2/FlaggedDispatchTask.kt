package app.dispatch2

import com.garsavan.ads.GarsavanAdInternal
import com.garsavan.ads.GarsavanAdsShowCallback
import com.garsavan.ads.internal.adapter.ShowEvent

/**
 * Runs one of several deferred calls, picked by [kind]; [first], [second], [third]
 * and [flag] are the receiver and arguments of that call.
 */
class FlaggedDispatchTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flag: Boolean,
    val kind: Int,
) : Runnable {

    /**
     * The constructors differ only in where flag sits in the argument list. All of them store the
     * same fields, so kind picks the same branch whatever order was used.
     */
    constructor(
        first: Any?,
        second: Any?,
        flag: Boolean,
        third: Any?,
        kind: Int,
    ) : this(first, second, third, flag, kind)

    constructor(
        first: Any?,
        flag: Boolean,
        second: Any?,
        third: Any?,
        kind: Int,
    ) : this(first, second, third, flag, kind)

    constructor(
        flag: Boolean,
        first: Any?,
        second: Any?,
        third: Any?,
        kind: Int,
    ) : this(first, second, third, flag, kind)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Only the SDK's show-failure delivery (kind 12) is built here; the other kinds called
        // into libraries this build doesn't hold. An unknown kind throws.
        when (kind) {
            12 -> {
                val callback = first as GarsavanAdsShowCallback
                val garsavanAd = second as GarsavanAdInternal
                val showEvent = third as ShowEvent.Failed
                // When the flag is not set, the reported error has its second property cleared.
                val error = if (flag) {
                    showEvent.error
                } else {
                    val original = showEvent.error
                    // The copy keeps the first and third components and replaces the second with
                    // null, leaving the event's own error unchanged. This depends on the component
                    // order of the error type.
                    original.copy(original.component1(), null, original.component3())
                }
                callback.onAdShowFailed(garsavanAd, error)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
