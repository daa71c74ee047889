@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garsavan.ads.internal.adapter

import android.util.Log

import androidx.compose.foundation.gestures.DragScope
import androidx.compose.runtime.Recomposer
import androidx.datastore.core.Final
import androidx.datastore.preferences.core.MutablePreferences

import io.ktor.client.plugins.b
import io.ktor.client.plugins.withObservableDownload
import io.ktor.client.statement.HttpResponse

import kotlin.coroutines.Continuation

import kotlinx.coroutines.flow.SharingCommand

/**
 * One suspend lambda class serves several unrelated checks and actions, with caseIndex choosing
 * which one runs on the captured value.
 */
internal class ShowStateCheckLambda(arity: Int, val caseIndex: Int, completion: kotlin.coroutines.Continuation<Any?>?) : kotlin.coroutines.jvm.internal.SuspendLambda(arity, completion),
    kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    private var value: Any? = null

    /**
     * The copy keeps the same caseIndex and takes the new value, so every invocation works on its
     * own argument.
     */
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<kotlin.Unit> {
        val k = ShowStateCheckLambda(2, caseIndex, completion as Continuation<Any?>?)
        k.value = value
        return k
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as kotlin.coroutines.Continuation<*>) as ShowStateCheckLambda).invokeSuspend(Result.success(kotlin.Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        // Any caseIndex outside 0 to 11, including a negative one, reaches the else branch.
        return when (caseIndex) {
            0 -> value is ShowEvent.Success
            1 -> value is ShowEvent.Hidden
            // Casts throw ClassCastException when the value has another type.
            2 -> (value as MutablePreferences).clear()
            3 -> value
            4 -> value != null
            5 -> (value as DragScope).dragBy(0f)
            6 -> value !== SharingCommand.START
            // Compares the enum's declaration order, so this is true for every State declared
            // after Idle.
            7 -> (value as Recomposer.State) > Recomposer.State.Idle
            8 -> value === Recomposer.State.ShutDown
            9 -> value !is Final<*>
            10 -> value != null
            // Logs the value as a remote config fetch error and returns Unit.
            11 -> {
                Log.e(
                    "FirebaseSessions",
                    "Error failed to fetch the remote configs: ${value as String}"
                )
                Unit
            }
            else -> {
                // Wraps the response with the download listener stored in its request attributes;
                // without one, the result is null.
                val response = value as HttpResponse
                val listener = response.call.request.attributes.getOrNull(b)
                if (listener != null) response.withObservableDownload(listener) else null
            }
        }
    }
}
