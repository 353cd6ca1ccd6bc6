/*
 * Hands out coroutine contexts for CPU, I/O and main-thread work; open members let subclasses
 * return other contexts.
 */
package app.dispatch

import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

open class DispatcherProvider @Inject constructor() {
    open val default: CoroutineContext by lazy { Dispatchers.Default }
    open val io: CoroutineContext by lazy { Dispatchers.IO }
    open val main: CoroutineContext by lazy { Dispatchers.Main }
}
