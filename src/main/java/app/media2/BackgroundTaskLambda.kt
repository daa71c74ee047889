/*
 * Bundles several unrelated suspendable tasks into one function object, whose integer kind picks
 * the branch that invoke runs. The tasks cover media metadata lookup and saving, pointer drag
 * handling, ad view extra parameters, event dispatch, bitmap work, HTTP calls, streamed JSON
 * decoding, measurement source registration and a video-loaded callback. Each constructor only
 * places its arguments into first, second and target, and each branch casts those fields to the
 * types it needs, so a kind paired with the wrong field layout fails with ClassCastException when
 * invoked. Only kinds 2 and 11 use the scope argument, as a CoroutineScope to launch child
 * coroutines.
 */
package app.media2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManagerImplCommon
import androidx.privacysandbox.ads.adservices.measurement.SourceRegistrationRequest
import app.compose.text.PointerDragLambda
import app.consent.MeasurementRegistrationLambda
import com.garsavan.ads.internal.adapter.applovin.ApplovinAdView
import com.usercentrics.sdk.domain.api.http.HttpRequestsImpl
import com.usercentrics.sdk.services.api.http.AndroidHttpClient
import io.bidmachine.iab.vast.VastRequest
import io.bidmachine.nativead.tasks.DownloadVastVideoTask
import io.bidmachine.rendering.internal.event.c_2
import io.bidmachine.rendering.internal.meanbackground.k_2
import io.bidmachine.rendering.internal.repository.a_2
import io.bidmachine.rendering.model.Base64MediaSource
import io.bidmachine.rendering.model.EventType
import io.bidmachine.util.cache.MediaFileMetadata
import io.bidmachine.util.cache.MediaFileMetadataManager
import io.ktor.serialization.kotlinx.json.argumentTypeInfo
import io.ktor.serialization.kotlinx.serializerForTypeInfo
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import java.io.File
import java.net.HttpURLConnection
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeToSequence

/**
 * One suspendable task out of several kinds; [kind] selects which one runs when invoked.
 */
class BackgroundTaskLambda private constructor(
  @JvmField val kind: Int,
  @JvmField val first: Any?,
  @JvmField val second: Any?,
  @JvmField var target: Any?,
) : suspend (Any?) -> Any? {

  // The continuation arguments are accepted for callers; the completion is supplied on invocation.
  constructor(view: ApplovinAdView, key: String, value: Any?, continuation: Continuation<*>?) :
    this(4, view, key, value)

  /**
   * Stores metadata as first and manager as second, the layout the kind 1 branch casts.
   */
  constructor(manager: MediaFileMetadataManager, metadata: MediaFileMetadata, continuation: Continuation<*>?) :
    this(1, metadata, manager, null)

  /**
   * Puts the main receiver in target, the layout read by kinds 3, 5 to 10 and the else branch.
   */
  constructor(target: Any?, first: Any?, second: Any?, continuation: Continuation<*>?, kind: Int) :
    this(kind, first, second, target)

  /**
   * Leaves target null, for kinds that read only first and second, such as 0 and 11.
   */
  constructor(first: Any?, second: Any?, continuation: Continuation<*>?, kind: Int) :
    this(kind, first, second, null)

  @OptIn(ExperimentalSerializationApi::class)
  override suspend fun invoke(scope: Any?): Any? {
    // The value of the chosen branch becomes invoke's result; branches ending in Unit yield Unit.
    return when (kind) {
      // Looks up (or creates) the cached metadata of a media file
      0 -> {
        val file = first as File
        val manager = second as MediaFileMetadataManager
        // A missing file yields null without touching the manager or its lock.
        if (!file.exists()) {
          return null
        }
        // Holding manager.c makes the lookup, load and insert one step for every caller that locks
        // the same object.
        synchronized(manager.c) {
          var metadata: MediaFileMetadata? = manager.mediaFileMetadataMap[file.name]
          if (metadata == null) {
            metadata = manager.loadMediaFileMetadata(file)
            if (metadata == null) {
              // Nothing stored yet: build metadata from the file's own attributes
              val created: MediaFileMetadata? = try {
                // Uses an empty string, the file length, zero for the other number and both
                // durations, and the last-modified time for both dates.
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
              } catch (e: Throwable) {
                // If construction throws, nothing is saved and null is returned.
                null
              }
              if (created != null) {
                manager.saveMediaFileMetadata(created)
              }
              // Returns from invoke directly, so this new entry is saved but not put into
              // mediaFileMetadataMap here.
              return created
            }
            // Later calls for the same file name then find the entry without loading it.
            manager.mediaFileMetadataMap[file.name] = metadata
          }
          metadata
        }
      }

      // Writes the metadata as JSON next to its media file
      1 -> {
        val metadata = first as MediaFileMetadata
        val manager = second as MediaFileMetadataManager
        try {
          val metadataFile = manager.mediaMetadataFile(metadata.file)
          // toString(2) indents the JSON by two spaces.
          val text = manager.toJSONObject(metadata).toString(2)
          metadataFile.writeText(text)
        } catch (e: Throwable) {
        }
        // Any failure in the write is swallowed, so the caller gets Unit either way.
        Unit
      }

      2 -> {
        val coroutineScope = scope as CoroutineScope
        val pointerScope = first as PointerInputScope
        val observer = second as TextDragObserver
        // Both drag coroutines share the pointer scope and observer and run concurrently; the
        // branch returns the Job of the second launch.
        coroutineScope.launch(block = PointerDragLambda(pointerScope, observer, null, 0))
        coroutineScope.launch(block = PointerDragLambda(pointerScope, observer, null, 1))
      }

      3 -> {
        val view = target as ApplovinAdView
        val key = first as String
        val value = second as String
        // The value is kept in the view's map even when maxAdView is null, and forwarded only when
        // one exists.
        view.extraParameters[key] = value
        view.maxAdView?.setExtraParameter(key, value)
        Unit
      }

      4 -> {
        val view = first as ApplovinAdView
        val key = second as String
        val value = target
        // Unlike kind 3, the value may be null or of any type.
        view.localExtraParameters[key] = value
        view.maxAdView?.setLocalExtraParameter(key, value)
        Unit
      }

      // Dispatches an event to its listeners unless the event handler consumes it
      5 -> {
        val eventSource = target as c_2
        val handler = c_2.a(eventSource)
        val params = first as Array<Any?>
        // Nulls are dropped and the event type is put in front, so params [x, null] with type T
        // give [T, x].
        val eventList = params.filterNotNull().toMutableList()
        val eventType = second as EventType
        eventList.add(0, eventType)
        // A true result from the handler means the event is consumed and listeners are skipped.
        if (handler.a(eventList)) {
          Unit
        } else {
          val listeners = c_2.b(eventSource)[eventType]
          if (listeners != null) {
            // Listeners get a copy of the original params, including any nulls.
            c_2.a(eventSource, listeners, eventType, params.copyOf())
          }
          Unit
        }
      }

      6 -> {
        k_2.c(target as k_2).a(first as Bitmap, second as Rect)
      }

      7 -> {
        (target as HttpRequestsImpl).getSync(first as String, second as Map<String, String>)
      }

      8 -> {
        // A null bitmap becomes a failed Result instead of an exception.
        val bitmap = (target as a_2).a((first as Base64MediaSource).base64, second as BitmapFactory.Options?)
        if (bitmap != null) {
          Result.success(bitmap)
        } else {
          Result.failure(Exception("Can't decode image from base64"))
        }
      }

      9 -> {
        val stream = (target as ByteReadChannel).toInputStream()
        val json = second as Json
        // The serializer is found for the type argument of the given type, so each element is
        // decoded with it.
        val elementTypeInfo = (first as TypeInfo).argumentTypeInfo()
        val serializer = serializerForTypeInfo(json.serializersModule, elementTypeInfo)
        // The returned Sequence is lazy, so the stream is read only as the sequence is iterated.
        json.decodeToSequence(stream, serializer as DeserializationStrategy<Any?>)
      }

      10 -> {
        val mapper = target as Function1<Any?, Any?>
        // The value of use is passed to the mapper, and the mapper's return value is discarded.
        mapper((first as AndroidHttpClient).use(second as HttpURLConnection))
        Unit
      }

      // Registers the source for every registration URI in its own coroutine
      11 -> {
        val coroutineScope = scope as CoroutineScope
        val request = first as SourceRegistrationRequest
        val registrationUris = request.registrationUris
        val measurementManager = second as MeasurementManagerImplCommon
        // Each URI gets its own coroutine; an empty list launches none, and the branch returns
        // without waiting for any of them.
        for (registrationUri in registrationUris) {
          coroutineScope.launch(
            block = MeasurementRegistrationLambda(measurementManager, registrationUri, request, null, 29),
          )
        }
        Unit
      }

      else -> {
        // Handles every kind not listed above, including any value above 11.
        val task = target as DownloadVastVideoTask
        task.c.onVideoLoaded(task, first as Uri, second as VastRequest)
        Unit
      }
    }
  }
}
