/*
 * Keeps the list of tracking statuses in the Room database and refreshes it from the tracking
 * statuses web API. Load serves the stored list and falls back to fresh only when nothing is
 * stored. Fresh fetches the list using the stored auth token, writes the result to the database
 * and returns it.
 */
package com.zenrania.changers.data.repository.settings

import com.zenrania.changers.data.repository.shared.EmptyTokenException
import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.settings.TrackingStatusesWebApi
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.repository.Repository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit

class TrackingStatusesRepository(
    private val authStorage: Repository<String>,
    val database: AppDatabase,
    retrofitClient: Retrofit,
) :
    Repository<List<TrackingStatus>> {

    private val trackingStatusesWebApi = TrackingStatusesWebApi(retrofitClient)

    override fun load(): List<TrackingStatus> {
        // An empty table counts as missing, so if the server returns an empty list, every load
        // makes another network call.
        return loadStatusesFromTheDatabase() ?: fresh()
    }

    override fun save(entity: List<TrackingStatus>) {
        // runBlocking on Dispatchers.IO runs the DAO write on the IO dispatcher, but the calling
        // thread still blocks until the write finishes.
        runBlocking(Dispatchers.IO) {
            database.trackingStatusDao().saveAll(entity)
        }
    }

    override fun fresh(): List<TrackingStatus> {
        (authStorage.load() ?: throw EmptyTokenException()).let { token ->
            val call = trackingStatusesWebApi.load(token)
            // This is a blocking call. A missing token has already thrown EmptyTokenException
            // before any request is made.
            call.execute()
                .let { trackingStatusResponse ->
                    trackingStatusResponse.body()
                        .let { statusesData ->
                            if (trackingStatusResponse.isSuccessful && statusesData != null && statusesData.isSuccessful) {
                                // The database is written before returning, so later loads get
                                // these statuses without a request.
                                updateLocalStatuses(statusesData.data)
                                return statusesData.data
                            } else {
                                throw trackingStatusesWebApi.exceptionFrom(trackingStatusResponse, call)
                            }
                        }
                }
        }
    }

    private fun updateLocalStatuses(newStatuses: List<TrackingStatus>) {
        // Runs the DAO write directly on the calling thread, whereas save switches to
        // Dispatchers.IO.
        database.trackingStatusDao().saveAll(newStatuses)
    }

    private fun loadStatusesFromTheDatabase(): List<TrackingStatus>? {
        return runBlocking(Dispatchers.IO) {
            database.trackingStatusDao().getAllTrackingStatus()
        }.takeIf { it.isNotEmpty() }
    }
}
