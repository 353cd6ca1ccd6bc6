/*
 * Lets an implementer offer register and unregister by passing them to its own ListenerSet, which
 * holds the listeners weakly.
 */
package com.zenrania.commonclient.shared

interface IObservable<T> {

    val listeners: ListenerSet<T>

    fun register(listener: T) {
        listeners.register(listener)
    }

    fun unregister(listener: T) {
        listeners.unregister(listener)
    }
}
