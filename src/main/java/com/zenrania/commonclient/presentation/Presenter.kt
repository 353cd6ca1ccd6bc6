/*
 * Presenter bound to a view of type T; onScreenVisible is required, and onScreenHidden defaults to
 * doing nothing.
 */
package com.zenrania.commonclient.presentation

interface Presenter<out T> {
    val view: T

    fun onScreenVisible()

    fun onScreenHidden() {}
}
