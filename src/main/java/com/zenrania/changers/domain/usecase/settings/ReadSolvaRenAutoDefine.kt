/*
 * Loads the auto-define Boolean on the executor scope and reports it, or any thrown failure, to
 * the nested Callback on the main-thread scope.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReadSolvaRenAutoDefine(
  private val callback: Callback,
  private val executor: CoroutineScope,
  private val mainThread: CoroutineScope,
  private val repository: Repository<Boolean>
) : UseCase {

  override fun perform() {
    executor.launch {
      try {
        // A null stored value makes !! throw a NullPointerException, which the catch below passes
        // to onError.
        val autoDefine = repository.load()!!
        mainThread.launch { callback.onSuccess(autoDefine) }
      } catch (t: Throwable) {
        mainThread.launch { callback.onError(t) }
      }
    }
  }

  interface Callback {

    fun onSuccess(autoDefine: Boolean)

    fun onError(throwable: Throwable)
  }
}
