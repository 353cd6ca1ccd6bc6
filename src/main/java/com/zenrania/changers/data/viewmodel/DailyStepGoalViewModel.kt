/*
 * Loads and saves the user's daily goals through the read and save use cases, and publishes the
 * results as LiveData for the screen to observe. Both paths set loadingData to true first. Each
 * success, or cached list, goes through sortDailyGoals, which picks one goal per type, fills out
 * its last seven days of stats and posts the result before clearing the loading flag.
 */
package com.zenrania.changers.data.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenrania.changers.data.repository.dailygoal.DailyGoalRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.dailygoal.DailyGoal
import com.zenrania.changers.domain.model.dailygoal.Stat
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.dailygoal.ReadDailyGoal
import com.zenrania.changers.domain.usecase.dailygoal.SaveDailyGoal

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class DailyStepGoalViewModel @Inject constructor(private val repository: DailyGoalRepository,
                                                 @ApplicationContext appContext: Context) : ViewModel() {

    /**
     * Holds at most one goal per type, so the screen gets the duration, step and distance goals
     * together in one update.
     */
    val dailyStepsData = MutableLiveData<ParentDailyGoal>()
    val loadingData = MutableLiveData<Boolean>()
    val completeSavingGoal = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()
    val goalMet = MutableLiveData<Boolean>()

    /**
     * Shared by every load. A cached list handed back when a refresh fails is shown the same way
     * as fresh data, so that case reports no error.
     */
    private val readDailyGoalCallback = object : ReadEntity.Callback<List<DailyGoal>> {
        override fun onSuccess(entity: List<DailyGoal>) {
            sortDailyGoals(entity)
        }

        override fun onCannotRefresh(throwable: Throwable,
                                     cachedVersion: List<DailyGoal>) {
            sortDailyGoals(cachedVersion)
        }

        // Only this path clears loadingData directly; the other two paths clear it inside
        // sortDailyGoals.
        override fun onError(throwable: Throwable) {
            error.postValue(throwable)
            loadingData.postValue(false)
        }
    }

    fun loadDailyGoals() {
        loadingData.postValue(true)

        ReadDailyGoal(readDailyGoalCallback,
                      CoroutineScope(Dispatchers.IO),
                      CoroutineScope(Dispatchers.IO),
                      repository,
                      LastSynced,
                      LastFailure,
                      true).perform()

    }

    /**
     * The list handed back after saving is sorted and published again, so dailyStepsData shows
     * what was stored.
     */
    fun saveDailyGoal(list: List<DailyGoal>) {
        loadingData.postValue(true)

        SaveDailyGoal(object : SaveDailyGoal.Callback {
            override fun onSuccess(transactions: List<DailyGoal>?) {
                sortDailyGoals(transactions)
                completeSavingGoal.postValue(true)
            }

            override fun onError(throwable: Throwable) {
                error.postValue(throwable)
                loadingData.postValue(false)
                // completeSavingGoal also turns true on failure, so it marks that the save
                // finished, not that it succeeded; error tells the two apart.
                completeSavingGoal.postValue(true)
            }
        },
                      list,
                      repository,
                      CoroutineScope(Dispatchers.IO),
                      CoroutineScope(Dispatchers.IO)
                      ).perform()

    }

    // Picks the goal of each type and pads its daily stats to the last seven days, sorted by date.
    private fun sortDailyGoals(goals: List<DailyGoal?>?) {
        var durationDailyGoal: DailyGoal? = null
        var stepDailyGoal: DailyGoal? = null
        var bikeDailyGoal: DailyGoal? = null

        // If several goals share a type, the later one in the list wins. Goals of any other type
        // are still padded below but never published. A null list publishes three nulls.
        goals?.forEach {
            if (it?.typeId == DailyGoal.GoalType.TYPE_DURATION.code) {
                durationDailyGoal = it
            }
            else if (it?.typeId == DailyGoal.GoalType.TYPE_STEP.code) {
                stepDailyGoal = it
            }
            else if (it?.typeId == DailyGoal.GoalType.TYPE_DISTANCE.code) {
                bikeDailyGoal = it
            }

            // Keys are today and the six days before it, each preset to zero, so days with no
            // recorded stat still appear.
            val map = hashMapOf<String, Stat>()
            val fmt = DateTimeFormat.forPattern("yyyy-MM-dd")
            (0..6).forEach {
                val day = fmt.print(DateTime.now().minusDays(it))
                map[day] = Stat(day, 0)
            }

            // Only stats on days already in the map are kept. A stat from ten days ago finds no
            // key and is dropped, while yesterday's value replaces its zero.
            it?.stats?.daily?.forEach {
                if (map[it!!.day!!] != null) {
                    map[it.day!!] = Stat(it.day, it.value)
                }
            }
            // The keys are parsed back to dates so the list runs from oldest to newest, and the
            // goal's own daily list is replaced in place.
            val sortedStatArr = map.values.sortedWith(compareBy { fmt.parseDateTime(it.day) })
            it?.stats?.daily = sortedStatArr
        }

        dailyStepsData.postValue(ParentDailyGoal(durationDailyGoal, stepDailyGoal, bikeDailyGoal))
        loadingData.postValue(false)
    }

    data class ParentDailyGoal(var durationGoal: DailyGoal?, var stepGoal: DailyGoal?, var bikeGoal: DailyGoal?)
}
