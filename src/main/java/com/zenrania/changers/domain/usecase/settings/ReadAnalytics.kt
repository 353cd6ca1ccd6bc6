/*
 * Reads the stored analytics flag on the executor scope and delivers it to the callback on the
 * main-thread scope. Any failure, including a missing value, goes to onError instead.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReadAnalytics(
    private val callback: Callback,
    private val executor: CoroutineScope,
    private val mainThread: CoroutineScope,
    private val repository: Repository<Boolean>
) :
    UseCase {
    override fun perform() {
        executor.launch {
            try {
                // A null load makes `!!` throw a NullPointerException. The catch below reports it
                // through onError, so onSuccess never sees a missing value.
                val value = repository.load()!!
                mainThread.launch {
                    callback.onSuccess(value)
                }
            } catch (t: Throwable) {
                mainThread.launch {
                    callback.onError(t)
                }
            }
        }
    }

    interface Callback {
        fun onError(throwable: Throwable)
        fun onSuccess(analyticsEnabled: Boolean)
    }
}
