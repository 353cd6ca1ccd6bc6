/*
 * Supplies WorkScheduler with the settings for BatteryCheckerWorker: a unique work name, a
 * 30-minute period with 15 minutes of flex, and jobType 1.
 */
package app.worker.factory

import androidx.work.WorkManager
import de.solvaren.tracker.internal.work.BatteryCheckerWorker
import javax.inject.Inject
import javax.inject.Singleton
import scheduling.WorkScheduler
import session.Session

@Singleton
class BatteryCheckerScheduler @Inject constructor(
    private val session: Session,
    workManager: WorkManager
) : WorkScheduler<BatteryCheckerWorker>(workManager) {

    override val workerClass = BatteryCheckerWorker::class.java
    override val workName = "solvaren_tracker_battery_checker_work"
    override val periodMinutes: Long = 30
    override val flexMinutes: Long = 15
    override val jobType = 1

    /**
     * This is a getter, so each read fetches the current code from Session instead of a value
     * cached when the object was built.
     */
    override val sessionValue: Int get() = session.loadBatteryCheckerCode()

    override fun requestWork(code: Int) {
        session.storeBatteryCheckerCode(code)
    }
}
