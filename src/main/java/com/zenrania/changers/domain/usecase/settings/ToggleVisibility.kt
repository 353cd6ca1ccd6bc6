/*
 * Runs the same sequence as ToggleProfileVisibility: load, copy, save, then fresh(), all on
 * executor with callbacks posted on mainThread. The difference is that it changes user.visible
 * rather than user.publicProfileVisible.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToggleVisibility(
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
                // The !! turns a missing profile into an exception that ends in onError.
                val oldProfile = profileRepository.load()!!
                // Only user.visible is replaced; all other profile and user fields come from the
                // loaded copy.
                val updatedProfile = oldProfile.copy(
                    user = oldProfile.user.copy(visible = visible)
                )
                profileRepository.save(updatedProfile)
                userStatisticsRepository.fresh()

                // Success is posted only after save and fresh() both return, and it hands back the
                // in-memory copy rather than a reload.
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
