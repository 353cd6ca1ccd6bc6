/*
 * Supplies WorkScheduler with the settings for LocationCheckerWorker: a unique work name, a
 * 360-minute (six-hour) period with 30 minutes of flex, and jobType 2, with no constraints
 * overridden here.
 */
package app.worker.factory

import androidx.work.WorkManager
import de.solvaren.tracker.internal.work.LocationCheckerWorker
import javax.inject.Inject
import javax.inject.Singleton
import scheduling.WorkScheduler
import session.Session

@Singleton
class LocationCheckerScheduler @Inject constructor(
    private val session: Session,
    workManager: WorkManager
) : WorkScheduler<LocationCheckerWorker>(workManager) {

    override val workerClass = LocationCheckerWorker::class.java
    override val workName = "solvaren_tracker_location_tracker_work"
    override val periodMinutes: Long = 360
    override val flexMinutes: Long = 30
    override val jobType = 2

    /**
     * The code is read from Session on each access, and requestWork writes a new code through
     * Session's store method.
     */
    override val sessionValue: Int get() = session.loadLocationCheckerCode()

    override fun requestWork(code: Int) {
        session.storeLocationCheckerCode(code)
    }
}
