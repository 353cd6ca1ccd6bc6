/*
 * Handles a successful leave-challenge response by wiping the challenge, profile, stats and
 * charity data cached on the device, then reloading the profile and running the home sync tasks.
 * The Room tables are cleared on an IO coroutine, while the preference flags and the sync
 * bookkeeping stores are reset on the calling thread. The profile reload and the sync tasks each
 * wait on clearJob and otherwise run side by side in no fixed order. Connection and server
 * failures are passed on to readProfileCallback as exceptions, so the caller only hears about the
 * reloaded profile or an error.
 */
package com.zenrania.changers.view.challenge

import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.shared.ConnectionError
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.sync.SyncTaskFactory
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.view.shared.RepositoryFactory
import com.pusher.pushnotifications.PushNotifications
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LeaveChallengeCallback(private val readProfileCallback: ReadEntity.Callback<Profile>) :
    BaseCallback<Any>() {

    /**
     * Created once for each callback instance and handed to the ReadProfile started after the
     * clears finish.
     */
    private val profileRepository: ProfileRepository = RepositoryFactory.createProfileRepository()

    override fun onSuccess(result: Any) {
        // Pusher Beams' clearDeviceInterests unsubscribes this device from every interest it was
        // subscribed to.
        PushNotifications.clearDeviceInterests()

        // Runs in the background; ReadProfile and the sync tasks below wait for these clears to
        // finish before they start.
        val clearJob = GlobalScope.launch(Dispatchers.IO) {
            App.room.challengeDao().clear()
            App.room.profileDao().clear()
            App.room.userStatsDao().clear()
            App.room.orgaStatsDao().clear()
            App.room.charityDao().clear()
        }

        // Resets the donation, tree and charity milestone flags and the tree counter to their
        // starting values, synchronously on the calling thread.
        App.prefs().maxDonationNotified = false
        App.prefs().maxDonationReached = false
        App.prefs().halfDonationReached = false
        App.prefs().halfDonationReached = false
        App.prefs().firstCashMilestoneReached = false
        App.prefs().firstTreePlanted = false
        App.prefs().challengeTrees = 0
        App.prefs().hasShowTreePlantingFirst = false
        App.prefs().hasShowTreePlantingGoalCompleted = false
        App.prefs().hasShowTreePlantingHalfGoal = false
        App.prefs().hasShownCharityGoalCompleted = false
        App.prefs().hasShownCharityHalfGoal = false
        App.prefs().hasShownCharityUserGoal = false

        // These stores are cleared before they are passed to ReadProfile below; a null store is
        // skipped by the safe call.
        LastSynced.database?.clear()
        LastFailure.database?.clear()

        GlobalScope.launch(Dispatchers.Main) {
            clearJob.join()
            ReadProfile(
                readProfileCallback,
                CoroutineScope(Dispatchers.IO),
                CoroutineScope(Dispatchers.Main),
                profileRepository,
                LastSynced,
                LastFailure,
                true
            ).perform()
        }

        // The sync tasks run one after another on IO, concurrently with the profile reload, with
        // no ordering between the two jobs.
        GlobalScope.launch(Dispatchers.IO) {
            clearJob.join()
            val tasks = SyncTaskFactory(AuthStorageService, null).forHome()
            tasks.forEach { it.execute() }
        }
    }

    override fun onConnectionError(): Boolean {
        readProfileCallback.onError(ConnectionError("connection error"))

        return false
    }

    override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
        // Falls back to the status code when the error or its message is null, so a null error
        // with status 500 reports "500".
        readProfileCallback.onError(RuntimeException(error?.message ?: httpStatusCode.toString()))

        return false
    }

}
