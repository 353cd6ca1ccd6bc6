/*
 * Supplies a CharityRepository whenever invoked by delegating creation to RepositoryFactory.
 */
package com.zenrania.changers.view.morescreen

import com.zenrania.changers.data.repository.statistics.CharityRepository
import com.zenrania.changers.view.shared.RepositoryFactory

private object CharityRepoProvider : () -> CharityRepository {
    override fun invoke(): CharityRepository = RepositoryFactory.createCharityRepository()
}
