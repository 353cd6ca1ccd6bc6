package com.zenrania.changers.service.manager

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastSyncedDatabase
import com.zenrania.changers.data.storage.couchbase.customactivities.CustomActivityTimetable
import com.zenrania.changers.data.storage.inmemory.challenge.ChallengeDataInMemoryDatabase
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.presentation.login.Authenticator
import com.zenrania.changers.service.PreferencesService
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.pushnotifications.PusherChannelsClient
import com.zenrania.changers.service.stepcounter.StepCounterService
import com.zenrania.changers.service.sync.SyncWorker
import com.zenrania.changers.service.thirdpart.SolvaRenConnector
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.login.AccountDeletedPromptActivity
import com.zenrania.changers.view.login.LoggedOutPromptActivity
import com.zenrania.changers.view.shared.DatabaseFactory
import com.zenrania.changers.view.stepsgoal.StepsGoalFragment
import com.zenrania.changers.view.tracking.TrackingActivity
import com.zenrania.commonclient.shared.Logger
import com.couchbase.lite.Database
import com.pusher.pushnotifications.PushNotifications
import de.solvaren.tracker.SolvaRen
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Holds app-wide state in its companion object: a lazily built singleton, the cached preferences,
 * a cached steps goal and the logout sequence that wipes all of these, along with accounts,
 * tokens, preferences and databases.
 */
class DataManager private constructor() {
    /**
     * Runs once, from instance(), when the singleton is created. It caches App.prefs() in mPrefs
     * under the shared lock; isCurrentlyManuallyTracking later dereferences that field with !!.
     */
    fun init(context: Context?) {
        synchronized(lock) { mPrefs = App.prefs() }
    }

    companion object {

        /**
         * Process-wide cache of the last steps goal; clearStaticValues resets it to null during
         * logout.
         */
        var lastStepsGoalData: StepsGoalFragment.StepsGoalData? = null

        /**
         * Set by init and reset to null by clearStaticValues, so it is only non-null after
         * instance() has run since the last logout.
         */
        internal var mPrefs: IPreferencesService? = null
        /**
         * Singleton slot; logout nulls it, so the next instance() call builds a fresh DataManager
         * and re-reads the preferences.
         */
        private var dataManagerInstance: DataManager? = null
        /**
         * Guards both singleton creation and the whole logout sequence, so instance() waits while
         * a logout holds the lock.
         */
        private val lock = Any()
        /**
         * True while a logout is in progress; a concurrent call to logout returns at once instead
         * of starting a second wipe.
         */
        private val isLogingOut = AtomicBoolean()

        /**
         * Double-checked creation: the unlocked null check skips locking once the instance exists,
         * and the locked check stops two threads from each building one.
         */
        @JvmOverloads
        fun instance(context: Context = App.context()): DataManager {
            if (dataManagerInstance == null) {
                synchronized(lock) {
                    if (dataManagerInstance == null) {
                        dataManagerInstance = DataManager()
                        dataManagerInstance!!.init(context)
                    }
                }
            }
            return dataManagerInstance!!
        }

        /**
         * Logs the user out, wipes the local data and restarts on a logged out prompt.
         *
         * @param context
         * @param accountDeleted whether the account deleted prompt is shown instead of the logged out one
         */
        fun logout(context: Context, accountDeleted: Boolean) {

            // Cheap check without the lock.
            if (isLogingOut.get()) return

            synchronized(lock) {
                // Checked again under the lock, since another thread may have set the flag between
                // the first check and acquiring the lock.
                if (isLogingOut.get()) return

                isLogingOut.set(true)

                // 1. Clear Device Interests
                Logger.logIfDebug(
                    DataManager::class.java.simpleName,
                    "CLEAR DEVICE INTERESTS."
                )
                PushNotifications.clearDeviceInterests()

                // 2. delete the sync tasks
                Logger.logIfDebug(
                    DataManager::class.java.simpleName,
                    "CANCELLING ONGOING SYNCS."
                )
                // Pending sync work is cancelled before data is wiped; clearDbData cancels it
                // again after the steps databases are cleared.
                SyncWorker.removeAll()

                // 3. Stop all running services
                Logger.logIfDebug(
                    DataManager::class.java.simpleName,
                    "STOPPING ALL SERVICES."
                )
                // Stops the step counter service and the SolvaRen connector before their data is
                // wiped.
                stopServices(context)

                Logger.logIfDebug(
                    DataManager::class.java.simpleName,
                    "REMOVE ACCOUNT"
                )
                removeAccount()

                Logger.logIfDebug(
                    DataManager::class.java.simpleName,
                    "CLEAR ACCOUNT MANAGER"
                )
                // Must run before clearAuthToken: this invalidates the token loaded from
                // AuthStorageService, and clearAuthToken then overwrites that stored value with an
                // empty string.
                clearAccountManager()

                Logger.logIfDebug(
                    DataManager::class.java.simpleName,
                    "INVALIDATE AUTH TOKEN"
                )
                clearAuthToken()

                // 4. Wipe app data
                // - Delete Shared Preferences
                Logger.logIfDebug(
                    DataManager::class.java.simpleName,
                    "CLEARING APP DATA."
                )
                // Read before any preference store is cleared and written back after clearPrefs,
                // so this single flag survives logout.
                val hasShownHomeOfficeFeature = App.prefs().hasShownHomeOfficeFeature
                clearApplicationData(context)

                Logger.logIfDebug(
                    DataManager::class.java.simpleName,
                    "CLEAR SHARED PREFS"
                )
                clearPrefs()
                App.prefs().hasShownHomeOfficeFeature = hasShownHomeOfficeFeature

                Logger.logIfDebug(
                    DataManager::class.java.simpleName,
                    "CLEAR PUSHER"
                )
                // Must run before clearDbData, because it reads the profile from App.room, which
                // clearDbData empties.
                clearPusher()


                // - Delete Database
                Logger.logIfDebug(
                    DataManager::class.java.simpleName,
                    "CLEAR DB DATA"
                )
                // Blocks until clearDbData has finished, so the wipe is complete before restart
                // starts the prompt screen.
                runBlocking {
                    clearDbData()
                }

                // Clear static values
                Logger.logIfDebug(
                    DataManager::class.java.simpleName,
                    "CLEAR STATIC VALUES"
                )
                // After this, instance() builds a new DataManager and mPrefs is re-read on first
                // use.
                clearStaticValues()

                Logger.logIfDebug(
                    DataManager::class.java.simpleName,
                    "CLEAR MOTION TAG DATA"
                )
                clearSolvaRenData()

                // Reset while still holding the lock, just before the prompt screen is started.
                isLogingOut.set(false)

                // - Restart the app
                Logger.logIfDebug(
                    DataManager::class.java.simpleName,
                    "RESTARTING."
                )
                restart(context, accountDeleted)
            }
        }

        private fun clearSolvaRenData() {
            SolvaRen.getInstance().clearData()
        }

        private fun clearPusher() {
            // The profile is read on an IO thread and awaited before the tables are wiped; logout
            // does not wait for the Pusher channels to be cleared.
            val profile = runBlocking(Dispatchers.IO) { App.room.profileDao().getProfile() }
            // Fire-and-forget: logout continues without waiting for this coroutine.
            GlobalScope.launch(Dispatchers.IO) {
                PusherChannelsClient.clear(profile)
                PushNotifications.clearAllState()
            }
        }

        /**
         * Removes the user account up to 100 times while Authenticator still reports accounts,
         * logging and skipping over any exception. If removal keeps failing, the loop simply ends
         * after the hundredth try. A second pass then removes every account AccountManager
         * returns.
         */
        private fun removeAccount() {
            val manager = AccountManager.get(App.context());
            // bounded number of attempts to remove the app's account
            for (i in 0 until 100) {
                // Stops early once no account is left.
                if (Authenticator.hasAccounts().not()) break
                val account = Authenticator.userAccount(App.context())
                try {
                    manager.removeAccountExplicitly(account)
                    Logger.e("Removed account ${account?.name}")
                } catch (e: Exception) {
                    Logger.e("Cannot remove account ${account?.name}", e)
                }
            }
            manager.accounts.forEach {
                try {
                    manager.removeAccountExplicitly(it)
                    Logger.e("Removed account ${it?.name}")
                } catch (e: Exception) {
                    Logger.e("Cannot remove account ${it?.name}", e)
                }
            }
        }

        private fun clearAccountManager() {
            val manager = AccountManager.get(App.context());
            manager.invalidateAuthToken(
                    Authenticator.AUTH_TOKEN_TYPE,
                    AuthStorageService.load()
            )
        }

        /**
         * Invalidates the token on the Authenticator side, then blanks the stored copy.
         */
        private fun clearAuthToken() {
            Authenticator.invalidateToken()
            AuthStorageService.save("")
        }

        @SuppressLint("ApplySharedPref")
        private fun clearPrefs() {
            val hasShownHomeOfficeFeature = App.prefs().hasShownHomeOfficeFeature;
            App.prefs().clear()
            // Only this build marks onboarding and the tracking-source and challenge-settings
            // screens as seen, so they are not shown again after logout.
            if (BuildUtils.isChangers()) {
                // avoid to show the onboarding again when log out
                App.prefs().isOnboardingFinished = true
                App.prefs().switchTrackingSourceShown = true
                App.prefs().challengeSettingsShown = true
            }
            App.prefs().refereeId = ""
            // Flags the session as unauthenticated until a new login.
            App.prefs().isAuthenticationTokenInvalid = true
            App.prefs().solvaRenUserId = ""
            App.prefs().solvaRenToken = ""
            App.prefs().hasShownHomeOfficeFeature = hasShownHomeOfficeFeature
        }

        /**
         * Called from logout inside runBlocking, so the caller's thread waits for each step. Room
         * and the steps and rewards databases are cleared on the IO dispatcher; the Couchbase
         * steps run on the caller's context.
         */
        internal suspend fun clearDbData() {
            withContext(Dispatchers.IO) {
                DatabaseFactory.stepsDatabase?.clearAllTables()
                // Drops the reference once its tables are empty.
                DatabaseFactory.stepsDatabase = null
                DatabaseFactory.rewardsDatabases.values.forEach {
                    it.clearAllTables()
                }
                // Empties the map only after every rewards database has had its tables cleared.
                DatabaseFactory.rewardsDatabases.clear()
            }
            SyncWorker.removeAll()

            // Awaited, so clearDbData returns only after the Room tables are empty.
            withContext(Dispatchers.IO) {
                App.room.clearAllTables()
            }

            // Clears the custom-activity timetable, then the last-synced records and the in-memory
            // challenge data.
            val couchbase = App.couchbase
            CustomActivityTimetable(couchbase).clear()

            clearDbCache(couchbase)
        }

        /**
         * Shared by logout and the periodic cleanup in checkAndCleanupDatabase; clears only cached
         * sync and challenge data.
         */
        fun clearDbCache(db: Database) {
            LastSyncedDatabase(db).clear()
            ChallengeDataInMemoryDatabase.getInstance().clear()
        }

        /**
         * Resets the companion's static fields so no cached state outlives the logged-out session.
         */
        private fun clearStaticValues() {
            lastStepsGoalData = null
            mPrefs = null
            dataManagerInstance = null
        }

        @SuppressLint("ApplySharedPref")
        private fun clearApplicationData(context: Context) {
                // Clears the store behind a new PreferencesService built from the given context.
                PreferencesService(context).clear()
        }


        /**
         * Shows AccountDeletedPromptActivity when accountDeleted is true; otherwise
         * LoggedOutPromptActivity.
         */
        private fun restart(context: Context, accountDeleted: Boolean) {
            val loggedOutIntent = if (accountDeleted) {
                AccountDeletedPromptActivity.newIntent(context)
            } else {
                LoggedOutPromptActivity.newIntent(context)
            }

            // to not restart onboarding
            App.prefs().isOnboardingFinished = true
            // Set again here, after every clearing step has run.
            App.prefs().isAuthenticationTokenInvalid = true

            // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK removes the
            // existing task's activities, so no logged-in screen stays on the back stack.
            loggedOutIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(loggedOutIntent)
            Logger.logIfDebug(
                DataManager::class.java.simpleName,
                "RESTARTING APP."
            )
        }

        /**
         * Runs on an IO coroutine and returns at once. For example, if the last cleanup was at
         * time T, a call at T+1 day does nothing, while a call at T+3 days clears the cache and
         * stores the new time. Exceptions are printed, not rethrown.
         */
        fun checkAndCleanupDatabase() {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    //once in 2 days deletes the cached data
                    if (System.currentTimeMillis() - App.prefs().lastCleanupTime > TimeUnit.DAYS.toMillis(
                            2
                        )
                    ) {
                        clearDbCache(App.couchbase)
                        App.prefs().lastCleanupTime = System.currentTimeMillis()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        private fun stopServices(context: Context) {
            StepCounterService.cancelService(context)
            SolvaRenConnector.stop()
        }

        /**
         * Returns false when activity is null or no manual tracking is stored. Otherwise it shows
         * a dialog whose button reopens TrackingActivity for the stored activity, and it returns
         * true at once without waiting for a tap. Needs mPrefs, so instance() must have run first.
         */
        fun isCurrentlyManuallyTracking(activity: Activity?): Boolean {
            if (activity != null) {
                if (mPrefs!!.isManualTracking) {
                    AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AppTheme_AlertDialogStyle))
                            .setTitle(R.string.empty_detailed_oops)
                            .setMessage(R.string.currently_trackng_dialog_content)
                            .setPositiveButton(R.string.challenge_settings_continue_btn) { dialog: DialogInterface, _: Int ->
                                val req = TransactionType.fromCode(mPrefs!!.manualTrackingActivity)
                                activity.startActivity(TrackingActivity.newIntent(activity, req!!))
                                // The tracking screen slides up while the current screen stays
                                // still.
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.no_anim)
                                dialog.dismiss()
                            }.show()
                    return true
                }
            }
            return false
        }
    }
}
