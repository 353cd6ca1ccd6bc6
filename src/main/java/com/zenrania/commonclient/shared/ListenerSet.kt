/*
 * Holds listeners through weak references, so being registered does not keep a listener alive.
 * Each operation first drops entries whose referent has been garbage-collected.
 */
package com.zenrania.commonclient.shared

import java.lang.ref.WeakReference

class ListenerSet<T> {

    private val _listeners = mutableSetOf<WeakReference<T>>()

    fun register(t: T?) {
        removeCollected()
        // Duplicates are matched by identity, so the same object is stored at most once, and null
        // is ignored.
        if (t != null && _listeners.none { it.get() === t }) {
            _listeners.add(WeakReference(t))
        }
    }

    fun unregister(t: T?) {
        removeCollected()
        // Removal matches with equals rather than the identity check used in register.
        if (t != null) _listeners.firstOrNull { t == it.get() }?.let {
            _listeners.remove(it)
        }
    }

    /**
     * Returns a snapshot of the live listeners. A referent collected between the cleanup and the
     * copy is skipped.
     */
    fun all(): List<T> {
        removeCollected()
        return mutableListOf<T>().let { listeners ->
            _listeners.forEach {
                it.get()?.let { listener ->
                    listeners.add(listener)
                }
            }
            listeners
        }
    }

    private fun removeCollected() {
        _listeners.removeAll { it.get() == null }
    }
}
