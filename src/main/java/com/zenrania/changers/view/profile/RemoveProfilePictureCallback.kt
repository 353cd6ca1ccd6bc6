/*
 * Reacts to a successful removal of the profile picture by forcing fresh reads of the profile and
 * of the user's statistics. Each read is given a new Dispatchers.IO scope for background work and
 * the fragment's lifecycleScope as its main scope. Results go to the fragment's
 * readProfileCallback and readAboutCallback. The returned user is not used; the statistics are
 * read for the id of the profile given at construction.
 */
package com.zenrania.changers.view.profile

import androidx.lifecycle.lifecycleScope

import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.statistics.ReadAnotherUserStatistics
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class RemoveProfilePictureCallback(
    private val profile: Profile,
    private val profileFragment: ProfileFragment
) : BaseCallback<Profile.User>() {

    override fun onSuccess(result: Profile.User) {
        ReadProfile(
            callback = profileFragment.readProfileCallback,
            backgroundScope = CoroutineScope(Dispatchers.IO),
            mainScope = profileFragment.lifecycleScope,
            repository = profileFragment.profileRepository,
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            forceRefresh = true
        ).perform()

        // The user id comes from the profile passed to the constructor, not from the result just
        // received.
        ReadAnotherUserStatistics(profile.user.id, profileFragment.readAboutCallback,
            CoroutineScope(Dispatchers.IO), profileFragment.lifecycleScope,
            profileFragment.userStatisticsRepository, LastSynced, LastFailure, true).perform()
    }
}
