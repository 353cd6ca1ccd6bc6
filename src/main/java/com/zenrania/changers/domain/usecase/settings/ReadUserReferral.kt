/*
 * Sets up ReadEntity to read the user's referral data from one repository, with fresh() for
 * refreshes and load() for plain reads. Unlike the profile reader, preLoad defaults to true here,
 * and the refresh interval is overridden.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.profile.UserReferral
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

class ReadUserReferral(callback: Callback<UserReferral>,
                       executor: CoroutineScope,
                       mainThread: CoroutineScope,
                       private val repository: Repository<UserReferral>,
                       override val lastUpdateTable: StringVersusTimestampTable,
                       override val lastFailureTable: StringVersusTimestampTable,
                       override val forceRefresh: Boolean = false,
                       override val preLoad: Boolean = true): ReadEntity<UserReferral>(callback, executor, mainThread) {
    override val entityName: String = "UserReferral"
    override fun refreshFunction(): UserReferral? = repository.fresh()
    override fun loadFunction(): UserReferral? = repository.load()
    /**
     * TimeUnit.SECONDS.toMillis(10) gives 10000, so this returns ten seconds in milliseconds in
     * place of the interval ReadEntity would otherwise use.
     */
    override fun refreshInterval(): Long = TimeUnit.SECONDS.toMillis(10)
}
