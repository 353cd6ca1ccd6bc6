/*
 * Sets up the shared ReadEntity flow for the user profile: it supplies the entity name, the two
 * timestamp tables and the refresh and load functions, all backed by one repository, while the
 * base class holds the callback and both scopes.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope

class ReadProfile(callback: Callback<Profile>,
                  backgroundScope: CoroutineScope,
                  mainScope: CoroutineScope,
                  private val repository: Repository<Profile>,
                  override val lastUpdateTable: StringVersusTimestampTable,
                  override val lastFailureTable: StringVersusTimestampTable,
                  override val forceRefresh: Boolean = false,
                  override val preLoad: Boolean = false)
    : ReadEntity<Profile>(callback, backgroundScope, mainScope) {

    override val entityName: String = "Profile"
    /**
     * fresh() backs the refresh path and load() the plain read; ReadEntity decides which one runs.
     */
    override fun refreshFunction(): Profile? = repository.fresh()

    override fun loadFunction(): Profile? = repository.load()

}
