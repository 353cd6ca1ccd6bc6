/*
 * Singleton that answers yes/no status questions about the user's setup, onboarding and activity
 * tracking through ISystemStatusReader. Preference flags are nullable and compared with == true,
 * so a missing value reads as false. Database and repository reads run inside runBlocking on
 * Dispatchers.IO, which blocks the calling thread until they finish. No state is shared between
 * methods, so they can be called in any order.
 */
package com.zenrania.changers.app

import android.text.TextUtils
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.thirdpart.GoogleFitReader
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.shared.utils.AutoUtils
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.presentation.navigation.ISystemStatusReader
import com.zenrania.commonclient.shared.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Reads system status synchronously from prefs, the local database and repositories
 */

object StatusReader : ISystemStatusReader {

    private val TAG = StatusReader::class.simpleName

    override fun isUserAuthenticated(): Boolean {
        // The token counts only when the invalid flag is explicitly false (null also fails) and
        // the stored token is non-empty.
        val authTokenSaved = App.prefs().isAuthenticationTokenInvalid == false && !TextUtils.isEmpty(AuthStorageService.load())
        Logger.logIfDebug(TAG, "isUserAuthenticated ? $authTokenSaved")
        return authTokenSaved
    }

    override fun getUserHasTeamsToChoose(): Boolean {
        val userHasTeamsToChoose = App.prefs().userHasTeamsToChoose
        Logger.logIfDebug(TAG, "userHasTeamsToChoose ? $userHasTeamsToChoose")
        return userHasTeamsToChoose == true
    }

    override fun getUserHasToChooseOrganisation(): Boolean {
        val shouldChoose = App.prefs().userHasToChooseOrganisation
        return shouldChoose == true
    }

    override fun getUserNeedsToVerifyEmail(): Boolean {
        val awaitUserTrackingCompanyEmailVerification = App.prefs().userNeedsToVerifyEmail
        return awaitUserTrackingCompanyEmailVerification == true
    }

    override fun getUserNeedsToVerifyPersonalEmail(): Boolean {
        val awaitUserTrackingPersonalEmailVerification: Boolean? = App.prefs().userNeedsToVerifyPersonalEmail
        return awaitUserTrackingPersonalEmailVerification == true
    }

    override fun getOrganisationDetailsSet(): Boolean {
        // With no profile row, every safe call yields null, and both branches then return false.
        return runBlocking(Dispatchers.IO) {
            val me = App.room.profileDao().getProfile()
            val hasPersonalAccountEnabled = true == me?.user?.organisationEntity?.settings?.kudosEnabled
            // With kudos enabled only the company email verification counts
            if (hasPersonalAccountEnabled) {
                me?.user?.companyEmailVerified == true
            } else {
                // Both the area id and the organisation id must be present; after the first
                // safe-call check, me and user are smart-cast to non-null.
                me?.user?.organisationArea?.id != null && me.user.organisationEntity?.id != null
            }
        }
    }

    override fun isFuelTypeSet(): Boolean {
        val isSet = App.prefs().isFuelTypeSet
        Logger.logIfDebug(TAG, "isFuelTypeSet ? $isSet")
        return isSet == true
    }

    override fun isCarpoolingSet(): Boolean {
        val isSet = App.prefs().isCarpoolingSet
        Logger.logIfDebug(TAG, "isCarpoolingSet ? $isSet")
        return isSet == true
    }

    override fun isHomeOfficeEnabled(): Boolean {
        return runBlocking(Dispatchers.IO) {
            val settings = RepositoryFactory.homeOfficeSettingsRepository.loadCached()
            settings?.let {
                // Enabled also requires home_size to be exactly 0: an enabled config with
                // home_size 2 gives false, as does having no cached settings or no config.
                it.config != null && it.config.enabled == true && it.home_size == 0
            } ?: false
        }
    }

    override fun isOnboardingFinished(): Boolean {
        val isFinished = App.prefs().isOnboardingFinished
        Logger.logIfDebug(TAG, "isOnboardingFinished ? $isFinished")
        return isFinished == true
    }

    override fun isAutoTrackingWalking(): Boolean {
        return runBlocking(Dispatchers.IO) {
            val walkingData = App.room.trackingStatusDao().getTrackingStatus(TransactionType.ACTIVITY_WALKING.code)
            val walkingSource = walkingData?.sourceId
            // If no status row exists for walking, the source is null and the result is false, the
            // same as a MANUAL source.
            val isTracking = walkingSource != null && walkingSource != TrackingSource.MANUAL
            Logger.logIfDebug(TAG, "isAutoTrackingWalking ? $isTracking")
            Logger.logIfDebug(TAG, "walkingSource ? $walkingSource")
            isTracking
        }
    }

    override fun isAutoTrackingAll(): Boolean {
        val autoTrackingAll = runBlocking(Dispatchers.IO) {
            // Only rows whose activityId is one of the tracked types are kept.
            val allAutoTracked = App.room.trackingStatusDao().getAllTrackingStatus().filter{ TransactionType.tracked().contains(it.activityId) }
            // The row count must equal the number of tracked types, so with three tracked types
            // and only two stored rows the result is false even if both rows are automatic.
            allAutoTracked.size == TransactionType.tracked().size &&
                allAutoTracked.all{ it.sourceId != TrackingSource.MANUAL }.also {
                    Logger.logIfDebug(TAG, "isAutoTrackingAll ? $it")
                }
        }
        return autoTrackingAll
    }

    override fun isSolvaRenActive(): Boolean {
        val solvaRenOn = runBlocking(Dispatchers.IO) {
            // The && short-circuits, so without location permission the database is not queried
            // and nothing is logged.
            App.checkLocationPermissions() && App.room.trackingStatusDao().getAllTrackingStatus().any { it.sourceId == TrackingSource.MOTION_TAG }.also {
                Logger.logIfDebug(TAG, "isSolvaRenActive ? $it")
            }
        }
        return solvaRenOn
    }

    override fun isLocationPermissionGranted(): Boolean {
        return App.checkLocationPermissions()
    }

    override fun getHasStepCounter(): Boolean {
        // Builds without walking support report no step counter, whatever sensors the device has.
        if (BuildConfig.SUPPORTS_WALKING) {
            val hasStepCounter = AutoUtils.isKitkatWithStepSensor(App.context())
            Logger.logIfDebug(TAG, "hasStepCounter ? $hasStepCounter")
            // The early return inside also returns the same true value, so the result is always
            // the sensor check.
            return hasStepCounter.also {
                if (it) return true
            }
        } else return false
    }

    override fun getHasGoogleFit() =
        if (BuildConfig.ENABLE_GOOGLE_FIT) {
            GoogleFitReader.isGoogleFitInstalled(App.context()).also {
                Logger.logIfDebug(TAG, "hasGoogleFit ? $it")
            }
        } else false

    override fun getKudosEnabled(): Boolean {
        // Unlike the other lookups, this load runs directly on the caller's thread, not inside
        // runBlocking.
        val user = RepositoryFactory.createProfileRepository().load()
        // A null profile gives false; otherwise the kudosEnabled extension from BuildUtils,
        // brought into scope by with, decides.
        return (user != null && with(BuildUtils) { user.kudosEnabled() })
    }
}
