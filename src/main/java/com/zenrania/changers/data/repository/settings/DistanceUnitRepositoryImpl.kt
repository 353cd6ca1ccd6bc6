/*
 * Stores the chosen distance unit as a single miles flag in preferences. Saving MI sets the flag
 * true and any other unit sets it false, so load returns MI only when the flag is true and KM
 * otherwise.
 */
package com.zenrania.changers.data.repository.settings

import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.model.shared.DistanceUnit
import com.zenrania.changers.domain.usecase.settings.DistanceUnitRepository

class DistanceUnitRepositoryImpl(
    private val prefs: IPreferencesService,
) : DistanceUnitRepository {

    override fun save(newUnit: DistanceUnit) {
        prefs.userWantsMiles = newUnit == DistanceUnit.MI
    }

    override fun load(): DistanceUnit {
        return if (prefs.userWantsMiles) {
            DistanceUnit.MI
        } else {
            DistanceUnit.KM
        }
    }
}
