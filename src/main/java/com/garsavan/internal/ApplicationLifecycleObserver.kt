/*
 * Relays the events of a given Android Lifecycle to other code through two channels per event: one
 * replaceable callback property and a list of added listeners. The constructor schedules its own
 * registration on the main dispatcher through the scope, so nothing is delivered until that
 * coroutine runs. When it is added, Lifecycle brings a new observer up to the current state, so
 * early events such as create and start can arrive at once. Each callback runs the property first
 * and then the listeners in the order they were added.
 */
package com.garsavan.internal

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.garsavan.internal.coroutines.DispatcherProvider
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ApplicationLifecycleObserver(
    scope: CoroutineScope,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver {
    /**
     * Only one callback fits in each property; assigning a new one replaces the old one, and null
     * turns it off.
     */
    var onCreateEvent: ((LifecycleOwner) -> Unit)? = null

    var onStartEvent: ((LifecycleOwner) -> Unit)? = null

    var onResumeEvent: ((LifecycleOwner) -> Unit)? = null

    var onPauseEvent: ((LifecycleOwner) -> Unit)? = null

    var onStopEvent: ((LifecycleOwner) -> Unit)? = null

    var onDestroyEvent: ((LifecycleOwner) -> Unit)? = null

    /**
     * CopyOnWriteArrayList lets add and remove run on any thread while dispatch iterates on the
     * main thread. Iteration works on a snapshot, so a listener removed during dispatch can still
     * receive that event. Duplicates are kept, so a listener added twice runs twice.
     */
    private val createListeners = CopyOnWriteArrayList<(LifecycleOwner) -> Unit>()
    private val startListeners = CopyOnWriteArrayList<(LifecycleOwner) -> Unit>()
    private val resumeListeners = CopyOnWriteArrayList<(LifecycleOwner) -> Unit>()
    private val pauseListeners = CopyOnWriteArrayList<(LifecycleOwner) -> Unit>()
    private val stopListeners = CopyOnWriteArrayList<(LifecycleOwner) -> Unit>()
    private val destroyListeners = CopyOnWriteArrayList<(LifecycleOwner) -> Unit>()

    init {
        scope.launch(DispatcherProvider().main) {
            // Observers must be registered on the main thread
            lifecycle.addObserver(this@ApplicationLifecycleObserver)
        }
    }

    fun addOnCreateListener(listener: (LifecycleOwner) -> Unit) {
        createListeners.add(listener)
    }

    fun addOnDestroyListener(listener: (LifecycleOwner) -> Unit) {
        destroyListeners.add(listener)
    }

    fun addOnPauseListener(listener: (LifecycleOwner) -> Unit) {
        pauseListeners.add(listener)
    }

    fun addOnResumeListener(listener: (LifecycleOwner) -> Unit) {
        resumeListeners.add(listener)
    }

    fun addOnStartListener(listener: (LifecycleOwner) -> Unit) {
        startListeners.add(listener)
    }

    fun addOnStopListener(listener: (LifecycleOwner) -> Unit) {
        stopListeners.add(listener)
    }

    override fun onCreate(owner: LifecycleOwner) {
        notifyListeners(onCreateEvent, createListeners, owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        notifyListeners(onDestroyEvent, destroyListeners, owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        notifyListeners(onPauseEvent, pauseListeners, owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        notifyListeners(onResumeEvent, resumeListeners, owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        notifyListeners(onStartEvent, startListeners, owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        notifyListeners(onStopEvent, stopListeners, owner)
    }

    /**
     * Removal matches by equality and drops one occurrence, so pass the same function object that
     * was added; a new lambda with the same body does not match.
     */
    fun removeOnCreateListener(listener: (LifecycleOwner) -> Unit) {
        createListeners.remove(listener)
    }

    fun removeOnDestroyListener(listener: (LifecycleOwner) -> Unit) {
        destroyListeners.remove(listener)
    }

    fun removeOnPauseListener(listener: (LifecycleOwner) -> Unit) {
        pauseListeners.remove(listener)
    }

    fun removeOnResumeListener(listener: (LifecycleOwner) -> Unit) {
        resumeListeners.remove(listener)
    }

    fun removeOnStartListener(listener: (LifecycleOwner) -> Unit) {
        startListeners.remove(listener)
    }

    fun removeOnStopListener(listener: (LifecycleOwner) -> Unit) {
        stopListeners.remove(listener)
    }

    private fun notifyListeners(
        event: ((LifecycleOwner) -> Unit)?,
        listeners: CopyOnWriteArrayList<(LifecycleOwner) -> Unit>,
        owner: LifecycleOwner
    ) {
        // If this callback throws, the exception propagates and no listener in the list gets the
        // event.
        event?.invoke(owner)
        listeners.forEach { listener -> listener(owner) }
    }
}
