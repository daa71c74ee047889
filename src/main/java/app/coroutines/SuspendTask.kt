/*
 * These small suspending helpers each hand one suspending call to their receiver or argument. They
 * snap offset animations and hide them, query Android measurement, ad ID and app set ID managers,
 * fill a Ktor raw source buffer, run selects, await view layout, load fonts and collect an image
 * painter's state. They share no state.
 */
package app.coroutines

import android.view.View

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.text.cursorAnimationSpec
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.font.AsyncFontListLoader

import coil.compose.AsyncImagePainter

import com.garsavan.internal.backend.EventsApiClient

import io.bidmachine.util.awaitLayout
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.CloseToken
import io.ktor.utils.io.core.remaining
import io.ktor.utils.io.discard
import io.ktor.utils.io.jvm.javaio.RawSourceChannel

import java.io.EOFException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.selects.SelectBuilderImpl
import kotlinx.coroutines.selects.UnbiasedSelectBuilderImpl
import kotlinx.coroutines.selects.resumeUndispatched
import kotlinx.coroutines.selects.resumeUndispatchedWithException

import adid.AdIdClient
import appsetid.AppSetIdClient
import data.stream.FlowCollectorAdapter
import functions.IndexedFunction
import measurement.MeasurementClient
import placement.PlacementOffsetAnimation
import suspending.IndexedSuspendLambda

internal suspend fun snapOffsetAndHide(q: OffsetAnimation) {
    // The snap finishes before visibility is cleared, so if snapTo is cancelled the element stays
    // visible.
    q.animatable.snapTo(q.offset)
    q.visible.value = false
}

internal suspend fun fetchMeasurementStatus(b: MeasurementClient) = b.measurementManager.getMeasurementApiStatus()

// Reads from the source until at least [limit] bytes are buffered or the source is exhausted.
internal suspend fun RawSourceChannel.drainUpTo(limit: Int) {
    // Starting at 0 lets the loop run while the buffer is short; -1 marks an exhausted source,
    // whether read returns it or an EOFException is mapped to it.
    var l = 0L
    while (d.remaining < limit && l >= 0) {
        l = try {
            a.readAtMostTo(d, Long.MAX_VALUE)
        } catch (cause: EOFException) {
            -1
        }
    }
    // Only exhaustion shuts things down. For example, with limit 8 and 3 bytes buffered, a -1 read
    // ends the loop with 3 bytes kept and the source closed.
    if (l == -1L) {
        a.close()
        job.complete()
        c = CloseToken(null)
    }
}

internal fun countChanged(count: Int, d: com.garsavan.ads.internal.adapter.d_2) =
    count != d.b

internal suspend fun EventsApiClient.sendEvents() {
    c(false)
}

internal suspend fun Animatable<Float, *>.animateToZero() {
    animateTo(0f, cursorAnimationSpec)
}

internal suspend fun Flow<*>.collectAll() =
    collect()

internal suspend fun ByteReadChannel.discardAll() =
    discard()

internal suspend fun Recomposer.applyRecomposeChanges() =
    runRecomposeAndApplyChanges()

internal suspend fun <R> SelectBuilderImpl<R>.runSelect() {
    val result = try {
        doSelect()
    } catch (exception: Throwable) {
        // The early return makes sure g is resumed only once, either with the failure or with the
        // result.
        resumeUndispatchedWithException(g, exception)
        return
    }
    resumeUndispatched(g, result)
}

internal suspend fun <R> UnbiasedSelectBuilderImpl<R>.runUnbiasedSelect() {
    val result = try {
        doSelect()
    } catch (exception: Throwable) {
        // As in runSelect, h is resumed exactly once.
        resumeUndispatchedWithException(h, exception)
        return
    }
    resumeUndispatched(h, result)
}

internal suspend fun View.awaitViewLayout() =
    awaitLayout()

internal suspend fun AsyncFontListLoader.loadFonts() =
    load()

internal suspend fun AdIdClient.fetchAdId() =
    adIdManager.getAdId()

internal suspend fun AppSetIdClient.fetchAppSetId() =
    appSetIdManager.getAppSetId()

internal suspend fun AsyncImagePainter.collectPainterState() {
    // mapLatest cancels the mapping of an older snapshot value when a newer one arrives.
    snapshotFlow(IndexedFunction(this, 11))
        .mapLatest(IndexedSuspendLambda(this, null, 9))
        .collect(FlowCollectorAdapter(this, 2))
}

internal suspend fun PlacementOffsetAnimation.snapOffsetAndHideAlt() {
    // The order matches snapOffsetAndHide: snap first, then hide.
    animatable.snapTo(offset)
    visible.value = false
}
