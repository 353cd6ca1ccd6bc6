/*
 * Receives the result of reading user statistics and only logs it through Logger.logIfDebug;
 * nothing is bound to the screen. Both failure paths log the same message, and the cached version
 * given to onCannotRefresh is ignored.
 */
package com.zenrania.changers.view.profile

import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.commonclient.shared.Logger

class ProfileFragmentReadAboutCallback: ReadEntity.Callback<UserStatistics> {

    override fun onCannotRefresh(throwable: Throwable, cachedVersion: UserStatistics) {
        Logger.logIfDebug("ViewProfileActivity", "Cannot read about. $throwable")
    }

    override fun onSuccess(entity: UserStatistics) {
        Logger.logIfDebug("ViewProfileActivity", "About read. $entity")
    }

    override fun onError(throwable: Throwable) {
        Logger.logIfDebug("ViewProfileActivity", "Cannot read about. $throwable")
    }
}
