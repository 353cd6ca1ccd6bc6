/*
 * Exposes the analytics opt-in flag as a Boolean repository backed by the preferences service.
 * Load and fresh both read the stored flag, and save overwrites it.
 */
package com.zenrania.changers.data.repository.settings

import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.repository.Repository

class AnalyticsRepository(
    private val prefs: IPreferencesService,
) : Repository<Boolean>{

    override fun fresh(): Boolean = load()

    override fun save(entity: Boolean) {
        prefs.isAnalyticsEnabled = entity
    }

    override fun load(): Boolean = prefs.isAnalyticsEnabled
}
