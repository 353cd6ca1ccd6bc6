/*
 * Reads the single Charity entity through ReadEntity, which takes the callback, scopes and
 * timestamp tables. This class only names the entity and maps refreshFunction to repo.fresh and
 * loadFunction to repo.load.
 */
package com.zenrania.changers.domain.usecase.statistics

import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

/**
 * forceRefresh and preLoad default to false, so a caller must pass true to change either one.
 */
class ReadCharity(callback: Callback<Charity>,
                  executor: CoroutineScope,
                  mainThread: CoroutineScope,
                  private val repo: Repository<Charity>,
                  override val lastUpdateTable: StringVersusTimestampTable,
                  override val lastFailureTable: StringVersusTimestampTable,
                  override val forceRefresh: Boolean = false,
                  override val preLoad: Boolean = false
) : ReadEntity<Charity>(callback, executor, mainThread) {

    override val entityName = "Charity"

    /**
     * Only the refresh path declares IOException; loadFunction declares none.
     */
    @Throws(IOException::class)
    override fun refreshFunction(): Charity? = repo.fresh()

    override fun loadFunction(): Charity? = repo.load()
}
