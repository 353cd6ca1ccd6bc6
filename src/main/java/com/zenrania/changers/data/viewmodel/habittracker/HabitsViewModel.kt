/*
 * Holds the habit list, a loading flag, the last error and the last habit whose reminder changed,
 * all as LiveData for the UI. A load runs the ReadHabits use case, drops repeated habit ids, then
 * looks up each habit's custom activity spec on the IO dispatcher and keeps only habits whose spec
 * is enabled. The create, edit and delete reminder methods each run a use case. On success each
 * one reloads the habit from the database, writes or clears its user reminder, saves it and posts
 * it to updatedItem. Use case failures go to error.
 */
package com.zenrania.changers.data.viewmodel.habittracker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenrania.changers.data.repository.habittracker.HabitsRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.activity.HabitBuilder
import com.zenrania.changers.domain.model.activity.ReminderSettings
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.habittracker.CreateReminder
import com.zenrania.changers.domain.usecase.habittracker.DeleteReminder
import com.zenrania.changers.domain.usecase.habittracker.EditReminder
import com.zenrania.changers.domain.usecase.habittracker.ReadHabits

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HabitsViewModel @Inject constructor(val repository: HabitsRepository) : ViewModel() {
    private val _habits =
        MutableLiveData<Map<HabitBuilder, CustomActivitySpec>>()
    private val _error = MutableLiveData<Throwable?>(null)
    private val _habitPosition = MutableLiveData<Int?>(null)
    private val _updatedItem = MutableLiveData<HabitBuilder?>(null)
    private val _loadingData = MutableLiveData<Boolean>()

    /**
     * These public properties are the same MutableLiveData objects as the private fields, so
     * observers read exactly what the callbacks post.
     */
    val error = _error
    val updatedItem = _updatedItem
    val habitPosition = _habitPosition
    val loadingData = _loadingData

    /**
     * Every call starts a new load before returning the same LiveData instance, so observing it
     * twice triggers two reads.
     */
    fun getHabits(): LiveData<Map<HabitBuilder, CustomActivitySpec>> {
        loadHabits()
        return _habits
    }

    fun loadHabits() {
        // postValue lets this flag be set from any thread; it stays true until one of the three
        // callbacks below clears it.
        _loadingData.postValue(true)
        ReadHabits(
            callback = object : ReadEntity.Callback<List<HabitBuilder>> {

                override fun onSuccess(entity: List<HabitBuilder>) {
                    useHabits(entity)
                }

                // A failed refresh that still has a cached list is treated like a success: the
                // cached habits are shown and the throwable is not passed to error.
                override fun onCannotRefresh(
                    throwable: Throwable,
                    cachedVersion: List<HabitBuilder>
                ) {
                    useHabits(cachedVersion)
                }

                override fun onError(throwable: Throwable) {
                    _error.value = throwable
                    _loadingData.postValue(false)
                }

                // The loading flag is cleared before the spec lookups run, so it can read false
                // while the map is still being built.
                private fun useHabits(habits: List<HabitBuilder>) {
                    _loadingData.postValue(false)
                    // Keeps the first habit seen for each id and drops later ones, e.g. ids [3, 5,
                    // 3] give the habits at positions 0 and 1.
                    val seen = HashSet<Long>()
                    val uniqueHabits = ArrayList<HabitBuilder>()

                    for (entity in habits) {
                        if (seen.add(entity.id)) {
                            uniqueHabits.add(entity)
                        }
                    }

                    viewModelScope.launch(Dispatchers.IO) {
                        // mutableMapOf keeps insertion order, so the posted map follows the order
                        // of uniqueHabits.
                        val specsByHabit: MutableMap<HabitBuilder, CustomActivitySpec> =
                            mutableMapOf()
                        try {
                            uniqueHabits.forEach {
                                val activitySpec =
                                    repository.database.customActivitySpecDao()
                                        .getCustomActivitySpec(it.actionId)
                                // Only a spec whose enabled is exactly true keeps its habit;
                                // habits with disabled specs are left out of the map rather than
                                // shown.
                                if (activitySpec.enabled == true) {
                                    specsByHabit[it] = activitySpec
                                }
                            }

                            viewModelScope.launch(Dispatchers.Main) {
                                _habits.postValue(specsByHabit)
                                // A successful load also clears any earlier error, so observers
                                // see null after recovery.
                                _error.postValue(null)
                            }
                        } catch (ise: Throwable) {
                            viewModelScope.launch(Dispatchers.Main) {
                                _habits.postValue(
                                    mutableMapOf()
                                )
                                _error.postValue(ise)
                            }
                        }
                    }
                }
            },
            backgroundContext = CoroutineScope(Dispatchers.IO),
            mainContext = CoroutineScope(Dispatchers.Main),
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            repository = repository
        ).perform()
    }

    /**
     * After the use case succeeds, the settings it returns replace the habit's user reminder. The
     * habit must already have a non-null reminder object, and if getHabit returns null nothing is
     * saved or posted.
     */
    fun setReminder(habitBuilderId: Long, reminderSettings: ReminderSettings) {
        CreateReminder(
            callback = object : CreateReminder.Callback {

                override fun onSuccess(entity: ReminderSettings) {
                    viewModelScope.launch(Dispatchers.IO) {
                        val habit = repository.database.habitBuilderDao().getHabit(habitBuilderId) ?: return@launch
                        habit.reminder!!.user = entity
                        repository.database.habitBuilderDao().save(habit)
                        // postValue is required here because this runs on the IO dispatcher.
                        _updatedItem.postValue(habit)
                    }
                }

                override fun onError(throwable: Throwable) {
                    _error.value = throwable
                }
            },
            backgroundContext = CoroutineScope(Dispatchers.IO),
            mainContext = CoroutineScope(Dispatchers.Main),
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            repository = repository,
            habitBuilderId = habitBuilderId,
            reminderSettings = reminderSettings
        ).perform()
    }

    /**
     * Works the same way as setReminder and reuses CreateReminder.Callback. It passes a copy of
     * the settings with edit set to true, so the caller's object is left unchanged.
     */
    fun editReminder(habitBuilderId: Long, reminderSettings: ReminderSettings) {
        EditReminder(
            callback = object : CreateReminder.Callback {

                override fun onSuccess(entity: ReminderSettings) {
                    viewModelScope.launch(Dispatchers.IO) {
                        val habit = repository.database.habitBuilderDao().getHabit(habitBuilderId) ?: return@launch
                        habit.reminder!!.user = entity
                        repository.database.habitBuilderDao().save(habit)
                        _updatedItem.postValue(habit)
                    }
                }

                override fun onError(throwable: Throwable) {
                    _error.value = throwable
                }
            },
            backgroundContext = CoroutineScope(Dispatchers.IO),
            mainContext = CoroutineScope(Dispatchers.Main),
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            repository = repository,
            HabitBuilderId = habitBuilderId,
            reminderSettings = reminderSettings.copy(edit = true)
        ).perform()
    }

    /**
     * reminderId picks the reminder for the use case to delete, while habitBuilderId picks the
     * local habit whose user reminder is then set to null and saved.
     */
    fun deleteReminder(reminderId: Long, habitBuilderId: Long) {
        DeleteReminder(
            callback = object : DeleteReminder.Callback {

                override fun onError(throwable: Throwable) {
                    _error.value = throwable
                }

                override fun onSuccess() {
                    viewModelScope.launch(Dispatchers.IO) {
                        val habit = repository.database.habitBuilderDao().getHabit(habitBuilderId) ?: return@launch
                        habit.reminder!!.user = null
                        repository.database.habitBuilderDao().save(habit)
                        _updatedItem.postValue(habit)
                    }
                }
            },
            backgroundContext = CoroutineScope(Dispatchers.IO),
            mainContext = CoroutineScope(Dispatchers.Main),
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            repository = repository,
            reminderSettingsId = reminderId
        ).perform()
    }
}
