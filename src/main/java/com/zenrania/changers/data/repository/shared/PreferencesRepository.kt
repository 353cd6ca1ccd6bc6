/*
 * Adapts one mutable property of a preferences service to the Repository interface, so that load
 * and save read and write it through reflection.
 */
package com.zenrania.changers.data.repository.shared

import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.repository.Repository
import kotlin.reflect.KMutableProperty1

class PreferencesRepository<T>(
        private val prefs: IPreferencesService,
        private val property: KMutableProperty1<IPreferencesService, T>
) : Repository<T> {

    /**
     * Nothing remote backs this value, so fresh returns the same value as load.
     */
    override fun fresh(): T? {
        return load()
    }

    override fun save(entity: T) {
        property.set(prefs, entity)
    }

    override fun load(): T? {
        return property.get(prefs)
    }

}
