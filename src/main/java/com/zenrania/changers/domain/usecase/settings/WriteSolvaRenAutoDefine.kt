/*
 * Saves autoDefine on executor, reads it back, and posts the read value, not the input, to the
 * callback on mainThread; the save always runs before the load.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WriteSolvaRenAutoDefine(private val callback: Callback,
                               private val executor: CoroutineScope,
                               private val mainThread: CoroutineScope,
                               private val repository: Repository<Boolean>,
                               private val autoDefine: Boolean
) : UseCase {

    /**
     * Returns at once, because the work runs in a coroutine on executor and both outcomes are
     * posted to mainThread.
     */
    override fun perform() {
        executor.launch {
            try {
                repository.save(autoDefine)
                // If load returns null, !! throws, and the catch reports it through onError, so
                // onSuccess never receives null.
                val stored = repository.load()!!
                mainThread.launch { callback.onSuccess(stored) }
            } catch (th: Throwable) {
                // Any Throwable from save or load, not only IOException, is reported through onError on
                // mainThread.
                mainThread.launch { callback.onError(th) }
            }
        }
    }

    /**
     * Reuses the read use case's callback shape, so one listener can take results from both.
     */
    interface Callback : ReadSolvaRenAutoDefine.Callback
}
