/*
 * Turns on Garmin as the tracking source for one activity type, doing the work in the executor
 * scope and reporting through Callback in the mainThread scope. perform loads the stored source
 * list and takes one of three paths. If any source already has a Garmin sourceId, performSwitch
 * only enables Garmin for the activity and saves the result. If no source is Garmin but both token
 * and secret are non-blank, it authenticates through sourcesApi, saves the result and enables
 * Garmin when needed. Otherwise it asks the caller for authentication.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

class EnableGarmin(
    private val callback: Callback,
    private val executor: CoroutineScope,
    private val mainThread: CoroutineScope,
    val sourcesApi: SourcesApi,
    private val sourcesRepository: Repository<List<TrackingStatus>>,
    private val activity: TransactionType,
    private val garminToken: String,
    private val garminSecret: String
): UseCase {

    interface Callback {
        fun onSuccess(newSources: List<TrackingStatus>)
        fun onError(throwable: Throwable)
        fun onGarminAuthNeeded()
        fun onGarminAuthFailed()
    }

    interface GarminAuthenticator {
        fun authenticate(garminToken: String, garminSecret: String): Pair<String, String>
    }

    override fun perform() {
        executor.launch {
            try {
                println("WILL ENABLE GARMIN ${activity.name}")
                // A null load is treated as an empty list, so it falls into the no-Garmin branch.
                val currentSources = sourcesRepository.load() ?: emptyList()
                // Check whether no Garmin source is connected yet
                val noGarminActivatedYet = currentSources.none { it.sourceId == TrackingSource.GARMIN }
                if (noGarminActivatedYet) {
                    // Check if we have both token and secret
                    if (garminToken.isNotBlank() && garminSecret.isNotBlank()) {
                        executor.launch {
                            try {
                                val newSources = sourcesApi.authenticateGarmin(garminToken, garminSecret, activity)
                                sourcesRepository.save(newSources)
                                // This checks the list loaded before authentication. If the
                                // activity is absent, firstOrNull returns null, null?.sourceId is
                                // not GARMIN, and enableGarmin is called.
                                val changedActivityStatus = currentSources.firstOrNull { it.activityId == activity }
                                if (changedActivityStatus?.sourceId != TrackingSource.GARMIN) {
                                    // We need to enable garmin, auth isn't enough
                                    val newerSources = sourcesApi.enableGarmin(activity)
                                    mainThread.launch { callback.onSuccess(newerSources) }
                                } else {
                                    // We already enabled GARMIN so we can quit
                                    mainThread.launch { callback.onSuccess(currentSources) }
                                }
                            } catch (e: Throwable) {
                                // Any failure in authenticating, saving or enabling is reported as
                                // an auth failure rather than through onError.
                                mainThread.launch { callback.onGarminAuthFailed() }
                            }
                        }
                    } else {
                        println("NO TOKEN, NO CONNECTED SOURCE. WILL GIVE UP")
                        mainThread.launch { callback.onGarminAuthNeeded() }
                    }
                } else {
                    println("ONE SOURCE IS ALREADY ENABLED, WILL ONLY SWITCH")
                    performSwitch()
                }
            } catch (e: Throwable) {
                callback.onError(e)
            }
        }
    }

    /**
     * In perform, a thrown IOException reaches the outer catch and is passed to onError.
     */
    @Throws(IOException::class)
    private fun performSwitch() {
        val garminSourcesForActivity = sourcesApi.enableGarmin(activity)
        // The list is saved before the callback is posted, so the stored list holds the new
        // sources before onSuccess is called.
        sourcesRepository.save(garminSourcesForActivity)
        mainThread.launch { callback.onSuccess(garminSourcesForActivity) }
    }
}
