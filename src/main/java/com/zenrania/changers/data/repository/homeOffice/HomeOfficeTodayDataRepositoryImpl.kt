/*
 * Reads and updates today's home office data against the web API, with the Room cache as a local
 * copy. Both network methods take the stored credential, execute the call on the calling thread,
 * and throw the API's exception on a non-success status. A returned body is saved to the DAO
 * unchanged.
 */
package com.zenrania.changers.data.repository.homeOffice

import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.homeOffice.HomeOfficeWebApi
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeTodayData
import com.zenrania.changers.domain.model.homeOffice.UpdateHomeOfficeData
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.homeOffice.todayData.HomeOfficeTodayDataRepository
import java.io.IOException

class HomeOfficeTodayDataRepositoryImpl(
    private val webApi: HomeOfficeWebApi,
    private val credentialsRepo: Repository<String>,
    private val database: AppDatabase
) : HomeOfficeTodayDataRepository {

    override fun loadCached(): HomeOfficeTodayData? {
        // Only the row keyed 0L is read, and the result is null when that row is absent.
        return database.homeOfficeTodayDao().getTodayData(0L)
    }

    @Throws(IOException::class)
    override fun loadFresh(): HomeOfficeTodayData? {
        val call = webApi.getTodayHomeOfficeData(credentialsRepo.load()!!)
        val response = call.execute()
        val data = response.body()
        if (!response.isSuccessful) {
            throw webApi.exceptionFrom(response, call)
        }
        return data
            ?.also { database.homeOfficeTodayDao().save(it) }
    }

    @Throws(IOException::class)
    override fun save(data: UpdateHomeOfficeData) {
        val call = webApi.updateTodayHomeOfficeData(credentialsRepo.load()!!, data)
        val response = call.execute()
        if (!response.isSuccessful) {
            throw webApi.exceptionFrom(response, call)
        }
        // The server's reply, not the sent UpdateHomeOfficeData, is what gets cached, so after an
        // update the cache holds the server's view.
        response.body()
            ?.also { database.homeOfficeTodayDao().save(it) }
    }
}
