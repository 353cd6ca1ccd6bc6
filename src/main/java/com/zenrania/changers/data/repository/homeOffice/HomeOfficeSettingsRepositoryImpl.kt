/*
 * Keeps home office settings in step between the web API and the Room cache. loadCached reads only
 * the local row and converts it to the domain model. loadFresh and save call the API synchronously
 * with the stored credential and throw the API's exception on a non-success status. They write any
 * returned body back as a local entity, so a later loadCached sees what the server last returned.
 */
package com.zenrania.changers.data.repository.homeOffice

import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.homeOffice.HomeOfficeWebApi
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettings
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettingsLocalEntity
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.homeOffice.settings.HomeOfficeSettingsRepository
import java.io.IOException

class HomeOfficeSettingsRepositoryImpl(
    private val webApi: HomeOfficeWebApi,
    private val credentialsRepo: Repository<String>,
    private val database: AppDatabase
) : HomeOfficeSettingsRepository {

    override fun loadCached(): HomeOfficeSettings? {
        return database.homeOfficeSettingsDao().getSetting(0L)
            ?.let { HomeOfficeSettings.copy(it) }
    }

    @Throws(IOException::class)
    override fun loadFresh(): HomeOfficeSettings? {
        // The !! throws NullPointerException when no credential is stored, before any request is
        // sent.
        val call = webApi.getHomeOfficeSettings(credentialsRepo.load()!!)
        val response = call.execute()
        val settings = response.body()
        if (!response.isSuccessful) {
            throw webApi.exceptionFrom(response, call)
        }
        return settings
            ?.also { database.homeOfficeSettingsDao().save(HomeOfficeSettingsLocalEntity.copy(it)) }
    }

    @Throws(IOException::class)
    override fun save(settings: HomeOfficeSettings) {
        val call = webApi.updateHomeOfficeSettings(credentialsRepo.load()!!, settings)
        val response = call.execute()
        if (!response.isSuccessful) {
            throw webApi.exceptionFrom(response, call)
        }
        response.body()
            ?.also { database.homeOfficeSettingsDao().save(HomeOfficeSettingsLocalEntity.copy(it)) }
    }
}
