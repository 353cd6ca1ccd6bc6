/*
 * Makes TrackingSource.MOTION_TAG the tracking source for a set of activity types, and the two
 * cycling flags choose the set. perform() does all of its work in the executor scope. It loads the
 * stored sources and authenticates through SolvaRenAuthTokenRepo only when no stored status
 * already uses MOTION_TAG, then passes the required types to DisconnectSources. The success
 * callback enables each matching activity through sourcesApi and saves each response. In motorized
 * mode it then hands cycling to DisconnectSource when the last response shows cycling on
 * MOTION_TAG. Results reach Callback through mainThread: authentication failures go to
 * onAuthenticationError, and later failures go to onError.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * includeCycling and onlyCycling pick the activity set, and onlyCycling wins when both are true.
 * Repository and network calls run in executor, and mainThread only delivers callback results.
 */
class EnableSolvaRen(private val callback: Callback,
                      private val executor: CoroutineScope,
                      private val mainThread: CoroutineScope,
                      private val solvaRenAuthenticator: SolvaRenAuthTokenRepo,
                      private val sourcesRepository: Repository<List<TrackingStatus>>,
                      private val includeCycling: Boolean = false,
                      private val onlyCycling: Boolean = false,
                      private val sourcesApi: SourcesApi) : UseCase {
    override fun perform() {
        executor.launch {
            // authenticate only if SolvaRen is not yet a tracking source
            val currentSources = sourcesRepository.load()
            // When load() returns null, it is treated as having no MOTION_TAG source, so
            // authentication still runs.
            val isTokenPresent = currentSources?.any { it.sourceId == TrackingSource.MOTION_TAG } ?: false
            if (!isTokenPresent) {
                // Any Throwable from authenticate, including its declared IOException, is sent to
                // onAuthenticationError, and the coroutine ends before any source changes.
                try {
                    val tokenPair = solvaRenAuthenticator.authenticate()
                    // A null pair or a blank token gives EmptyTokenException. The token values are
                    // only checked here and are not used afterwards.
                    if (tokenPair == null) {
                        mainThread.launch { callback.onAuthenticationError(EmptyTokenException()) }
                        return@launch
                    }
                    val (validToken, generatedToken) = tokenPair
                    if (validToken.isBlank() || generatedToken.isBlank()) {
                        mainThread.launch { callback.onAuthenticationError(EmptyTokenException()) }
                        return@launch
                    }
                } catch (exception: Throwable) {
                    mainThread.launch { callback.onAuthenticationError(exception) }
                    return@launch
                }
            }
            // For example, onlyCycling=true with includeCycling=true gives solvaRenOnlyCycling(),
            // and both false gives solvaRenMotorized().
            val requiredType = when {
                onlyCycling -> TransactionType.solvaRenOnlyCycling()
                includeCycling -> TransactionType.solvaRenAll()
                else -> TransactionType.solvaRenMotorized()
            }
            // DisconnectSources receives requiredType along with the shared scopes, API and
            // repository, and its callback drives the enable step below.
            DisconnectSources(
                    object : DisconnectSource.Callback {
                        override fun onSuccess(newSources: List<TrackingStatus>) {
                            // The enable and save calls run in a new executor coroutine instead of
                            // directly inside the callback.
                            executor.launch {
                                try {
                                    var listOfSources = listOf<TrackingStatus>()
                                    // The filter keeps statuses not already on MOTION_TAG whose
                                    // activity is in requiredType. For example, walking on another
                                    // source is kept, while an activity already on MOTION_TAG is
                                    // dropped.
                                    val sourcesToEnable = newSources.filter {
                                        it.sourceId != TrackingSource.MOTION_TAG && requiredType.contains(it.activityId)
                                    }
                                    // Each enable response replaces listOfSources and is saved, so
                                    // after the loop the list holds only the last response. It
                                    // stays empty if no status matched.
                                    for (sourceToEnable in sourcesToEnable) {
                                        listOfSources = sourcesApi.enable(sourceToEnable.activityId, TrackingSource.MOTION_TAG)
                                        sourcesRepository.save(listOfSources)
                                    }
                                    val cyclingStatus = listOfSources.firstOrNull { it.activityId == TransactionType.ACTIVITY_CYCLING }
                                    // This branch runs only in motorized mode (both flags false)
                                    // when the last response lists cycling on MOTION_TAG. In that
                                    // case cycling is passed to DisconnectSource.
                                    if (!includeCycling && !onlyCycling && (cyclingStatus?.sourceId == TrackingSource.MOTION_TAG)) {
                                        DisconnectSource(
                                                object : DisconnectSource.Callback {
                                                    override fun onSuccess(enableSources: List<TrackingStatus>) {
                                                        // The nested callback saves and reports its own
                                                        // list, not listOfSources.
                                                        sourcesRepository.save(enableSources)
                                                        mainThread.launch {
                                                            callback.onSuccess(enableSources)
                                                        }
                                                    }

                                                    override fun onError(throwable: Throwable) {
                                                        mainThread.launch {
                                                            callback.onError(throwable)
                                                        }
                                                    }
                                                },
                                                TransactionType.ACTIVITY_CYCLING,
                                                executor,
                                                mainThread,
                                                sourcesApi,
                                                sourcesRepository
                                        ).perform()
                                    } else {
                                        // In the other case, the last enable response is saved and
                                        // reported as the result.
                                        sourcesRepository.save(listOfSources)
                                        mainThread.launch {
                                            callback.onSuccess(listOfSources)
                                        }
                                    }
                                } catch (exception: Throwable) {
                                    // Failures from enable or save go to onError, never to
                                    // onAuthenticationError.
                                    mainThread.launch {
                                        callback.onError(exception)
                                    }
                                }
                            }
                        }

                        override fun onError(throwable: Throwable) {
                            // Failures reported by DisconnectSources are forwarded unchanged to
                            // onError.
                            mainThread.launch {
                                callback.onError(throwable)
                            }
                        }
                    },
                    requiredType,
                    executor,
                    mainThread,
                    sourcesApi,
                    sourcesRepository
            ).perform()
        }
    }

    // true when cycling is tracked through SolvaRen
    private fun cyclingIsTracked(currentSources: List<TrackingStatus>?): Boolean {
        return currentSources?.firstOrNull { it.activityId == TransactionType.ACTIVITY_CYCLING }?.sourceId == TrackingSource.MOTION_TAG
    }

    /**
     * perform destructures the pair as (validToken, generatedToken) and treats null as having no
     * token.
     */
    interface SolvaRenAuthTokenRepo {
        @Throws(IOException::class)
        fun authenticate(): Pair<String, String>?

        fun clear()
    }

    /**
     * Sent to onAuthenticationError when authenticate returns null or either token is blank.
     */
    class EmptyTokenException : Exception()

    /**
     * This class invokes every Callback method through mainThread.launch. onAuthenticationError
     * fires only before any source has been changed.
     */
    interface Callback {
        fun onError(throwable: Throwable)
        fun onAuthenticationError(throwable: Throwable)
        fun onSuccess(newSources: List<TrackingStatus>)
    }
}
