/*
 * Produces the value for one numeric id each time invoke runs. Ids 0 to 15 give mutexes,
 * concurrent sets, an unlimited HTTP cache store, kotlinx JSON descriptors, date enum serializers,
 * the current time or the result of IntellijIdeaDebugDetector.a. Any other id builds a
 * length-limited ktor logger. Nothing is cached: each Mutex, ConcurrentSet, store, serializer and
 * logger is new per call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package http.cache

import io.ktor.client.plugins.cache.storage.UnlimitedCacheStorage
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.MessageLengthLimitingLogger
import io.ktor.util.collections.ConcurrentSet
import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import io.ktor.util.date.getTimeMillis
import io.ktor.util.debug.IntellijIdeaDebugDetector
import json.JsonElementDescriptors
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.json.JsonArraySerializer
import kotlinx.serialization.json.JsonNullSerializer
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.json.JsonPrimitiveSerializer
import logging.AndroidLogAdapter
import org.slf4j.LoggerFactory
import org.slf4j.helpers.NOPLoggerFactory

/**
 * Creates the lazily built values selected by [id].
 */
class DefaultServiceFactory(
    @JvmField val id: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Ids 0 and 1, and 3 to 6, give equal kinds of object but separate instances, so holders
        // of different ids never share a lock or set.
        val result = when (id) {
            15 -> IntellijIdeaDebugDetector.a()
            // The time is taken when invoke runs, not when the factory is built.
            14 -> getTimeMillis()
            13 -> createSimpleEnumSerializer("io.ktor.util.date.Month", Month.values())
            12 -> createSimpleEnumSerializer("io.ktor.util.date.WeekDay", WeekDay.values())
            11 -> JsonArraySerializer.descriptor
            10 -> JsonObjectSerializer.descriptor
            9 -> JsonElementDescriptors.descriptor
            8 -> JsonNullSerializer.descriptor
            7 -> JsonPrimitiveSerializer.descriptor
            6 -> ConcurrentSet<Any>()
            5 -> ConcurrentSet<Any>()
            4 -> ConcurrentSet<Any>()
            3 -> ConcurrentSet<Any>()
            2 -> UnlimitedCacheStorage()
            1 -> Mutex()
            0 -> Mutex()
            else -> {
                // Any id outside 0 to 15, e.g. -1 or 16, lands here. Without android.util.Log on
                // the classpath, the catch returns early with Logger.DEFAULT wrapped.
                val logger = Logger.DEFAULT
                val logClass: Class<*>
                try {
                    logClass = Class.forName("android.util.Log")
                } catch (e: ClassNotFoundException) {
                    return MessageLengthLimitingLogger(delegate = logger)
                }
                // Android's log is used only when SLF4J has no real binding.
                if (LoggerFactory.getILoggerFactory() !is NOPLoggerFactory) {
                    // When an SLF4J binding other than the no-op one is present, output goes
                    // through Logger.DEFAULT even where android.util.Log exists.
                    MessageLengthLimitingLogger(delegate = logger)
                } else {
                    MessageLengthLimitingLogger(delegate = AndroidLogAdapter(logClass, logger))
                }
            }
        }
        return result
    }
}
