/*
 * Looks up headers by name: id 0 returns all values as a list, and any other id returns only the
 * first value.
 */
package httpcache

import io.ktor.http.Headers

class HeadersLookup(private val headers: Headers, @JvmField val id: Int) : Function1<String, Any?> {
    override fun invoke(name: String): Any? {
        return when (id) {
            0 -> headers.getAll(name)
            else -> headers.get(name)
        }
    }
}
