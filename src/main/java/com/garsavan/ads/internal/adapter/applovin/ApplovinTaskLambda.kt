/*
 * Runs one of fifteen small suspend bodies picked by kind, each casting receiver, first and second
 * to the types that body needs. Callers build an instance with whichever constructor fits their
 * argument order, then invoke it with the coroutine scope; only kinds 2 and 3 read that scope, to
 * launch child coroutines. The bodies cover ad-view extra parameters, measurement source
 * registration, text drag handling, crash records, bitmap and HTTP work, JSON stream decoding,
 * VAST video callbacks, stopping animators, and loading or writing media file metadata. If kind
 * and arguments don't match, the cast throws ClassCastException.
 */
package com.garsavan.ads.internal.adapter.applovin

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManagerImplCommon
import androidx.privacysandbox.ads.adservices.measurement.SourceRegistrationRequest
import com.usercentrics.sdk.domain.api.http.HttpRequestsImpl
import com.usercentrics.sdk.services.api.http.AndroidHttpClient
import io.bidmachine.CrashTracker
import io.bidmachine.crashDir
import io.bidmachine.iab.vast.VastRequest
import io.bidmachine.nativead.tasks.DownloadVastVideoTask
import io.bidmachine.protobuf.SdkCrashSignalConfig
import io.bidmachine.rendering.model.Base64MediaSource
import io.bidmachine.util.cache.MediaFileMetadata
import io.bidmachine.util.cache.MediaFileMetadataManager
import io.bidmachine.util.file.deleteFile
import io.ktor.serialization.kotlinx.json.argumentTypeInfo
import io.ktor.serialization.kotlinx.serializerForTypeInfo
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import java.io.File
import java.net.HttpURLConnection
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeToSequence
import measurement.CustomEventLambda
import app.input.TextDragCoroutine

/**
 * Coroutine bodies shared by several callers; [kind] selects which one runs.
 * The invoke argument is the scope the body runs in.
 */
class ApplovinTaskLambda(
    val kind: Int,
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Builds the same instance as the primary constructor, for callers that put receiver first and
     * kind last.
     */
    constructor(receiver: Any?, first: Any?, second: Any?, kind: Int) : this(kind, receiver, first, second)

    /**
     * Leaves receiver null, so it suits only the kinds that never read receiver: 2, 3, 4, 12, 13
     * and the else branch.
     */
    constructor(first: Any?, second: Any?, kind: Int) : this(kind, null, first, second)

    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun invoke(scope: Any?): Any? {
        // The branch value is what invoke returns: most branches give Unit, while 5 to 8, 10 and
        // 13 return the computed result.
        return when (kind) {
            0 -> {
                val view = receiver as ApplovinAdView
                val key = first as String
                val value = second as String
                // The map keeps the pair even while maxAdView is null; the MAX view itself is
                // updated only if it already exists.
                view.extraParameters[key] = value
                view.maxAdView?.setExtraParameter(key, value)
                Unit
            }
            1 -> {
                val view = receiver as ApplovinAdView
                val key = first as String
                // Unlike kind 0, the value may be any object or null, matching the Object
                // parameter of setLocalExtraParameter.
                val value = second
                view.localExtraParameters[key] = value
                view.maxAdView?.setLocalExtraParameter(key, value)
                Unit
            }
            2 -> {
                val coroutineScope = scope as CoroutineScope
                val request = first as SourceRegistrationRequest
                val manager = second as MeasurementManagerImplCommon
                // Launches one child coroutine per registration URI so they run concurrently;
                // invoke returns without waiting for them, and an empty list launches nothing.
                for (uri in request.registrationUris) {
                    coroutineScope.launch(
                        block = CustomEventLambda(manager, uri, request, null, 10) as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }
            3 -> {
                val coroutineScope = scope as CoroutineScope
                val pointerScope = first as PointerInputScope
                val observer = second as TextDragObserver
                // Two TextDragCoroutine bodies, kinds 0 and 1, run side by side on the same
                // pointer scope and observer.
                coroutineScope.launch(
                    block = TextDragCoroutine(pointerScope, observer, null, 0) as suspend CoroutineScope.() -> Unit
                )
                coroutineScope.launch(
                    block = TextDragCoroutine(pointerScope, observer, null, 1) as suspend CoroutineScope.() -> Unit
                )
            }
            4 -> {
                val config = first as SdkCrashSignalConfig
                val context = second as Context
                try {
                    // With tracking on, stored crashes are reported; with it off, the crash
                    // directory is deleted so old records are dropped.
                    if (config.crashTrackingEnabled) {
                        CrashTracker.reportPendingCrashes(context)
                    } else {
                        deleteFile(crashDir(context))
                    }
                } catch (ignored: Throwable) {
                    // Crash reporting is best effort
                }
                Unit
            }
            5 -> io.bidmachine.rendering.internal.detector.alrilia.a_2.a(
                receiver as io.bidmachine.rendering.internal.detector.alrilia.a_2,
                first as Bitmap,
                second as Bitmap,
            )
            6 -> (receiver as HttpRequestsImpl).getSync(first as String, second as Map<String, String>)
            7 -> io.bidmachine.rendering.internal.meanbackground.k
                .c(receiver as io.bidmachine.rendering.internal.meanbackground.k)
                .a(first as Bitmap, second as Rect)
            8 -> {
                val bitmap = (receiver as io.bidmachine.rendering.internal.repository.a_2)
                    .a((first as Base64MediaSource).base64, second as BitmapFactory.Options)
                // A null decode becomes a failed Result rather than an exception, so callers
                // handle both outcomes through one Result.
                if (bitmap != null) {
                    Result.success(bitmap)
                } else {
                    Result.failure(Exception("Can't decode image from base64"))
                }
            }
            9 -> {
                (receiver as (Any?) -> Any?).invoke((first as AndroidHttpClient).use(second as HttpURLConnection))
                Unit
            }
            10 -> {
                // argumentTypeInfo takes the element type from first, for example the String in a
                // TypeInfo for List<String>. Its serializer then drives decodeToSequence over the
                // channel read as an InputStream, and the sequence reads the stream only as it is
                // iterated.
                val json = second as Json
                val stream = (receiver as ByteReadChannel).toInputStream()
                val info = (first as TypeInfo).argumentTypeInfo()
                val serializer = json.serializersModule.serializerForTypeInfo(info)
                json.decodeToSequence(stream, serializer as DeserializationStrategy<Any?>)
            }
            11 -> {
                val task = receiver as DownloadVastVideoTask
                task.c.onVideoLoaded(task, first as Uri, second as VastRequest)
                Unit
            }
            12 -> {
                val registry = first as io.bidmachine.rendering.internal.e
                val view = second as View
                try {
                    // If the view has no stored animator the result is null and nothing is ended;
                    // any throw is swallowed.
                    val animator = io.bidmachine.rendering.internal.e.a(registry).remove(view) as Animator?
                    animator?.end()
                } catch (ignored: Throwable) {
                    // The view may already be gone; nothing to stop then
                }
                Unit
            }
            13 -> {
                val file = first as File
                val manager = second as MediaFileMetadataManager
                var metadata: MediaFileMetadata? = null
                // A file that doesn't exist yields null without locking or touching the cache.
                if (file.exists()) {
                    // Holding the lock across the map check, load and store makes them one step,
                    // so two callers for the same name don't both load and store.
                    synchronized(manager.c) {
                        // Lookup order is the in-memory map by file name, then
                        // loadMediaFileMetadata, then a fresh record built from file attributes.
                        var cached = manager.mediaFileMetadataMap[file.name]
                        if (cached == null) {
                            cached = manager.loadMediaFileMetadata(file)
                            if (cached == null) {
                                // Nothing stored yet: describe the file from what the file system knows
                                val created = try {
                                    // A fresh record takes file.length() as its size, zero for the
                                    // other long and both durations, and lastModified for both
                                    // dates. For example, a 2048-byte file gets size 2048 and two
                                    // equal dates.
                                    MediaFileMetadata(
                                        file,
                                        "",
                                        file.length(),
                                        0L,
                                        0.toDuration(DurationUnit.MILLISECONDS),
                                        0.toDuration(DurationUnit.MILLISECONDS),
                                        Date(file.lastModified()),
                                        Date(file.lastModified()),
                                    )
                                } catch (ignored: Throwable) {
                                    // If construction throws, nothing is saved and null is
                                    // returned.
                                    null
                                }
                                if (created != null) {
                                    // This path returns from invoke straight after saving and
                                    // never adds the new record to mediaFileMetadataMap itself.
                                    manager.saveMediaFileMetadata(created)
                                    metadata = created
                                }
                                return metadata
                            }
                            // Caches the loaded record so later calls for the same file name skip
                            // loadMediaFileMetadata.
                            manager.mediaFileMetadataMap[file.name] = cached
                        }
                        metadata = cached
                    }
                }
                metadata
            }
            else -> {
                // Writes the record as JSON indented by two spaces to the file that
                // mediaMetadataFile derives from metadata.file. writeText replaces any earlier
                // content, and failures are swallowed.
                val manager = first as MediaFileMetadataManager
                val metadata = second as MediaFileMetadata
                try {
                    val file = manager.mediaMetadataFile(metadata.file)
                    val text = manager.toJSONObject(metadata).toString(2)
                    file.writeText(text)
                } catch (ignored: Throwable) {
                    // Writing metadata is best effort
                }
                Unit
            }
        }
    }
}
