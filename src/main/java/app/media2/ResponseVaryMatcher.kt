/*
 * Checks whether a stored entry matches a set of expected vary header values. Kind picks the entry
 * type: kinds 0 and 1 hand the check to q40, and any other kind compares against a cached
 * response's vary keys.
 */
package app.media2

import com.inmobi.media.e40
import com.inmobi.media.q40

import io.ktor.client.plugins.cache.storage.CachedResponseData

public class ResponseVaryMatcher(public val expected: Map<String, String>, public val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> return q40.b(expected, obj as e40)
            1 -> return q40.c(expected, obj as e40)
            else -> {
                val data = obj as CachedResponseData
                // every expected vary header has to match, and no other vary headers may be stored
                for ((key, value) in expected) {
                    if (data.varyKeys[key] != value) {
                        return false
                    }
                }
                // Example: expected {Accept-Encoding=gzip} matches stored {Accept-Encoding=gzip},
                // but not stored keys that also hold Accept-Language, because the sizes are 1 and
                // 2.
                return expected.size == data.varyKeys.size
            }
        }
    }
}
