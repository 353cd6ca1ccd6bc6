/*
 * Checks the stored tracking statuses on the background scope and asks the auth token repository
 * to authenticate only when one of them has source MOTION_TAG. The outcome reaches the callback
 * through the foreground scope as onSuccess, onNothingToDo or onError.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AuthenticateSolvaRen(
    val callback: Callback,
    val backgroundScope: CoroutineScope,
    val foregroundScope: CoroutineScope,
    val authTokenRepo: EnableSolvaRen.SolvaRenAuthTokenRepo,
    val sourcesRepository: Repository<List<TrackingStatus>>
) : UseCase {

    override fun perform() {
        backgroundScope.launch {
            try {
                val sources = sourcesRepository.load()
                // A null list is treated like one without a SolvaRen entry: the callback hears
                // onNothingToDo and no authentication is attempted.
                if (sources == null || !sources.any { it.sourceId == TrackingSource.MOTION_TAG }) {
                    foregroundScope.launch { callback.onNothingToDo() }
                } else {
                    // This call sits inside the same try as the load, so a throw from authenticate
                    // skips onSuccess and is reported through onError.
                    authTokenRepo.authenticate()
                    foregroundScope.launch { callback.onSuccess() }
                }
            } catch (e: Throwable) {
                foregroundScope.launch { callback.onError(e) }
            }
        }
    }

    interface Callback {
        fun onSuccess()
        fun onNothingToDo()
        fun onError(t: Throwable)
    }
}
