/*
 * Supplies activity info for a set of transaction types, preferring the local Room table and
 * falling back to the web API. load filters the cached rows by the requested types and, when fewer
 * match than were asked for, delegates to fresh. fresh needs a stored token, replaces the whole
 * table with every row the server returns, then filters again and throws if any requested type is
 * still absent.
 */
package com.zenrania.changers.data.repository.activity

import android.util.Log
import com.zenrania.changers.data.repository.shared.EmptyTokenException
import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.activity.ActivityInfoWebApi
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.activity.ActivityInfo
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.ReadActivityInfo
import retrofit2.Retrofit

class ActivityInfoRepo(
    private val authStorageService: Repository<String>,
    appDatabase: AppDatabase,
    sstClient: Retrofit
) : ReadActivityInfo.ActivityInfoRepository {

    private val database = appDatabase.activityInfoDao()
    private val webApi = ActivityInfoWebApi(sstClient)

    override fun load(mobilityTypes: Collection<TransactionType>): Collection<ActivityInfo> {
        Log.d("ActivityInfoRepo", "Loading activity info for ${mobilityTypes.map {it.name}.toString()}")
        // Request for all activity info from local database
        val allActivitiesInfo = database.getAllActivityInfo()
        Log.d("ActivityInfoRepo", "Loaded ${allActivitiesInfo.map {it.activityId.name}.toString()}")
        // Then filter only desired types
        val activityInfoPerType = allActivitiesInfo.filter { mobilityTypes.contains(it.activityId) }
        Log.d("ActivityInfoRepo", "Loaded ${activityInfoPerType.map {it.activityId.name}.toString()}")
        // If we do not have all activity info locally, fetch fresh
        if (activityInfoPerType.size < mobilityTypes.size) return fresh(mobilityTypes)

        return activityInfoPerType
    }

    override fun fresh(mobilityTypes: Collection<TransactionType>): Collection<ActivityInfo> {
        // A missing token stops the call before any request is made.
        val token = authStorageService.load() ?: throw EmptyTokenException()
        val call = webApi.fetchActivitiesInfo(token.authHeaderFrom())
        val response = call.execute()
        val body = response.body()
        // All three checks must pass; otherwise the response is turned into an exception and the
        // local table is left unchanged.
        if (response.isSuccessful && body != null && body.isSuccessful) {
            // Clear local database
            database.clear()
            // Saving new data
            database.saveAll(body.data)
            // Then filter only desired types
            val activityInfo = body.data.filter { mobilityTypes.contains(it.activityId) }
            // And check whether remote has all desired types
            if (mobilityTypes.size > activityInfo.size) {
                val existingTypes = activityInfo.map { it.activityId }
                val missingTypes = mobilityTypes.filterNot { existingTypes.contains(it) }
                // Example: requesting A, B and C when the server returns only A and C throws for
                // B, after the table has already been replaced.
                throw ActivitiesInfoNotFoundException(missingTypes)
            }
            return activityInfo
        } else {
            throw webApi.exceptionFrom(response, call)
        }
    }

    class ActivitiesInfoNotFoundException(missingTypes: Collection<TransactionType>)
        : Exception("Activity info not found for types: [${missingTypes.map {it.name + ", " + it.code}.toString()}]")
}
