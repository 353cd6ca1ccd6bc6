/*
 * Sets the user's public-profile flag to the given value. perform returns at once after launching
 * a coroutine on executor. That coroutine loads the stored profile, saves a copy with the flag
 * changed, then calls fresh() on the statistics repository. The outcome reaches the caller only
 * through Callback, posted on mainThread.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToggleProfileVisibility(
    private val callback: Callback,
    private val executor: CoroutineScope,
    private val mainThread: CoroutineScope,
    private val profileRepository: Repository<Profile>,
    private val userStatisticsRepository: Repository<UserStatistics>,
    private val visible: Boolean
) : UseCase {

    override fun perform() {
        executor.launch {
            try {
                // A null load throws via !!, so the catch below reports it through onError.
                val oldProfile = profileRepository.load()!!
                // Only user.publicProfileVisible changes; every other field is copied from the
                // loaded profile.
                val updatedProfile = oldProfile.copy(
                    user = oldProfile.user.copy(publicProfileVisible = visible)
                )
                profileRepository.save(updatedProfile)
                // Runs after save, so if it throws, the new profile is already stored while
                // onError is still reported.
                userStatisticsRepository.fresh()

                mainThread.launch { callback.onSuccess(updatedProfile) }
            } catch (error: Throwable) {
                error.printStackTrace()
                mainThread.launch { callback.onError(error) }
            }
        }
    }

    interface Callback {
        fun onSuccess(profile: Profile)
        fun onError(throwable: Throwable)
    }
}
