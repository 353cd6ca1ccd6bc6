/*
 * Stores the weight unit as a single pounds flag in preferences. Saving LB sets the flag true and
 * any other unit sets it false, and load maps true to LB and false to KG.
 */
package com.zenrania.changers.data.repository.settings

import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.model.shared.WeightUnit
import com.zenrania.changers.domain.usecase.settings.WeightUnitRepository

class WeightUnitRepositoryImpl(
    private val prefs: IPreferencesService,
) : WeightUnitRepository {

    override fun save(newUnit: WeightUnit) {
        prefs.userWantsPounds = newUnit == WeightUnit.LB
    }

    override fun load(): WeightUnit {
        return if (prefs.userWantsPounds) WeightUnit.LB else WeightUnit.KG
    }
}
