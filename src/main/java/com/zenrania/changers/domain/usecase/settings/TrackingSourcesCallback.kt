/*
 * Handles a list of tracking statuses that ReadEntity delivers for a HomeActivity. When a refresh
 * fails, the cached list goes through the same success path. On success, if the Garmin cycling
 * prompt flag is unset and the activity is not finishing, the prompt starts with request code 107,
 * and both prompt flags are then set.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.main.WhatsNewGarminCyclingPrompt

class TrackingSourcesCallback(private val activity: HomeActivity) : ReadEntity.Callback<List<TrackingStatus>> {

    override fun onCachedResultReady(cachedVersion: List<TrackingStatus>) {
        super.onCachedResultReady(cachedVersion)
    }

    override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<TrackingStatus>) {
        onSuccess(cachedVersion)
    }

    override fun onSuccess(entity: List<TrackingStatus>) {
        // This is null when no walking entry exists, which makes the else-if condition false.
        val status = entity.firstOrNull { it.activityId == TransactionType.ACTIVITY_WALKING }
        if (!activity.prefs.garminCyclingPromptShown && !activity.isFinishing) {
            activity.startActivityForResult(WhatsNewGarminCyclingPrompt.newIntent(activity), 107)
            // Setting the flag after launching stops later results from starting the prompt again.
            activity.prefs.garminCyclingPromptShown = true
            activity.prefs.switchTrackingSourceShown = true
        } else if (status?.sourceId?.isThirdPartyDevice() == true) {

        }
    }

    override fun onError(throwable: Throwable) {
    }
}
