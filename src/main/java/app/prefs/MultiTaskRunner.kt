/*
 * Bundles six unrelated one-argument callbacks behind one function type: kind picks the branch,
 * and first, second and third hold the captured values that each branch casts back to concrete
 * types. Kind 0 edits a MutablePreferences in place to record a string in a set and keep a capped
 * counter. Kind 3 drains a ByteBuffer into a channel, and kind 4 moves a finished Deferred's
 * outcome into a Tasks TaskCompletionSource. Any kind above 4 resolves an HTTP header value for a
 * Ktor OutgoingContent, and kinds 1 and 2 forward to static helpers. The casts throw
 * ClassCastException when a kind is paired with arguments of other types.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.datastorage.getOrDefault
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Hd
import com.inmobi.media.cf_2
import com.inmobi.media.xb

import io.ktor.client.engine.KTOR_DEFAULT_USER_AGENT
import io.ktor.http.HttpHeaders
import io.ktor.http.content.OutgoingContent
import io.ktor.network.util.Timeout
import io.ktor.util.InternalAPI

import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

class MultiTaskRunner(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : (Any?) -> Any? {

    /**
     * Stores the String in first and the xb in second, the reverse of the parameter order, to
     * match the casts in the kind 2 branch.
     */
    constructor(second: xb, first: String, third: Job) : this(2, first, second, third)

    /**
     * Builds a kind 0 runner; third must be the string-set key that the recorded value is added
     * to.
     */
    constructor(store: PrefsStore, first: String, second: String, third: Preferences.Key<*>) :
            this(0, first, second, third)

    @OptIn(InternalAPI::class)
    override fun invoke(preferences: Any?): Any? {
        when (kind) {

            0 -> {
                // args
                val context = first as String
                val key = second as String
                val cache = third as Preferences.Key<Set<String>>

                // eviction config
                val limit = 30
                // The count is compared only for equality, so eviction runs when the incremented
                // count is exactly 30, that is, from a stored count of 29.
                val EVICTION_THRESHOLD = limit

                val TAG_COUNTER = PrefsStore.COUNTER_KEY
                val TAG_TRACKING = PrefsStore.LAST_VALUE_KEY
                val prefs = preferences as MutablePreferences
                val lNum = 0L;

                // The last recorded string picks the path: a repeat of it only moves the entry,
                // and anything else is counted as new.
                val lastTrackedContext = prefs.getOrDefault(TAG_TRACKING, "")

                // value is already the last tracked one
                if (lastTrackedContext == context) {
                    // When PrefsStore.findKeyContaining returns a key whose name differs from key,
                    // the string is removed through PrefsStore.removeValue and added to the cache
                    // set, and the counter is left as it is.
                    val trackedBucketKey = PrefsStore.findKeyContaining(prefs, context)
                    if (trackedBucketKey != null && trackedBucketKey.name != key) {
                        PrefsStore.removeValue(prefs, context)
                        // Adds to a HashSet copy and writes the copy back with set, so the stored
                        // set is replaced rather than changed in place.
                        val mutableSetForOldMonth = HashSet(prefs.getOrDefault(cache, HashSet()))
                        mutableSetForOldMonth.add(context)
                        prefs.set(cache, mutableSetForOldMonth)
                    }

                } else {
                    var currentCount = prefs.getOrDefault(TAG_COUNTER, lNum)
                    // proj is the count after this insertion; for example, a stored 12 gives 13
                    // and skips eviction.
                    val proj = currentCount + 1L

                    // evict the smallest stored value when the limit is reached
                    if (proj == EVICTION_THRESHOLD.toLong()) {
                        val countBeforeEviction = prefs.getOrDefault(TAG_COUNTER, lNum)
                        var minKey = ""
                        // min value
                        var minVal: String? = null
                        // for the chosen key
                        var targetSet: Set<String> = HashSet()

                        // check all sets
                        val allData = prefs.asMap()
                        // Scans every Set-valued entry and keeps the smallest string by String
                        // comparison, with the name of its key and its set; on ties the first one
                        // found stays, because the comparison is strict.
                        for ((dataKey, dataValue) in allData) {
                            if (dataValue is Set<*>) {
                                val strSet = dataValue as Set<String?>
                                for (item in strSet) {
                                    if (minVal == null || minVal > item!!) {
                                        minVal = item
                                        minKey = dataKey.name
                                        targetSet = strSet as Set<String>
                                    }
                                }
                            }
                        }

                        val cacheModifiable = HashSet(targetSet)
                        // Removing from a copy and writing it under a stringSetKey built from the
                        // found name replaces that set with one element fewer.
                        cacheModifiable.remove(minVal)

                        // assign
                        val setKey = PreferencesKeys.stringSetKey(minKey)
                        prefs.set(setKey, cacheModifiable)

                        // Trace: a stored 29 makes proj 30, this lowers the count to 28, and the
                        // final write stores 29 again, so the counter stays at 29 after each
                        // eviction.
                        currentCount = countBeforeEviction - 1
                        prefs.set(TAG_COUNTER, currentCount)
                    }

                    // Adds the string to the cache set, raises the counter from currentCount, and
                    // records the string as the last tracked value, so an immediate repeat takes
                    // the other path.
                    val mutableCtxCacheSet: MutableSet<String> =
                        HashSet(prefs.getOrDefault(cache, HashSet()))
                    mutableCtxCacheSet.add(context)
                    prefs.set(cache, mutableCtxCacheSet)
                    prefs.set(TAG_COUNTER, currentCount + 1L)
                    prefs.set(TAG_TRACKING, context)
                }
                // Returns null because the edit is made in place on the MutablePreferences passed
                // in.
                return null
            }

            1 -> {
                val loader = first as Hd
                val context = second as cf_2
                val metaInfo = third as AdMetaInfo
                val request = preferences as InMobiNative
                // The argument and the three captured values are passed to Hd.a, and its result is
                // returned.
                return Hd.a(loader, context, metaInfo, request)
            }

            2 -> {
                val channel = second as xb
                val scope = first as String
                val parentJob = third as Job
                val pTaskMap = preferences as Throwable
                // The argument must be a Throwable; it is passed with the captured values to xb.a,
                // whose result is returned.
                return xb.a(channel, scope, parentJob, pTaskMap)

            }

            3 -> {
                val timeout = first as Timeout?
                val written = second as Ref.IntRef
                val channel = third as WritableByteChannel
                val summary = preferences as ByteBuffer
                // The outer loop runs until the buffer is empty; the inner loop stops early when a
                // write reports zero or fewer bytes, as a non-blocking channel may, and the outer
                // loop then tries again.
                while (summary.hasRemaining()) {
                    if (timeout == null) {
                        while (true) {
                            // written keeps the count from the latest write only, not a running
                            // total.
                            written.element = channel.write(summary)
                            if (!summary.hasRemaining()) break
                            if (written.element <= 0) break
                        }
                    } else {
                        // Each batch of writes is bracketed by start and stop, with stop in
                        // finally, so the timeout is stopped even when write throws.
                        timeout.start()
                        try {
                            while (true) {
                                written.element = channel.write(summary)
                                if (!summary.hasRemaining()) break
                                if (written.element <= 0) break
                            }
                        } finally {
                            timeout.stop()
                        }
                    }
                }
                return Unit
            }

            4 -> {
                val deferred = first as CancellationTokenSource
                val taskCompletionSource = second as Deferred<*>
                val task = third as TaskCompletionSource<Any>
                val cause = preferences as Throwable?
                if (cause is CancellationException) {
                    deferred.cancel()
                } else {
                    // getCompletionExceptionOrNull and getCompleted throw if the Deferred is not
                    // yet complete, so this branch must only be invoked after completion.
                    val cause = taskCompletionSource.getCompletionExceptionOrNull()
                    if (cause == null) {
                        task.setResult(taskCompletionSource.getCompleted())
                    } else {
                        val mayBeException = cause as? Exception
                        // setException accepts only Exception, so other Throwables, such as
                        // Errors, are wrapped in RuntimeExecutionException.
                        task.setException(mayBeException ?: RuntimeExecutionException(cause))
                    }
                }
                return Unit
            }

            else -> {
                val outgoingContent = first as OutgoingContent
                val cookiesLookup = second as (String) -> String?
                val contentTypesLookup = third as (String) -> List<String>?
                val headerName = preferences as String
                val defaultValue = ""
                // ContentLength and ContentType come from the content's own properties and give an
                // empty string when absent. Any other header joins all its values from the content
                // headers, or else from the third lookup, with semicolons; for example, values a
                // and b give a;b, and no values give an empty string.
                return when (headerName) {
                    HttpHeaders.ContentLength -> outgoingContent.contentLength?.toString()
                        ?: defaultValue
                    HttpHeaders.ContentType -> outgoingContent.contentType?.toString()
                        ?: defaultValue
                    // UserAgent tries the content headers first, then the second lookup, then
                    // Ktor's default agent string.
                    HttpHeaders.UserAgent -> outgoingContent.headers[HttpHeaders.UserAgent]
                        ?: cookiesLookup(HttpHeaders.UserAgent)
                        ?: KTOR_DEFAULT_USER_AGENT
                    else -> (outgoingContent.headers.getAll(headerName)
                        ?: contentTypesLookup(headerName)
                        ?: emptyList()).joinToString(separator = ";")
                }
            }
        }
    }
}
