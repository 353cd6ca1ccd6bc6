/*
 * Fetches habit builders from the habit tracker web API page by page, caches them and their action
 * specs in the Room database, and creates, edits and deletes habit reminders on the server. fresh
 * loads the auth token and walks every page from page 1, storing each page as it arrives, while
 * load returns whatever the Room DAO holds. Each network method runs its Retrofit call
 * synchronously and turns an HTTP error, a missing body or a body reporting failure into the
 * exception from webApi.exceptionFrom.
 */
package com.zenrania.changers.data.repository.habittracker

import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.habittracker.HabitTrackerWebApi
import com.zenrania.changers.domain.model.activity.HabitBuilder
import com.zenrania.changers.domain.model.activity.ReminderSettings
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.habittracker.HabitRemindersRepository
import com.zenrania.changers.domain.usecase.habittracker.ReadHabits
import retrofit2.Retrofit

class HabitsRepository(
    val tokenRepository: Repository<String>,
    val database: AppDatabase,
    sstClient: Retrofit
) : ReadHabits.Repository, HabitRemindersRepository{
    companion object {
        const val TIME_FORMAT = "HH:mm"
    }

    private val webApi = HabitTrackerWebApi(sstClient)

    override fun fresh(actionType: String, date: String?): List<HabitBuilder> {
        val token = tokenRepository.load()!!
        return freshPage(token, actionType = actionType, date =  date)
    }

    /**
     * Recursion depth equals the page count: with lastPage 3, page 1 calls page 2, which calls
     * page 3, and the result is page 1's list followed by pages 2 and 3.
     */
    private fun freshPage(token: String, currentPage: Int = 1, actionType: String, date: String?) : List<HabitBuilder> {

        val call = webApi.listHabits(token, currentPage, actionType, date)
        val response = call.execute()
        val body = response.body()
        if (!response.isSuccessful || body == null || !body.isSuccessful()) {
            throw webApi.exceptionFrom(response, call)
        }
        // A null lastPage throws before anything from this page is saved.
        val lastPage = body.data.lastPage!!
        val actionSpecs = body.data.data.map { it -> it.action }
        database.customActivitySpecDao().saveAll(actionSpecs)

        // A missing category or category id throws here, after this page's action specs were
        // already saved.
        val list = body.data.data.map { HabitBuilder(it.id, it.enabled, it.reminderTitle, it.reminderBody, it.actionId, actionType, it.icon, it.defaultIcon, it.reminder, it.action.categoryData!!.id!!, it.action.categoryData!!.slug, it.action.categoryData!!.name) }
        database.habitBuilderDao().saveAll(list)

        // Pages stored before a later page fails remain in the database.
        return if (
            currentPage < lastPage
        )

            list + freshPage(
                token = token,
                currentPage = currentPage + 1,
                actionType = actionType,
                date = date
            )
        else
            list
    }

    /**
     * Both arguments are ignored, so every stored habit is returned regardless of action type or
     * date.
     */
    override fun load(actionType: String, date: String?): List<HabitBuilder> = database.habitBuilderDao().getAllHabit()

    override fun setReminder(reminderSettings: ReminderSettings): ReminderSettings {
        val token = tokenRepository.load()!!
        val call = webApi.setReminder(token, reminderSettings)
        val response = call.execute()
        val data = response.body()
        if (!response.isSuccessful || data == null || !data.isSuccessful()) {
            throw webApi.exceptionFrom(response, call)
        }
        // A successful body with null data throws here.
        return data.data!!
    }

    override fun editReminder(reminderSettings: ReminderSettings): ReminderSettings {
        val token = tokenRepository.load()!!
        // The id must be set, so a reminder without one throws before any request is sent.
        val call = webApi.editReminder(token, reminderSettings.id!!, reminderSettings)
        val response = call.execute()
        val data = response.body()
        if (!response.isSuccessful || data == null || !data.isSuccessful()) {
            throw webApi.exceptionFrom(response, call)
        }
        return data.data!!
    }

    override fun deleteReminder(id: Long) {
        val token = tokenRepository.load()!!
        val call = webApi.deleteReminder(token, id)
        val response = call.execute()
        val data = response.body()
        if (!response.isSuccessful || data == null || !data.isSuccessful()) {
            throw webApi.exceptionFrom(response, call)
        }
    }
}
