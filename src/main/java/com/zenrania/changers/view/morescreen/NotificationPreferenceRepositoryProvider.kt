/*
 * Supplies a NotificationPreferenceRepository whenever invoked by delegating creation to
 * RepositoryFactory; the object is private, so only this file can reach it.
 */
package com.zenrania.changers.view.morescreen

import com.zenrania.changers.data.repository.notification.NotificationPreferenceRepository
import com.zenrania.changers.view.shared.RepositoryFactory

private object NotificationPreferenceRepositoryProvider : () -> NotificationPreferenceRepository {
    override fun invoke(): NotificationPreferenceRepository {
        return RepositoryFactory.createNotificationPreferenceRepository()
    }
}
