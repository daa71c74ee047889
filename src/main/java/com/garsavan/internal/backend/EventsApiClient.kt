package com.garsavan.internal.backend

import androidx.annotation.VisibleForTesting
import com.garsavan.internal.ApplicationLifecycleObserver
import com.garsavan.internal.backend.model.BaseEvent
import com.garsavan.internal.backend.model.EventsRequest
import com.garsavan.internal.debug.RemoteDebugLog
import com.garsavan.internal.network.ConnectivityMonitor
import com.garsavan.internal.service.TimeProvider
import com.garsavan.internal.storage.LocalStorage
import com.garsavan.internal.util.GarsavanLogger
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.net.URLEncoder
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.pow
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal class EventsApiClient(
    private val scope: CoroutineScope,
    private val apiKey: String,
    baseEndpoint: String,
    private val timeProvider: TimeProvider,
    applicationLifecycleObserver: ApplicationLifecycleObserver,
    engine: HttpClientEngine = OkHttp.create(),
    private val localStorage: LocalStorage? = null,
    private val connectivityMonitor: ConnectivityMonitor? = null,
    appId: String,
    sdkVersion: String,
    userId: String,
    private val remoteDebugLog: () -> RemoteDebugLog = { RemoteDebugLog.Noop },
) : BaseApiClient(engine, TimeoutConfig(60_000L, 60_000L, 120_000L)) {

  private val ingestUrl: String =
      buildIngestUrl(
          baseEndpoint = baseEndpoint,
          appId = appId,
          sdkVersion = sdkVersion,
          userId = userId,
      )

  companion object {
    const val PERSISTENCE_KEY = "event_queue"
    // Upper bound on events per request, and also the amount flushEvents adds per batch.
    private const val MAX_EVENTS_PER_REQUEST = 10
    private val json = Json { encodeDefaults = true }

    /** URL-encode for query param value (trim + UTF-8). */
    private fun encodeUrlComponent(s: String): String =
        URLEncoder.encode(s.trim(), "UTF-8").replace("+", "%20")

    @VisibleForTesting
    internal fun buildIngestUrl(
        baseEndpoint: String,
        appId: String,
        sdkVersion: String,
        userId: String
    ): String {
      val appIdEncoded = encodeUrlComponent(appId)
      val sdkVersionEncoded = encodeUrlComponent(sdkVersion)
      val userIdEncoded = encodeUrlComponent(userId)
      return "$baseEndpoint/ingest/v1/events?appId=$appIdEncoded&sdkVersion=$sdkVersionEncoded&userId=$userIdEncoded&platform=android"
    }
  }

  @Volatile private var failCount = 0

  // Debounce mechanism for persisting the queue
  private var persistJob: Job? = null
  // Restore of the persisted queue; persisting waits for it so stored events are not overwritten.
  private var restoreJob: Job? = null
  @Volatile private var lastPersistTimeMillis = 0L
  // Starts at construction time, so the first time-based flush waits at least 15 seconds.
  @Volatile private var lastSendTimeMillis = timeProvider.currentTimeMillis()

  private val eventQueue: MutableMap<String, BaseEvent> =
      object : LinkedHashMap<String, BaseEvent>(10_000, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, BaseEvent>?): Boolean {
          // removeEldestEntry runs after each insert, so evicting at size >= 10_000 keeps the map
          // at no more than 9,999 entries. With access order, the evicted entry is the least
          // recently accessed, not necessarily the first queued.
          val shouldRemove = size >= 10_000
          if (shouldRemove) {
            GarsavanLogger.warn(
                "EventsApiClient",
                "Event queue size reached: $size/10000 - oldest event will be removed")
            remoteDebugLog()
                .error(
                    key = "events_queue_evicted",
                    message = "Event queue full; oldest event evicted",
                    context =
                        mapOf(
                            "size" to size,
                            "max" to 10_000,
                        ),
                )
          }
          return shouldRemove
        }
      }

  private val queueMutex = Mutex()
  private val sendMutex = Mutex()

  /** Random number generator for the jitter applied to the failure backoff. */
  private val random = Random.Default

  init {
    // Listen for app going to background to flush events
    applicationLifecycleObserver.addOnPauseListener { onAppBackgrounded() }
    // Restore persisted queue if available
    if (localStorage != null) {
      // Restore runs asynchronously. Events queued before it finishes are kept, but a restored
      // entry with the same eventId replaces the in-memory one.
      restoreJob = scope.launch { restoreQueue() }
    }
    // Resume queue when connectivity is restored
    if (connectivityMonitor != null) {
      connectivityMonitor.addOnConnectedListener(::onConnected)
    }
  }

  /**
   * Loads persisted event queue from storage, if available. Logs on exceptions.
   */
  private suspend fun restoreQueue() {
    try {
      val raw = localStorage!!.get(PERSISTENCE_KEY, "")
      if (raw.isNullOrEmpty()) {
        return
      }
      val restored = json.decodeFromString(ListSerializer(BaseEvent.serializer()), raw)

      if (restored.isNotEmpty()) {
        // associateBy keeps the last event for a duplicated eventId in the stored list.
        queueMutex.withLock { eventQueue.putAll(restored.associateBy { it.eventId }) }
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      remoteDebugLog()
          .error(
              key = "restore_queue_failed",
              message = "Failed to restore queue",
              error = e)
      GarsavanLogger.warn("EventsApiClient", "Failed to restore queue: ${e.message}")
    }
  }

  /**
   * Debounced persist of the current queue to storage. This method ensures that persistence occurs
   * no more than once per second.
   */
  private suspend fun debouncePersistQueue() {
    if (localStorage == null) return

    val now = timeProvider.currentTimeMillis()
    val shouldPersistImmediately = (now - lastPersistTimeMillis) >= 1000

    if (shouldPersistImmediately) {
      // The immediate write covers anything a pending delayed persist would have saved.
      persistJob?.cancel()
      persistJob = null
      performPersist()
    } else {
      // Only one delayed persist is pending at a time. It snapshots the queue when it runs, so
      // events queued during the wait are included.
      if (persistJob == null || persistJob!!.isActive == false) {
        // Example: last persist at 1,000 ms and now at 1,400 ms gives a 600 ms delay, landing one
        // second after the last write.
        val delayMillis = 1000 - (now - lastPersistTimeMillis)
        persistJob = scope.launch {
          delay(delayMillis)
          performPersist()
        }
      }
    }
  }

  /**
   * Actually persists the queue to local storage. This method serializes the event queue and saves
   * it using the LocalStorage implementation. Logs on exceptions.
   */
  private suspend fun performPersist() {
    if (localStorage == null) return

    try {
      restoreJob?.join()
      // Take a snapshot of the current queue while holding the mutex
      val queueSnapshot = queueMutex.withLock { eventQueue.values.toList() }

      // Perform serialization outside mutex to avoid holding the lock during CPU-intensive work.
      // We operate on a snapshot copy, so concurrent modifications to the original queue
      // won't affect this serialization.
      val serialized = json.encodeToString(ListSerializer(BaseEvent.serializer()), queueSnapshot)

      localStorage.put(PERSISTENCE_KEY, serialized)

      // Updated only after a successful write, so a failed persist lets the next call try again
      // immediately.
      lastPersistTimeMillis = timeProvider.currentTimeMillis()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      GarsavanLogger.warn("EventsApiClient", "Failed to persist event queue: ${e.message}")
      remoteDebugLog()
          .error(
              key = "events_persist_failed",
              message = "Failed to persist event queue",
              error = e,
          )
    }
  }

  private fun onAppBackgrounded() {
    GarsavanLogger.debug("EventsApiClient", "App backgrounded, flushing events")
    // Flush and persist share one coroutine, so the persisted queue reflects the events the flush
    // removed.
    scope.launch {
      flushEvents()
      debouncePersistQueue()
    }
  }

  private fun onConnected() {
    GarsavanLogger.debug("EventsApiClient", "Connectivity restored, resuming event queue")
    scope.launch { flushEvents() }
  }

  /**
   * Sends a batch of events from the queue. In case of error, logs the error.
   */
  private suspend fun sendEvents(forceSend: Boolean): Result<Boolean> {
    // Don't attempt to send if offline
    connectivityMonitor?.let {
      if (!it.isOnline()) {
        GarsavanLogger.debug("EventsApiClient", "Offline, skipping send. Events remain queued.")
        // Offline returns early without touching failCount, so the backoff does not grow while
        // offline, and flushEvents stops at this failure.
        return Result.failure(Exception("Offline"))
      }
    }

    // A forced send waits for the running send to finish; a non-forced one gives up at once and
    // reports success, so the caller cannot tell a skipped send from a completed one.
    val acquired = if (forceSend) {
      sendMutex.lock()
      true
    } else {
      sendMutex.tryLock()
    }
    if (!acquired) {
      GarsavanLogger.debug(
          "EventsApiClient", "Send already in progress, skipping this send operation.")
      // Send operation already in progress, skip this call
      return Result.success(true)
    }

    try {
      // Read up to MAX_EVENTS_PER_REQUEST events from queue without modifying it
      val eventsToSend = queueMutex.withLock { eventQueue.values.take(MAX_EVENTS_PER_REQUEST) }

      if (eventsToSend.isEmpty()) {
        GarsavanLogger.debug("EventsApiClient", "No events to send.")
        lastSendTimeMillis = timeProvider.currentTimeMillis()
        // An empty queue counts as a successful send, ending any backoff.
        failCount = 0
        return Result.success(true)
      }

      try {
        // Build request
        val eventsRequest = EventsRequest(eventsToSend)

        // Execute request
        val response =
            httpClient.post(ingestUrl) {
              contentType(ContentType.Application.Json)
              header("X-API-KEY", apiKey)
              setBody(eventsRequest)
            }

        if (response.status.isSuccess()) {
          // Success! Remove sent events from queue.
          // Note: new events queued BEFORE this removal will be in the queue but not in
          // eventsToSend. Their eventIds won't match, so they'll be safely preserved.
          // Events queued AFTER removal will also be preserved.
          val queueSizeBefore = queueMutex.withLock { eventQueue.size }
          GarsavanLogger.info(
              "EventsApiClient",
              "Events sent successfully. Queue size before removal: $queueSizeBefore. Removing ${eventsToSend.size} events.")

          failCount = 0
          lastSendTimeMillis = timeProvider.currentTimeMillis()

          // Remove successfully sent events from queue
          // New events queued during send won't have matching eventIds, so they're preserved
          queueMutex.withLock {
            for (event in eventsToSend) {
              // Removal is by eventId, so an event re-queued under the same eventId while the
              // request was in flight is removed as well.
              eventQueue.remove(event.eventId)
            }
          }

          // Persist the updated queue
          performPersist()

          val queueSizeAfter = queueMutex.withLock { eventQueue.size }
          GarsavanLogger.info(
              "EventsApiClient",
              "Events removed. New queue size: $queueSizeAfter")

          return Result.success(true)
        } else {
          // Server error - keep events in queue for retry
          failCount++
          GarsavanLogger.info("EventsApiClient", "Failed to send events: ${response.status}")
          remoteDebugLog()
              .error(
                  key = "events_send_http_error",
                  message = "Events send returned non-success status",
                  context =
                      mapOf(
                          "status" to response.status.value,
                          "batchSize" to eventsToSend.size,
                          "failCount" to failCount,
                      ),
              )
          return Result.failure(Exception("Failed to send events: ${response.status}"))
        }
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        failCount++
        logAndFail<Boolean>(e, "EventsApiClient")
        remoteDebugLog()
            .error(
                key = "events_send_exception",
                message = "Events send threw",
                error = e,
                context =
                    mapOf(
                        "batchSize" to eventsToSend.size,
                        "failCount" to failCount,
                    ),
            )
        return Result.failure(
            Exception("Failed to send events due to exception: ${e.message}", e))
      }
    } finally {
      sendMutex.unlock()
    }
  }

  /**
   * Exponential backoff after failed sends, capped at 300000 ms and scaled by a random factor
   * between 0.5 and 1.0. Returns 0 when there were no failures.
   */
  private fun getFailTimeOffset(): Long {
    if (failCount == 0) return 0L
    // Worked numbers: failCount 1 gives 2,000 ms scaled to 1,000–2,000 ms; failCount 9 gives
    // 512,000 ms, capped to 300,000 and scaled to 150,000–300,000 ms. From failCount 9 onward the
    // cap always applies.
    return ((2.0.pow(failCount) * 1000).toLong().coerceAtMost(300_000L) *
            (random.nextDouble() * 0.5 + 0.5))
        .toLong()
  }

  /**
   * Flush all pending events by sending them to the server. This method stops when either the queue
   * is empty or the provided number of events (maxEvents) have been sent.
   */
  @VisibleForTesting
  internal suspend fun flushEvents(maxEvents: Int? = null) {
    GarsavanLogger.info("EventsApiClient", "Flushing events${maxEvents?.let { " (max $it)" } ?: ""}")
    var eventsSent = 0
    while (true) {
      // Check if there are events left
      val hasEvents = queueMutex.withLock { eventQueue.isNotEmpty() }
      if (!hasEvents) break
      // If maxEvents is set and we have reached/exceeded it, stop flushing
      if (maxEvents != null && eventsSent >= maxEvents) break
      // Use force send to ensure we wait for any in-progress send to complete.
      val result = sendEvents(forceSend = true)
      // Any failure, including offline, ends the flush so it does not loop against a failing
      // endpoint.
      if (result.isFailure) break
      // Increase count of events sent (assume batch size)
      eventsSent += MAX_EVENTS_PER_REQUEST
    }
  }

  /**
   * Add an event to the local queue. In case of queue overflow, removes oldest event.
   */
  suspend fun queueEvent(event: BaseEvent): Result<Boolean> =
      withContext(scope.coroutineContext) {
        queueMutex.withLock {
          eventQueue[event.eventId] = event
          val size = eventQueue.size
          GarsavanLogger.debug("EventsApiClient", "Event queued: ${event.eventType}, queue size: $size")
        }
        // Persist the updated queue (debounced)
        debouncePersistQueue()

        // Check if we should send events immediately
        val currentTime = timeProvider.currentTimeMillis()
        val timeSinceLastSend = currentTime - lastSendTimeMillis

        // Check queue size - if queue is full, send immediately
        // Note: LinkedHashMap auto-removes oldest events when size reaches 10000
        val queueSizeNow = queueMutex.withLock { eventQueue.size }
        if (queueSizeNow >= 9_999) {
          GarsavanLogger.info(
              "EventsApiClient",
              "Queue full (${queueSizeNow} events), sending events immediately and launching background batch send")
          // Launch background send (don't wait for it)
          scope.launch { sendEvents(forceSend = false) }
          debouncePersistQueue()
          return@withContext Result.success(true)
        }
        // If at least 15 seconds (plus any failure backoff) have passed since the last send,
        // flush the queue
        if (timeSinceLastSend > 15_000 + getFailTimeOffset()) {
          GarsavanLogger.debug("EventsApiClient", "15 seconds since last send, emptying queue")
          scope.launch { flushEvents() }
          debouncePersistQueue()
          return@withContext Result.success(true)
        }
        Result.success(true)
      }
}
