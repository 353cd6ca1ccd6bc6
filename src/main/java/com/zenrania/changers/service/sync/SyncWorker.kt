/*
 * Runs the app's background data sync through WorkManager. The companion's schedule enqueues one
 * unique periodic request named and tagged with the class's canonical name, and removeAll cancels
 * work carrying that tag. When WorkManager starts the worker, startWork hands a future to a new
 * thread. There, execute skips the run if the device is offline, no account token can be fetched,
 * or the stored upgrade marker blocks this build. Otherwise it runs the tasks from SyncTaskFactory
 * in sorted order with retries, records each success in LastSynced, and broadcasts start, success
 * or failure intents.
 */
package com.zenrania.changers.service.sync

import android.accounts.Account
import android.content.Context
import android.content.Intent

import androidx.concurrent.futures.ResolvableFuture
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.presentation.login.Authenticator
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.stepcounter.StepCounterService
import com.zenrania.changers.service.thirdpart.SolvaRenConnector
import com.zenrania.changers.view.shared.isConnected
import com.zenrania.commonclient.shared.Logger
import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class SyncWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {

    companion object {
        /**
         * Broadcast actions sent by execute, so receivers must match these exact strings.
         */
        const val ACTION_FINISHED_SYNC_SUCCESS = "com.zenrania.changers.ACTION_FINISHED_SYNC_SUCCESS"
        const val ACTION_FINISHED_SYNC_FAIL = "com.zenrania.changers.ACTION_FINISHED_SYNC_FAIL"
        const val ACTION_SYNC_STARTED = "com.zenrania.changers.ACTION_SYNC_STARTED"
        /**
         * When true, schedule uses 60-second periods with 59-second flex windows instead of the
         * minute values.
         */
        private const val debug = false
        private val TAG = SyncWorker::class.java.canonicalName!!
        /**
         * 360 minutes, six hours. With the 359-minute flex below, a run may fall anywhere in the
         * last 359 minutes of each period, so as early as one minute in.
         */
        private const val EXECUTION_INTERVAL_MINUTES : Long = 60 * 6
        private const val FLEXIBLE_INTERVAL_MINUTES : Long = 60 * 6 - 1
        private const val DEBUG_EXECUTION_INTERVAL_SECONDS = 60L
        private const val DEBUG_FLEXIBLE_INTERVAL_SECONDS = 59L
        /**
         * Upper bound on calls made by executeWithRetries for one task.
         */
        private const val MAX_RETRIES = 3


        /**
         * Cancels by tag, so it removes the periodic request added in schedule and any other work
         * tagged with TAG.
         */
        fun removeAll() {
            WorkManager.getInstance().cancelAllWorkByTag(TAG)
        }

        fun schedule() {
            Logger.logIfDebug(TAG, "Setup SyncWorker ($TAG)")

            // A run waits until the battery is not low and a network is connected, and execute
            // still checks connectivity itself.
            val constraints = Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val executionInterval = if (debug) DEBUG_EXECUTION_INTERVAL_SECONDS else EXECUTION_INTERVAL_MINUTES
            val executionUnit = if (debug) TimeUnit.SECONDS else TimeUnit.MINUTES
            val flexibleInterval = if (debug) DEBUG_FLEXIBLE_INTERVAL_SECONDS else FLEXIBLE_INTERVAL_MINUTES
            val flexibleUnit = if (debug) TimeUnit.SECONDS else TimeUnit.MINUTES

            val syncWorkRequest = PeriodicWorkRequest.Builder(SyncWorker::class.java,
                executionInterval, executionUnit,
                flexibleInterval, flexibleUnit)
                .addTag(TAG)
                .setConstraints(constraints)
                .build()

            // KEEP leaves an existing request with this unique name untouched, so calling schedule
            // again does not reset the period.
            WorkManager.getInstance().enqueueUniquePeriodicWork(TAG,
                ExistingPeriodicWorkPolicy.KEEP, syncWorkRequest)

            Logger.logIfDebug(TAG, "Scheduled: SyncWorker ($TAG)!")
        }

        /**
         * Calls f until it returns true or MAX_RETRIES attempts are used, and a thrown exception
         * counts as false. With MAX_RETRIES = 3, a task that always fails is called three times
         * and the thread sleeps one second after each failure, about three seconds in all. No
         * exception leaves this method, so one failing task does not stop the others.
         */
        private fun executeWithRetries(f: () -> Boolean): Boolean {
            var numTries = 0
            var successful : Boolean
            do {
                successful = false
                try {
                    successful = f()
                } catch (t: Throwable) {
                    // a failing attempt counts as unsuccessful and is retried
                }

                if (successful) {
                    break
                }

                Thread.sleep(1000)
                numTries++;
            } while (numTries < MAX_RETRIES)
            return successful
        }

        /**
         * Blocks on the WorkInfo lookup for the tag, and a lookup that throws gives false.
         */
        private fun checkIfWorkIsScheduled(workTag: String) : Boolean {
            val workStatusList = WorkManager.getInstance().getWorkInfosByTag(workTag)
            var (enqueuedWorks, running) = try {
                val workStatusArray = workStatusList.get()
                var running = false
                var enqueued = false
                for (value in workStatusArray) {
                    Logger.logIfDebug(TAG, "Work info found: $value")
                    Logger.logIfDebug(TAG, "\t\tID: ${value.id}")
                    Logger.logIfDebug(TAG, "\t\tTAGS: ${value.tags}")
                    Logger.logIfDebug(TAG, "\t\tSTATE: ${value.state.name}")
                    Logger.logIfDebug(TAG, "\t\tOUTPUT DATA: ${value.outputData}")
                    running = value.state == WorkInfo.State.RUNNING
                    enqueued = value.state == WorkInfo.State.ENQUEUED
                }

                Pair(enqueued, running)
            } catch (e: ExecutionException) {
                e.printStackTrace()
                Pair(false, false)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                Pair(false, false)
            }
            return enqueuedWorks || running
        }
    }

    /**
     * Returns at once with an unresolved future that execute resolves on a new thread, so the
     * token fetch and retry sleeps run off the thread that called startWork.
     */
    override fun startWork(): ListenableFuture<Result> {
        val future: ResolvableFuture<Result> = ResolvableFuture.create()
        object : Thread() {
            override fun run() {
                super.run()
                execute(future)
            }
        }.start()
        return future
    }

    private fun execute(future: ResolvableFuture<Result>) {
        val context = App.context()
        try {
            val account = Authenticator.userAccount(context)

            Logger.logIfDebug(TAG, "Synchronizing ${account?.name}")

            // check returns true when the sync must be skipped, and that case still resolves as
            // success.
            if (!check(context, account)) {

                // tokenIsValid, reached through check, has just saved the fresh token, so this
                // load sees it. A blank token ends the run as success without syncing.
                val authToken = AuthStorageService.load()
                if (authToken.isBlank()) {
                    future.set(Result.success())
                    return
                }

                val taskFactory = SyncTaskFactory(AuthStorageService, null)

                StepCounterService.setupService(context)

                SolvaRenConnector.startSolvaRenFromBackground()

                context.sendBroadcast(Intent(ACTION_SYNC_STARTED))

                // Tasks that are equal collapse into one entry in the set, and sorted() then
                // orders the rest by their Comparable ordering, which fixes the run sequence.
                val syncTasks = mutableSetOf(taskFactory.forDataSubmission())
                syncTasks.addAll(taskFactory.forHome())


                val orderedSyncTasks = syncTasks.sorted()

                Logger.logIfDebug(TAG, "Performing sync…")
                orderedSyncTasks.forEach {
                    Logger.logIfDebug(
                        TAG,
                        "Executing: ${it.name}. Last executed: ${DateTime(it.lastExecuted).toString(
                            DateTimeFormat.fullDateTime())}"
                    )
                    // Only a task that succeeds within its retries gets its LastSynced time
                    // updated. A failed task keeps its old time and the loop continues.
                    if (executeWithRetries(it::execute)) {
                        LastSynced.set(it.name, DateTime.now().millis)
                    }
                }

                // Sent even when some tasks failed, since executeWithRetries absorbs their errors.
                context.sendBroadcast(Intent(ACTION_FINISHED_SYNC_SUCCESS))

                App.prefs().firstSyncFinished = true

                future.set(Result.success())
            } else {
                future.set(Result.success())
            }
        } catch (e: Exception) {
            // Exceptions from setup, the factory or the broadcasts end up here and turn the run
            // into a failure broadcast and Result.failure.
            Logger.e(TAG, e)
            context.sendBroadcast(Intent(ACTION_FINISHED_SYNC_FAIL))
            future.set(Result.failure())
        }
    }

    /**
     * Checks run in this order and the first failing one stops the rest, so an offline device
     * never requests a token.
     */
    private fun check(context: Context, account: Account?): Boolean {
        if (!isConnected(context)) {
            Logger.logIfDebug(TAG, "Not connected")
            return true
        } else if (!tokenIsValid(account)) {
            Logger.logIfDebug(TAG, "Invalid token")
            return true
        } else if (!versionIsUpToDate()) {
            Logger.logIfDebug(TAG, "Outdated version")
            Logger.e("outdated_version_trying_to_sync")
            return true
        }
        return false
    }

    /**
     * A non-blank token is saved to AuthStorageService before returning true. A null account, a
     * null token or a blank token all give false.
     */
    private fun tokenIsValid(account: Account?): Boolean {
        account?.let { acc ->
            Authenticator.blockingGetAuthToken(acc)?.let {
                if (it.isNotBlank()) {
                    AuthStorageService.save(it)
                    return true
                }
            }
        }
        return false
    }

    private fun versionIsUpToDate(): Boolean {
        Logger.logIfDebug(
            TAG,
            "versionNeedingUpgrade: ${App.prefs().versionNeedingUpgrade}, current version: 6918"
        )
        // Sync is allowed only while the stored versionNeedingUpgrade is below the constant logged
        // as the current version. For example, a stored 0 passes, while a stored value equal to
        // that constant blocks.
        return App.prefs().versionNeedingUpgrade < 6918
    }
}
