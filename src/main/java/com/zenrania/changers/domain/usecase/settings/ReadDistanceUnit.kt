/*
 * Reads the distance unit from the repository on the executor scope, then hands either the unit or
 * the caught failure to the callback on the main-thread scope.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReadDistanceUnit(
  private val callback: ReadDistanceUnitCallback,
  private val executor: CoroutineScope,
  private val mainThread: CoroutineScope,
  private val repository: DistanceUnitRepository
) : UseCase {

  override fun perform() {
    executor.launch {
      try {
        val newUnit = repository.load()
        mainThread.launch { callback.onSuccess(newUnit) }
      } catch (t: Throwable) {
        // Any throwable raised by load is reported here.
        mainThread.launch { callback.onError(t) }
      }
    }
  }
}
