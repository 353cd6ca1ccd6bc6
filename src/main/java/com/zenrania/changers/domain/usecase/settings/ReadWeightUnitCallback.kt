/*
 * Receives the loaded WeightUnit on success, or the thrown error on failure.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.shared.WeightUnit

interface ReadWeightUnitCallback {

    fun onSuccess(newUnit: WeightUnit)

    fun onError(t: Throwable)
}
