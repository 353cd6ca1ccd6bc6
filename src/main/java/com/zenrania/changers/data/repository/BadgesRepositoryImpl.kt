/*
 * Repository of badge categories that reads from the Room database and refreshes from the badges
 * web API. A fresh fetch needs a stored token, and on success the whole local table is replaced
 * through save, so later load calls return the fetched data.
 */
package com.zenrania.changers.data.repository

import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.badges.BadgesWebApi
import com.zenrania.changers.domain.model.badges.BadgeCategory
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

class BadgesRepositoryImpl(
    retrofit: Retrofit,
    private val credentialsRepo: Repository<String>,
    private val database: AppDatabase
) : Repository<List<BadgeCategory>> {

    private val webApi = BadgesWebApi(retrofit)

    override fun load(): List<BadgeCategory> {
        // Sorts the categories by their order, then the badges inside each category by their own
        // order.
        return database.badgeDao().getAll().sortedBy { it.order }.map {
            it.copy(badges = it.badges.sortedBy { badge -> badge.order })
        }
    }

    override fun fresh(): List<BadgeCategory>? {
        return getDataFromApi()
    }

    override fun save(entity: List<BadgeCategory>) {
        // Clearing first means categories absent from the new list do not remain.
        database.badgeDao().clear()
        database.badgeDao().saveAll(entity)
    }

    private fun getDataFromApi(): List<BadgeCategory>? {
        val token = credentialsRepo.load()!!
        val call = webApi.getBadges(token)
        val response = call.execute()
        val body = response.body()
        if (response.isSuccessful) {
            body?.let { save(it.data) }
            return body?.data
        } else {
            throw webApi.exceptionFrom(response, call)
        }
    }
}
