/*
 * Saves carpooling settings for the car activity. perform runs on the executor scope, builds one
 * MobilitySettings with pooling switched on and the given number of people and share, saves it as
 * a one-element list, and then calls the callback on the main scope.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.carsettings.MobilitySettings
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SetCarpooling(
  val callback: Callback,
  val executor: CoroutineScope,
  val mainThread: CoroutineScope,
  val repository: Repository<List<MobilitySettings>>,
  val people: Int,
  val share: Int
) : UseCase {

  override fun perform() {
    executor.launch {
      try {
        // Fuel type and consumption are not passed here, so they take the constructor's default
        // values.
        val carSettings = MobilitySettings(
            poolingEnabled = true,
            poolingQuantity = people,
            poolingPercentage = share,
            activityTypeId = TransactionType.ACTIVITY_CAR.code
        )
        repository.save(
            listOf(carSettings)
        )
        mainThread.launch {
          callback.onSuccess(carSettings)
        }
      } catch (error: Throwable) {
        // onError is also launched on mainThread, so both outcomes reach the callback on the same
        // scope.
        mainThread.launch {
          callback.onError(error)
        }
      }
    }
  }

  interface Callback {
    fun onSuccess(carSettings: MobilitySettings)
    fun onError(throwable: Throwable)
  }

}
