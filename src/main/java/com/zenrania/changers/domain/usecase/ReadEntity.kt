/*
 * Runs a cached-or-network read of one entity on a background scope and reports the outcome
 * through a Callback on the main scope. perform() launches read(), which picks refreshFunction()
 * or loadFunction() using per-entity timestamps kept in lastUpdateTable and lastFailureTable under
 * the entityName key. A thrown error records a failure time, then falls back to cached data if
 * there is any. Subclasses supply the two functions, the two tables and the name.
 */
package com.zenrania.changers.domain.usecase

import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

abstract class ReadEntity<T> : UseCase {
    protected open val forceRefresh: Boolean = false
    protected open val preLoad: Boolean = false
    abstract val entityName: String

    val callback: Callback<T>
    val backgroundContext: CoroutineScope
    val mainContext: CoroutineScope

    constructor(
        callback: Callback<T>,
        backgroundContext: CoroutineScope,
        mainContext: CoroutineScope
    ) {
        this.callback = callback
        this.backgroundContext = backgroundContext
        this.mainContext = mainContext
    }

    final override fun perform() {
        backgroundContext.launch {
            try {
                val result: T? = read()
                mainContext.launch {
                    result?.let { callback.onSuccess(it) }
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                // Stamping the failure time makes tooCloseToLastFailure() hold off automatic
                // refreshes for retryInterval() afterwards.
                lastFailureTable.set(entityName, System.currentTimeMillis())
                try {
                    // Cached data turns the failure into onCannotRefresh; with nothing cached, or
                    // if loading itself throws, the caller gets onError instead.
                    loadFunction()?.let { cachedData ->
                        mainContext.launch {
                            callback.onCannotRefresh(throwable, cachedData)
                        }
                    } ?: mainContext.launch {
                        callback.onError(throwable)
                    }
                } catch (loadError: Throwable) {
                    loadError.printStackTrace()
                    mainContext.launch {
                        callback.onError(loadError)
                    }
                }
            }
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    protected abstract fun refreshFunction(): T?

    @Throws(IOException::class, InterruptedException::class)
    protected abstract fun loadFunction(): T?

    protected abstract val lastUpdateTable: StringVersusTimestampTable

    protected abstract val lastFailureTable: StringVersusTimestampTable

    @Throws(IOException::class, InterruptedException::class)
    protected open suspend fun read(): T? {
        // Precedence is forceRefresh || (timeToUpdate() && !tooCloseToLastFailure()), e.g. a last
        // update 11 minutes ago with a failure 30 seconds ago takes the cache branch unless
        // forced.
        return if (forceRefresh || timeToUpdate() && !tooCloseToLastFailure()) {
            if (preLoad) {
                // A preload failure is only logged, so the refresh below still runs.
                try {
                    loadFunction()?.let { cachedData ->
                        mainContext.launch {
                            callback.onCachedResultReady(cachedData)
                        }
                    }
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
            val response: T? = refreshFunction()
            // The update time is stamped only for a non-null response, so a null result leaves the
            // entity due for refresh.
            response?.let {
                lastUpdateTable.set(entityName, System.currentTimeMillis())
            }
            response
        } else {
            // Outside the refresh window the cache wins, and a null load falls through to a
            // network fetch.
            loadFunction() ?: refreshFunction()
        }
    }

    protected open fun timeToUpdate(): Boolean {
        // Strictly greater: with the 10-minute default, 600001 ms since the last update is due,
        // but 600000 ms is not.
        val result = System.currentTimeMillis() - lastUpdateTable.get(entityName) > refreshInterval()
        Logger.getGlobal().log(
            Level.INFO,
            """
                    |Now: ${System.currentTimeMillis()}, 
                    |last update: ${lastUpdateTable.get(entityName)}, 
                    |refresh interval: ${refreshInterval()}. 
                    |time to update? $result
                """.trimMargin()
        )
        return result
    }

    protected open fun refreshInterval(): Long {
        return TimeUnit.MINUTES.toMillis(10)
    }

    private fun tooCloseToLastFailure(): Boolean {
        // With the 1-minute default, a failure 59999 ms ago still blocks a refresh, while one
        // 60000 ms ago does not.
        val result = System.currentTimeMillis() - lastFailureTable.get(entityName) < retryInterval()
        Logger.getGlobal().log(
            Level.INFO,
            """
                    |Now: ${System.currentTimeMillis()}, 
                    |last failure: ${lastFailureTable.get(entityName)}, 
                    |retry interval: ${retryInterval()}. 
                    |too close to last failure? $result
                """.trimMargin()
        )
        return result
    }

    protected open fun retryInterval(): Long {
        return TimeUnit.MINUTES.toMillis(1)
    }

    /**
     * Contravariant in T, so a callback for a supertype can serve this read; onCachedResultReady
     * defaults to a no-op and is called only when preLoad is set.
     */
    interface Callback<in T> {
        fun onCachedResultReady(cachedVersion: T) {}
        fun onCannotRefresh(throwable: Throwable, cachedVersion: T)
        fun onError(throwable: Throwable)
        fun onSuccess(entity: T)
    }
}
