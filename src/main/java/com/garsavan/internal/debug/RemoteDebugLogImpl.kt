package com.garsavan.internal.debug

import com.garsavan.internal.backend.model.correctPayloadStrings
import com.garsavan.internal.backend.model.toJsonMap
import com.garsavan.internal.backend.model.truncate
import com.garsavan.internal.repository.EventRepository
import com.garsavan.internal.util.GarsavanLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Default [RemoteDebugLog] implementation. Each call:
 *  1. Gates on the [TokenBucket]; when no token is available the call is dropped with a local
 *     debug log.
 *  2. Launches a coroutine that builds the wire body: environment attributes, then `ctx`
 *     (the first [MAX_CONTEXT_KEYS] context entries, values truncated), then the SDK-authored
 *     structured fields, so a structured field wins over a colliding key. The stack trace is
 *     truncated at [MAX_STACK_LENGTH]; the body is a one-element JSON array.
 *  3. Sends the body while holding a single [Mutex], so sends never overlap.
 *  4. Swallows every throwable except [CancellationException].
 */
internal class RemoteDebugLogImpl(
    private val scope: CoroutineScope,
    private val client: DebugLogClient,
    private val eventRepository: EventRepository,
    private val appId: String,
    private val userId: String,
    private val sdkVersion: String,
    private val isHoldoutProvider: () -> Boolean?,
    private val tokenBucket: TokenBucket = TokenBucket(capacity = 10, refillPerSecond = 1.0),
    private val timeProvider: () -> Long = { System.currentTimeMillis() },
) : RemoteDebugLog {

    private val json = Json { }
    private val mutex = Mutex()

    override fun debug(code: String, message: String, context: Map<String, Any?>) {
        enqueue(Severity.DEBUG, code, message, null, context)
    }

    override fun error(code: String, message: String, error: Throwable?, context: Map<String, Any?>) {
        enqueue(Severity.ERROR, code, message, error, context)
    }

    override fun info(code: String, message: String, context: Map<String, Any?>) {
        enqueue(Severity.INFO, code, message, null, context)
    }

    override fun warn(code: String, message: String, error: Throwable?, context: Map<String, Any?>) {
        enqueue(Severity.WARN, code, message, error, context)
    }

    private fun enqueue(
        severity: Severity,
        code: String,
        message: String,
        error: Throwable?,
        context: Map<String, Any?>,
    ) {
        // The token is taken before launching, so a throttled call never starts a coroutine. With
        // the default bucket, up to 10 calls pass at once, then about one per second.
        if (!tokenBucket.tryAcquire()) {
            GarsavanLogger.debug(TAG, "remoteDebugLog throttled: code=$code")
            return
        }
        scope.launch {
            try {
                val body = buildBody(severity, code, message, error, context)
                // The body is built outside the lock, so only the network send is serialized and
                // building for other logs can run at the same time.
                mutex.withLock {
                    client.send(body)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancelling the scope still stops this
                // coroutine. Without this, the catch-all below would swallow it.
                throw e
            } catch (e: Throwable) {
                // Remote debug logging must never fail the caller; errors are dropped.
            }
        }
    }

    private suspend fun buildBody(
        severity: Severity,
        code: String,
        message: String,
        error: Throwable?,
        context: Map<String, Any?>,
    ): String {
        // Environment attributes are omitted wholesale if fetching them fails.
        val environmentAttributesBase = runCatching {
            correctPayloadStrings(
                eventRepository.getEnvironmentAttributes().toJsonMap(false),
                EVENT_TYPE,
            )
        }.getOrElse { emptyMap() }

        // SDK-authored structured fields. `holdout` collapses to JsonNull when the provider
        // throws or returns null.
        val fields = DebugLogStructuredFields(
            EVENT_TYPE,
            userId.truncate(),
            appId.truncate(),
            sdkVersion.truncate(),
            timeProvider(),
            runCatching { isHoldoutProvider() }.getOrNull()?.let { JsonPrimitive(it) }
                ?: JsonNull,
            code.truncate(),
            message.truncate(),
            error?.let { it::class.java.name.truncate() },
            error?.message?.truncate(),
            error?.let { it.stackTraceToString().truncate(MAX_STACK_LENGTH) },
        )
        // The fields are encoded to a JsonObject so their keys can be merged one by one into the
        // attributes object below.
        val fieldsJsonObject: JsonObject =
            json.encodeToJsonElement(DebugLogStructuredFields.serializer(), fields).jsonObject

        // Per-log context forms `ctx`. Cap at [MAX_CONTEXT_KEYS] (excess silently
        // dropped) and truncate each value's toString().
        val contextJson = buildJsonObject {
            // This follows the map's iteration order, so which 20 keys survive depends on the map
            // type. A null value becomes an empty string.
            context.entries.take(MAX_CONTEXT_KEYS).forEach { (k, v) ->
                put(k, JsonPrimitive((v?.toString() ?: "").truncate()))
            }
        }

        // The order of the puts matters because a later put replaces an earlier key. Structured
        // fields override environment attributes and `ctx`, and an environment attribute named
        // "ctx" is replaced by the context object.
        val environmentAttributesForBody: JsonObject = buildJsonObject {
            environmentAttributesBase.forEach { (key, value) -> put(key, value) }
            put("ctx", contextJson)
            fieldsJsonObject.forEach { (key, value) -> put(key, value) }
        }

        val data = DebugLogData(
            SERVICE,
            severity.name,
            environmentAttributesForBody,
        )
        val envelope = DebugLogEnvelope(data)
        // The brackets turn the single encoded envelope into a one-element JSON array.
        return "[${json.encodeToString(DebugLogEnvelope.serializer(), envelope)}]"
    }

    private companion object {
        const val TAG = "RemoteDebugLog"
        const val EVENT_TYPE = "sdkDebugLog"
        const val SERVICE = "sdk-debug"
        const val MAX_STACK_LENGTH = 4_000
        const val MAX_CONTEXT_KEYS = 20
    }
}
