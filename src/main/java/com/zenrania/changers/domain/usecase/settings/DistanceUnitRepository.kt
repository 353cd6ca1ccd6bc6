/*
 * Contract for loading and saving the user's distance unit synchronously.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.shared.DistanceUnit

interface DistanceUnitRepository {

    fun load(): DistanceUnit

    fun save(newUnit: DistanceUnit)

}
