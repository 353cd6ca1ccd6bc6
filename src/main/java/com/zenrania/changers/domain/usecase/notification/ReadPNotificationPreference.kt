/*
 * Supplies the notification-preferences details for the shared ReadEntity read flow. It gives a
 * fixed entity name, the two timestamp tables it was constructed with, and two fetch routes
 * through one repository: fresh() for a refreshed copy and load() for a stored one.
 */
package com.zenrania.changers.domain.usecase.notification

import com.zenrania.changers.domain.model.notification.NotificationPrefsResponse
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

class ReadPNotificationPreference(
    callback: ReadEntity.Callback<NotificationPrefsResponse>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    val repository: Repository<NotificationPrefsResponse>,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable
) : ReadEntity<NotificationPrefsResponse>(callback, executor, mainThread) {

    override val entityName = "NotificationPreferences"

    /**
     * Declared to throw IOException, so a failure in repository.fresh() passes up to the caller
     * instead of being handled here. The result may be null.
     */
    @Throws(IOException::class)
    override fun refreshFunction(): NotificationPrefsResponse? {
        return repository.fresh()
    }

    /**
     * Unlike refreshFunction, this declares no checked exception. It passes on whatever
     * repository.load() returns, null included.
     */
    override fun loadFunction(): NotificationPrefsResponse? {
        return repository.load()
    }
}
