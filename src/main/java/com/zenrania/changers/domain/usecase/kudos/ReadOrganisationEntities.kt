/*
 * Reads the organisation entities of one organisation by plugging a Repository into the ReadEntity
 * base class. The callback and both coroutine scopes go to ReadEntity, while this class supplies
 * the entity name, the two timestamp tables and the two fetch functions. Both functions call the
 * repository with the same organisationId, refreshFunction through fresh and loadFunction through
 * load.
 */
package com.zenrania.changers.domain.usecase.kudos

import com.zenrania.changers.domain.model.kudos.OrganisationEntity
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

class ReadOrganisationEntities(
    callback: ReadEntity.Callback<List<OrganisationEntity>>,
    backgroundContext: CoroutineScope,
    mainContext: CoroutineScope,
    lastUpdateTable: StringVersusTimestampTable,
    lastFailureTable: StringVersusTimestampTable,
    val repository: Repository,
    val organisationId: Long
) : ReadEntity<List<OrganisationEntity>>(callback, backgroundContext, mainContext) {

    override val entityName = "OrganisationEntitites"

    override val lastUpdateTable = lastUpdateTable
    override val lastFailureTable = lastFailureTable

    @Throws(IOException::class)
    override fun refreshFunction(): List<OrganisationEntity> = repository.fresh(organisationId)

    @Throws(IOException::class)
    override fun loadFunction(): List<OrganisationEntity> = repository.load(organisationId)

    /**
     * Neither override catches IOException, so anything these methods throw reaches whichever
     * ReadEntity code calls them.
     */
    interface Repository {
        @Throws(IOException::class)
        fun fresh(id: Long): List<OrganisationEntity>

        @Throws(IOException::class)
        fun load(id: Long): List<OrganisationEntity>
    }
}
