/*
 * Supplies the custom activity specs of a category, either from the local Room database or from
 * the web API, and in both cases replaces each activity's icon with the icon of a habit builder
 * whose action id matches. load tries the database first and calls fresh only when the stored list
 * for the category is empty. fresh fetches from the server, saves the activities, then applies the
 * icon rule using the habit builders carried in that same response.
 */
package com.zenrania.changers.data.repository.activity

import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.activity.CustomActivityWebApi
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.activity.HabitBuilder
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.customactivity.ReadCustomActivitySpecs
import retrofit2.Retrofit

class CustomActivitySpecRepositoryImpl(
    private val credentialsRepo: Repository<String>,
    private val database: AppDatabase,
    sstApiClient: Retrofit,
) : ReadCustomActivitySpecs.CustomActivitiesRepository {

    private val webApi = CustomActivityWebApi(sstApiClient)

    /**
     * Requires a stored credential: checkNotNull throws IllegalStateException when load returns
     * null. execute() is a blocking Retrofit call on the calling thread.
     */
    override fun fresh(categoryId: Long): List<CustomActivitySpec> {
        val authToken = checkNotNull(credentialsRepo.load())
        val listActivityCall = webApi.listCustomActivities(authToken, categoryId)

        return listActivityCall.execute().let { response ->
            val body = response.body()
            // A failed HTTP status throws here, before anything is written to the database.
            if (!response.isSuccessful) throw webApi.exceptionFrom(response, listActivityCall)

            // Items without a habit builder are skipped. A null body or null data gives empty
            // lists, so an empty list is saved and returned.
            val habits = body?.data?.mapNotNull { it.habitBuilder } ?: listOf()
            val customActivities = body?.data?.map{
                CustomActivitySpec(
                    id = it.id, name = it.name, categoryId = categoryId, categoryData = it.categoryData,
                    default = it.default,
                    restricted = it.restricted, enabled = it.enabled, featured = it.featured,
                    duration = it.duration, maxQuantity = it.maxQuantity, timeframe = it.timeframe,
                    recoins = it.recoins, editorial = it.editorial, co2Avoided = it.co2Avoided,
                    co2Emissions = it.co2Emissions, order = it.order, usesQrCode = it.usesQrCode,
                    qrCode = it.qrCode, editable = it.editable, tags = it.tags,
                    completed = it.completed, allowDuration = it.allowDuration, icon = it.icon,
                )
            } ?: listOf()

            // Activities are stored with the server's icons, before substitution. The icon rule is
            // applied again each time they are read back.
            database.customActivitySpecDao().saveAll(customActivities)

            prioritiseHabitIcon(
                habits = habits,
                activities = customActivities
            )
        }
    }

    override fun load(categoryId: Long): List<CustomActivitySpec> {

        // An empty database result goes to the network on every call, including for a category
        // that truly has no activities.
        return loadActivitiesFromDatabase(categoryId) ?: fresh(categoryId)
    }

    private fun loadActivitiesFromDatabase(id: Long): List<CustomActivitySpec>? = prioritiseHabitIcon(
        habits = database.habitBuilderDao().getAllHabit(),
        activities = database.customActivitySpecDao().getCustomActivitySpecsForCategory(id)
    ).ifEmpty { null }

    /**
     * For each activity, the first habit whose actionId equals the activity id is used, and its
     * icon wins only if it is non-null. For example, activity 7 with icon "a" and habit 7 with
     * icon "b" gives "b". If that habit's icon is null, the result stays "a".
     */
    private fun prioritiseHabitIcon(
        habits: List<HabitBuilder>,
        activities: List<CustomActivitySpec>
    ): List<CustomActivitySpec> {
        return activities.map { activity ->
            val habitBuilder = habits.find { habit -> habit.actionId == activity.id }
            val activityIcon = habitBuilder?.icon ?: activity.icon
            activity.copy(
                icon = activityIcon
            )
        }
    }
}
