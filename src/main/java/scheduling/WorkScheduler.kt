package scheduling

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Keeps one periodic worker scheduled under a unique name. The code of the schedule (job type,
 * period and flex) is stored through requestWork; a schedule whose code differs from the stored
 * one replaces the enqueued work, an equal one keeps it.
 */
abstract class WorkScheduler<W : ListenableWorker>(private val workManager: WorkManager) {
    protected abstract val workerClass: Class<W>
    protected abstract val workName: String
    protected abstract val periodMinutes: Long
    protected abstract val flexMinutes: Long
    protected abstract val jobType: Int

    /**
     * The code stored by the last schedule.
     */
    protected abstract val sessionValue: Int

    protected abstract fun requestWork(code: Int)

    protected open fun getConstraints(): Constraints = Constraints.Builder().build()

    private val code: Int
        get() = listOf(jobType.toLong(), periodMinutes, flexMinutes).hashCode()

    fun schedule() {
        val request = PeriodicWorkRequest.Builder(
            workerClass, periodMinutes, TimeUnit.MINUTES, flexMinutes, TimeUnit.MINUTES
        )
            .setConstraints(getConstraints())
            .build()
        val policy = if (sessionValue == code) ExistingPeriodicWorkPolicy.KEEP else ExistingPeriodicWorkPolicy.UPDATE
        workManager.enqueueUniquePeriodicWork(workName, policy, request)
        requestWork(code)
    }

    fun cancel() {
        workManager.cancelUniqueWork(workName)
    }

    /**
     * Cancels the work and forgets its code, so the next schedule enqueues it anew.
     */
    fun clearQueue() {
        cancel()
        requestWork(0)
    }
}
