/*
 * Handles the broadcast sent after the app is updated by recording the version change, resetting
 * local state and re-establishing authentication, tracking and sync. onReceive ignores any other
 * action. It sends an analytics event that compares the stored version with the new build before
 * it overwrites the stored one. It then clears data left by older versions, recreates notification
 * channels and the step counter, and moves a stored preference token into AccountManager. It also
 * fetches a token through Authenticator, and a non-null token triggers SolvaRen reauthentication.
 * A background coroutine reschedules sync after a delay and clears several local stores.
 */
package com.zenrania.changers.service.update

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastSyncedDatabase
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.settings.AuthenticateSolvaRen
import com.zenrania.changers.presentation.login.Authenticator
import com.zenrania.changers.service.PreferencesService
import com.zenrania.changers.service.analytics.FirebaseAnalyticsService
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.pushnotifications.PusherChannelsClient
import com.zenrania.changers.service.stepcounter.StepCounterService
import com.zenrania.changers.service.sync.SyncWorker
import com.zenrania.changers.service.thirdpart.SolvaRenConnector
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.shared.Logger
import de.solvaren.tracker.SolvaRen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class AppUpdatedReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    val TAG = AppUpdatedReceiver::class.simpleName
    // Both the app's own replacement broadcast and the generic package-replaced broadcast are
    // accepted; any other action is logged and dropped.
    if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED
      && intent.action != Intent.ACTION_PACKAGE_REPLACED
    ) {
      Logger.logIfDebug(TAG, "Something fishy going on. ${intent.action}")
      return
    }

    val prefs = App.prefs()
    val analyticsService = FirebaseAnalyticsService(context)
    val analyticsBundle = Bundle()
    // The bundle is built before the stored version is updated, so old_version reports the
    // previous install, for example "1.2 (2700)", and new_version reports the running build.
    analyticsBundle.putString(
      "old_version",
      "${prefs.lastVersionName} (${prefs.lastVersionCode})"
    )
    analyticsBundle.putString(
      "new_version",
      "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"
    )
    analyticsBundle.putString(
      "action", intent.action
    )
    analyticsService.sendCustomEvent("app_update", analyticsBundle)

    val couchbase = App.couchbase
    // Updates from old versions start with cleared tracking statuses
    if (prefs.lastVersionCode <= 2753) {
      // runBlocking holds the receiver thread until the clear finishes. The step counter check
      // that follows therefore reads the cleared table, finds no source and skips the service.
      runBlocking(Dispatchers.IO) {
        App.room.trackingStatusDao().clear()
      }
    }

    // These are overwritten only after the threshold check and the analytics event, so the next
    // update compares against this build.
    prefs.lastVersionCode = BuildConfig.VERSION_CODE
    prefs.lastVersionName = BuildConfig.VERSION_NAME

    App.createNotificationChannels(context)
    setupStepCounterService(context)

      // This only launches a coroutine and returns at once; the AccountManager writes it makes run
      // in the background.
      setupAccountManager()
      Authenticator.getAuthToken(
        context,
        AccountManagerCallback { future ->
          val token = future.result.getString(AccountManager.KEY_AUTHTOKEN)
          // A null token leaves auth storage and SolvaRen untouched.
          if (token != null) {
            AuthStorageService.save(token)

            // Tracking is stopped first so that it restarts only through the reauthentication
            // callbacks.
            SolvaRenConnector.stop()
            if (true) {
              try {
                // Any throwable from reauthentication is printed here instead of reaching the
                // broadcast callback.
                reauthenticateSolvaRen(context)
              } catch (t: Throwable) {
                t.printStackTrace()
              }
            } else {
              SolvaRenConnector.startSolvaRenFromBackground()
            }
          }
        }
      )

    // Existing sync work is removed synchronously; the new schedule is set 3 s later on the main
    // thread.
    SyncWorker.removeAll()
    GlobalScope.launch(Dispatchers.IO) {
      delay(3000)
      withContext(Dispatchers.Main) {
        SyncWorker.schedule()
      }

      try {
        // These steps share one try block, so a failure in any of them skips the rest, including
        // the Pusher clear.
        context.deleteDatabase("changersAuto.db")
        App.room.challengeDao().clear()
        App.room.charityDao().clear()
        App.room.userStatsDao().clear()
        App.room.customActivityCategoryDao().clear()
        val profile = App.room.profileDao().getProfile()
        PusherChannelsClient.clear(profile)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    // This runs right away on the receiver thread and does not wait for the coroutine above.
    LastSyncedDatabase(couchbase).clear()
  }

  /**
   * Clears SolvaRen data and the stored id and token so authentication has to obtain fresh ones.
   */
  private fun reauthenticateSolvaRen(context: Context) {
    val TAG = AppUpdatedReceiver::class.simpleName
    Logger.logIfDebug(TAG, "CLEAR MT DATA")
    SolvaRen.getInstance().clearData()

    Logger.logIfDebug(TAG, "CLEAR MT ID, TOKEN")
    App.prefs().solvaRenToken = ""
    App.prefs().solvaRenUserId = ""

    Logger.logIfDebug(TAG, "INIT MT")
    val application = context.applicationContext
    // SolvaRen setup is skipped when the application context is not an Application.
    if (application is Application) App.setupSolvaRen(application)
    // perform() starts the flow on the given IO and Main scopes with the two repositories. The
    // outcome arrives through the callback: nothing to do stops the connector, an error is logged
    // and reported, and success starts tracking from the background.
    AuthenticateSolvaRen(
      object : AuthenticateSolvaRen.Callback {

        override fun onNothingToDo() {
          Logger.logIfDebug(TAG, "MOTION TAG IS NOT ENABLED")
          SolvaRenConnector.stop()
        }

        override fun onError(t: Throwable) {
          Logger.logIfDebug(TAG, "GONE WRONG")
          Logger.e(TAG, t)
          ErrorReportService.report(t)
        }

        override fun onSuccess() {
          Logger.logIfDebug(TAG, "GOT NEW TOKEN. START TRACKING")
          SolvaRenConnector.startSolvaRenFromBackground()
        }
      },
      CoroutineScope(Dispatchers.IO),
      CoroutineScope(Dispatchers.Main),
      RepositoryFactory.createSolvaRenAuthTokenRepo(),
      RepositoryFactory.createTrackingStatusesRepository()
    ).perform()
  }

  private fun setupStepCounterService(context: Context) {
    // A missing walking status or a null sourceId yields null, which never equals STEP_COUNTER, so
    // the service is set up only when walking is explicitly sourced from the step counter.
    val source = runBlocking(Dispatchers.IO) {
      App.room.trackingStatusDao().getTrackingStatus(TransactionType.ACTIVITY_WALKING.code)?.sourceId
    }
    if (source == TrackingSource.STEP_COUNTER) {
      try {
        // Setup failures are logged and do not abort the rest of onReceive.
        StepCounterService.setupService(context)
      } catch (e: Exception) {
        Logger.e(e)
      }
    }
  }

  private fun setupAccountManager() {
    val accessToken : String = App.prefs().authenticationToken

    // A blank preference token means there is nothing to move into AccountManager.
    if (accessToken.isNotBlank()) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val profile = App.room.profileDao().getProfile()

                //if there is email on profile...
                profile?.user?.email?.let {
                    //create new account and add to AccountManager
                    val account = Account(it, Authenticator.ACCOUNT_TYPE)
                    // The account is named by the profile's email. If the profile or email is
                    // missing, nothing is added and the preference token stays in place.
                    val am = AccountManager.get(App.context())
                    am.addAccountExplicitly(account, null, null)
                    // The token is stored under the authenticator's token type before the
                    // preference entry is removed, so it is never dropped without first being
                    // copied.
                    am.setAuthToken(account, Authenticator.AUTH_TOKEN_TYPE, accessToken)
                    //remove auth_token from preference
                    (App.prefs() as PreferencesService).sharedPreferences.edit().remove(PreferencesService.AUTH_TOKEN).apply()

                    Logger.logIfDebug(
                        AppUpdatedReceiver::class.simpleName,
                        "Preference auth_token cleared."
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
  }
}
