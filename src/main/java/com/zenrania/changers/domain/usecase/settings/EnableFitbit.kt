/*
 * Connects Fitbit as the walking source. When an authorization code is present, it first runs
 * DisconnectSource for ACTIVITY_WALKING, then exchanges the code through sourcesApi, saves the
 * returned sources and reports them. Work runs in the executor scope, and callbacks are launched
 * in the mainThread scope. A blank code leads to onFitbitAuthNeeded instead.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EnableFitbit(private val callback: Callback,
                   private val executor: CoroutineScope,
                   private val mainThread: CoroutineScope,
                   private val sourcesRepository: Repository<List<TrackingStatus>>,
                   private val code: String,
                   private val sourcesApi: SourcesApi) : UseCase{

    override fun perform() {

        executor.launch {
            println("WILL ENABLE FITBIT")
            // A blank or whitespace-only code skips the disconnect step entirely, so existing
            // sources stay untouched.
            if(code.isNotBlank()){
                // Disconnect the current walking source before authenticating with Fitbit
                DisconnectSource(object : DisconnectSource.Callback {
                    override fun onError(throwable: Throwable) {
                        mainThread.launch { callback.onError(throwable) }
                    }

                    // The newSources list from the disconnect is ignored; the list that is saved
                    // and reported is the one Fitbit authentication returns.
                    override fun onSuccess(newSources: List<TrackingStatus>) {
                        executor.launch {
                            try{
                                val sources = sourcesApi.authenticateFitbit(code)
                                sourcesRepository.save(sources)
                                mainThread.launch { callback.onSuccess(sources)}
                            }catch (e: Throwable){
                                mainThread.launch { callback.onError(e)}
                            }
                        }
                    }
                },
                    TransactionType.ACTIVITY_WALKING,
                    executor,
                    mainThread,
                    sourcesApi,
                    sourcesRepository).perform()
            } else {
                println("NO TOKEN, NO CONNECTED SOURCE. WILL GIVE UP")
                mainThread.launch { callback.onFitbitAuthNeeded() }
            }
        }
    }

    interface Callback{
        fun onFitbitAuthNeeded()

        fun onFitbitAuthFailed()

        fun onError(throwable: Throwable)

        fun onSuccess(newSources: List<TrackingStatus>)
    }

}
