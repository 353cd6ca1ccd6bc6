/*
 * Declares home office settings storage: fresh loading and saving may throw IOException, while
 * cached loading declares no such exception.
 */
package com.zenrania.changers.domain.usecase.homeOffice.settings

import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettings
import java.io.IOException

interface HomeOfficeSettingsRepository {

    @Throws(IOException::class)
    fun loadFresh(): HomeOfficeSettings?

    fun loadCached(): HomeOfficeSettings?

    @Throws(IOException::class)
    fun save(settings: HomeOfficeSettings): Unit
}
