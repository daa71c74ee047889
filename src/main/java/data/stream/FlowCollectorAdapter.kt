/*
 * Adapts one FlowCollector to three kinds of consumer, chosen by scope. Each emitted value goes to
 * a suspend function, into an AtomicReference, or into an image painter's state. The consumer and
 * the emitted values must match the scope, or the casts fail at emit time.
 */
package data.stream

import coil.compose.AsyncImagePainter

import com.google.firebase.sessions.settings.SessionConfigs

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.FlowCollector

internal class FlowCollectorAdapter(
    private val consumer: Any,
    private val scope: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (scope) {
            0 -> {
                // Unchecked cast, so the consumer must be a suspend function that takes one value.
                val action = consumer as suspend (Any) -> Unit
                action(value)
            }
            1 -> {
                val event = value as SessionConfigs
                val state = consumer as AtomicReference<SessionConfigs>
                // Only the latest config is kept, and each emission overwrites the previous one.
                state.set(event)
            }
            else -> {
                val current = value as AsyncImagePainter.State
                val state = consumer as AsyncImagePainter
                state.updateState(current)
            }
        }
    }
}
