/*
 * Receives the outcome of a distance unit read: the loaded unit, or the failure.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.shared.DistanceUnit

interface ReadDistanceUnitCallback {

  fun onSuccess(newUnit: DistanceUnit)

  fun onError(t: Throwable)
}
