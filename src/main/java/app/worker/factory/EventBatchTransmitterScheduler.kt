/*
 * Supplies WorkScheduler with the settings for EventBatchTransmitterWorker: a unique work name, a
 * 30-minute period with 15 minutes of flex, jobType 2 and a network constraint. The worker's code
 * is read from Session and stored back to it.
 */
package app.worker.factory

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.WorkManager
import de.solvaren.tracker.internal.work.EventBatchTransmitterWorker
import javax.inject.Inject
import javax.inject.Singleton
import scheduling.WorkScheduler
import session.Session

@Singleton
class EventBatchTransmitterScheduler @Inject constructor(
    private val session: Session,
    workManager: WorkManager
) : WorkScheduler<EventBatchTransmitterWorker>(workManager) {

    override val workerClass = EventBatchTransmitterWorker::class.java
    override val workName = "solvaren_tracker_event_batch_transmitter_work"
    override val periodMinutes: Long = 30
    override val flexMinutes: Long = 15
    override val jobType = 2

    override val sessionValue: Int get() = session.loadEventBatchTransmitterCode()

    /**
     * The work only runs while a network connection is up; CONNECTED accepts any network type,
     * metered or not.
     */
    override fun getConstraints(): Constraints =
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

    override fun requestWork(code: Int) {
        session.storeEventBatchTransmitterCode(code)
    }
}
