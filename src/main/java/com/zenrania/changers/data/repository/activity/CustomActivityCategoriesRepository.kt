/*
 * Repository of custom activity categories that serves the Room table and fills it from the web
 * API when the table is empty; writing from the client is refused.
 */
package com.zenrania.changers.data.repository.activity

import com.zenrania.changers.data.repository.shared.EmptyTokenException
import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.activity.CustomActivityWebApi
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

class CustomActivityCategoriesRepository(
    private val userTokenRepo: Repository<String>,
    db: AppDatabase,
    retrofitClientSst: Retrofit
) : Repository<List<CustomActivityCategory>> {

    val database = db.customActivityCategoryDao()
    private val webApi = CustomActivityWebApi(retrofitClientSst)

    override fun save(entity: List<CustomActivityCategory>) {
        // Always throws, so callers cannot use this repository to persist categories.
        throw NotImplementedError("This method is not available from mobile clients")
    }

    override fun load(): List<CustomActivityCategory> {
        return database
            .getAllCustomActivityCategory()
            .run { if (isEmpty()) fresh() else this }
    }

    override fun fresh(): List<CustomActivityCategory> {
        // Without a stored token an EmptyTokenException is thrown before any request is made.
        val token = userTokenRepo.load() ?: throw EmptyTokenException()

        val call = webApi.listCustomCategories(token)
        val response = call.execute()
        val body = response.body()
        if (response.isSuccessful && body != null && body.isSuccessful) {
            // Saving new data
            database.clear()
            database.saveAll(body.data)
            return body.data
        } else {
            throw webApi.exceptionFrom(response, call)
        }
    }
}
