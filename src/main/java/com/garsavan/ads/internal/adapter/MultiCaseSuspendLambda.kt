/*
 * Runs one of several small suspend actions on output, chosen by step: event-type tests, state
 * predicates, clearing preferences, a zero drag, error logging, or wrapping an HTTP response for
 * download progress. Each case casts output to the type it needs, so a mismatched type throws
 * ClassCastException.
 */
package com.garsavan.ads.internal.adapter

import android.util.Log
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.runtime.Recomposer
import androidx.datastore.core.Final
import androidx.datastore.core.State
import androidx.datastore.preferences.core.MutablePreferences
import io.ktor.client.plugins.DownloadProgressListenerAttributeKey
import io.ktor.client.plugins.withObservableDownload
import io.ktor.client.statement.HttpResponse
import io.ktor.http.content.OutgoingContent
import kotlinx.coroutines.flow.SharingCommand

/**
 * Steps 0–11 return within the when; any other step falls through to the HttpResponse path.
 */
internal suspend fun MultiCaseSuspendLambda(step: Int, output: Any?): Any? {
    when (step) {
        0 -> return output is ShowEvent.Success
        1 -> return output is ShowEvent.Hidden
        2 -> {
            (output as MutablePreferences).clear()
            return Unit
        }
        3 -> {
            (output as DragScope).dragBy(0.0f)
            return Unit
        }
        4 -> return output
        5 -> return output != null
        // True only for states declared after Idle in the enum's order.
        6 -> return (output as Recomposer.State).compareTo(Recomposer.State.Idle) > 0
        7 -> return (output as Recomposer.State) == Recomposer.State.ShutDown
        8 -> return (output as SharingCommand) != SharingCommand.START
        9 -> return (output as State<*>) !is Final<*>
        10 -> {
            Log.e("FirebaseSessions", "Error failed to fetch the remote configs: " + (output as String))
            return Unit
        }
        11 -> return (output as OutgoingContent?) != null
        else -> {}
    }
    // Without a download progress listener attribute on the request, null is returned instead of a
    // wrapped response.
    val response = output as HttpResponse
    val progress = response.call.request.attributes.getOrNull(DownloadProgressListenerAttributeKey)
    return if (progress == null) null else response.withObservableDownload(progress)
}
