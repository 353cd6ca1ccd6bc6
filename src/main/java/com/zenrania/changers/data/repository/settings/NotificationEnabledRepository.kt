/*
 * Exposes the notification-enabled flag from the preferences service as a Boolean repository.
 * Fresh simply repeats load, because the value lives only in preferences.
 */
package com.zenrania.changers.data.repository.settings

import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.repository.Repository

class NotificationEnabledRepository(
    private val prefs: IPreferencesService,
) : Repository<Boolean>{

    override fun save(entity: Boolean) {
        prefs.isNotificationEnabled = entity
    }


    override fun load(): Boolean = prefs.isNotificationEnabled
    override fun fresh() = load()
}
