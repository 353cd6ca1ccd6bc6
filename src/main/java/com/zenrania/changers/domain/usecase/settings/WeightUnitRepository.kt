/*
 * Contract for reading and storing the chosen WeightUnit; load never returns null.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.shared.WeightUnit

interface WeightUnitRepository {
    fun load(): WeightUnit

    fun save(newUnit: WeightUnit)
}
