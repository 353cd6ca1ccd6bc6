/*
 * Saves a car fuel setting on a background scope and reports the outcome on the main scope.
 * perform builds one MobilitySettings for the car activity from the given fuel type and
 * consumption, saves it as a one-element list through the repository, then hands the saved value
 * to the callback.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.carsettings.FuelType
import com.zenrania.changers.domain.model.carsettings.MobilitySettings
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SetCarFuel(
  val callback: Callback,
  val executor: CoroutineScope,
  val mainThread: CoroutineScope,
  val repository: Repository<List<MobilitySettings>>,
  val cartype: FuelType,
  val consumption: Float
) : UseCase {

  override fun perform() {
    executor.launch {
      try {
        val carSettings = MobilitySettings(
            activityTypeId = TransactionType.ACTIVITY_CAR.code,
            fuelTypeId = cartype.id,
            fuelConsumption = consumption
        )
        repository.save(
            listOf(carSettings)
        )
        mainThread.launch {
          callback.onSuccess(carSettings)
        }
      } catch (error: Throwable) {
        // Catching Throwable means any failure in building or saving, not only an IOException,
        // reaches onError instead of the executor scope.
        mainThread.launch {
          callback.onError(error)
        }
      }
    }
  }

  interface Callback {
    fun onSuccess(carSettings:MobilitySettings)
    fun onError(throwable: Throwable)
  }

}
