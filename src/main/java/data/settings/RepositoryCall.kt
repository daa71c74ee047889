/*
 * Routes a suspending call by selector i and casts the untyped repo and arguments to whatever that
 * branch needs. Selector 0, selector 2 and any other value query repository d members with
 * apiHeaders, while 1 streams content into a channel.
 */
package data.settings

import com.usercentrics.sdk.v2.language.repository.LanguageRepository
import com.usercentrics.sdk.v2.settings.repository.AggregatorRepository
import com.usercentrics.sdk.v2.settings.repository.SettingsRepository
import io.ktor.http.content.OutputStreamContent
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.jvm.javaio.toOutputStream

suspend fun repositoryCall(i: Int, repo: Any?, first: Any?, second: Any?): Any? = when (i) {
    0 -> with(repo as LanguageRepository) { d.getAvailableLanguages(first as String, second as String, apiHeaders) }
    // The use block closes the stream over the channel once b returns, and also when b throws.
    1 -> (first as ByteWriteChannel).toOutputStream().use { (second as OutputStreamContent).b(it) }
    2 -> with(repo as AggregatorRepository) { d.getServices(first as String, second as List<String>, apiHeaders) }
    else -> with(repo as SettingsRepository) { d.getSettings(first as String, second as String, e, apiHeaders) }
}
