/*
 * Keeps daily goals in a local Couchbase database and syncs them with a web API through Retrofit.
 * load reads only the local store, while fresh and saveDailGoal call the server synchronously with
 * the stored auth token and, on success, overwrite the whole local set with the goals the server
 * returns.
 */
package com.zenrania.changers.data.repository.dailygoal

import com.zenrania.changers.data.storage.couchbase.dailygoal.DailyGoalDatabase
import com.zenrania.changers.data.web.dailygoal.DailyGoalAPi
import com.zenrania.changers.domain.model.dailygoal.DailyGoal
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.dailygoal.SaveDailyGoal
import com.couchbase.lite.Database
import retrofit2.Retrofit

class DailyGoalRepository(
    private val authTokenRepo: Repository<String>,
    couchbase: Database,
    activitiesWebClient: Retrofit
) : Repository<List<DailyGoal>>,
    SaveDailyGoal.Repository{
    private val database = DailyGoalDatabase(couchbase)
    private val webApi = DailyGoalAPi(activitiesWebClient)

    override fun save(entity: List<DailyGoal>) {
    }

    override fun load(): List<DailyGoal> = database.loadAll()

    override fun fresh(): List<DailyGoal>? {
        // The !! throws if no token has been stored, so a token must exist before fresh or
        // saveDailGoal is called.
        val token = authTokenRepo.load()!!
        val call = webApi.getDailyGoal(token)
        // execute() is Retrofit's synchronous call, so this blocks the calling thread until the
        // server answers.
        val response = call.execute()
        if (!response.isSuccessful) {
            // An HTTP error status becomes webApi's exception before the local store is touched.
            throw webApi.exceptionFrom(response, call)
        }
        // Replace the local copy with the server's goals
        response.body()?.let {
            database.clear()
            it.map { dailyGoal ->
                database.save(dailyGoal)
            }
        }
        // A successful response with no body leaves the local goals unchanged and returns null.
        return response.body()
    }

    override fun saveDailGoal(list: List<DailyGoal>): List<DailyGoal>? {
        val token = authTokenRepo.load()!!
        val call = webApi.saveDailyGoal(token, list)
        val response = call.execute()
        if (!response.isSuccessful) {
            throw webApi.exceptionFrom(response, call)
        }
        // Replace the local copy with the server's goals
        response.body()?.let {
            database.clear()
            it.map { dailyGoal ->
                database.save(dailyGoal)
            }
        }
        return response.body()
    }

}
