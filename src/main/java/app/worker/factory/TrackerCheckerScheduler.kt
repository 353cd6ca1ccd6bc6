/*
 * Supplies WorkScheduler with the settings for TrackerCheckerWorker: a unique work name, a
 * 30-minute period with 15 minutes of flex, and jobType 1.
 */
package app.worker.factory

import androidx.work.WorkManager
import de.solvaren.tracker.internal.work.TrackerCheckerWorker
import javax.inject.Inject
import javax.inject.Singleton
import scheduling.WorkScheduler
import session.Session

@Singleton
class TrackerCheckerScheduler @Inject constructor(
    private val session: Session,
    workManager: WorkManager
) : WorkScheduler<TrackerCheckerWorker>(workManager) {

    override val workerClass = TrackerCheckerWorker::class.java
    override val workName = "solvaren_tracker_tracker_checker_work"
    override val periodMinutes: Long = 30
    override val flexMinutes: Long = 15
    override val jobType = 1

    /**
     * This is a getter, so the code is fetched from Session on each read; requestWork hands a new
     * code to Session's store method.
     */
    override val sessionValue: Int get() = session.loadTrackerCheckerCode()

    override fun requestWork(code: Int) {
        session.storeTrackerCheckerCode(code)
    }
}
