/*
 * Exposes the user's profile as LiveData that starts loading the first time it is read, and lets
 * the screen force a fresh read later. Both paths run ReadProfile with an IO scope and a Main
 * scope. Each of its three callbacks clears isLoading, so a later read can start a new load.
 */
package com.zenrania.changers.data.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.ReadProfile

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ProfileViewModel @Inject constructor(val repository: ProfileRepository) : ViewModel() {

    private var _profile: MutableLiveData<Profile>
    val profile: LiveData<Profile>
        get() {
            // getAndSet lets only the first caller that finds the flag false start a load, so
            // repeated or concurrent reads during a load start no more loads. After a failed load
            // the value stays null, so the next read tries again.
            if (_profile.value == null && !isLoading.getAndSet(true)) {
                loadProfile()
            }
            return _profile
        }
    private val error = MutableLiveData<Throwable>(null)
    private val isLoading = AtomicBoolean(false)

    init {
        _profile = MutableLiveData(null)
    }

    private fun loadProfile() {
        readProfile(false)
    }

    /**
     * Passes true for forceRefresh, while the lazy first load passes false.
     */
    public fun refreshProfile() {
        readProfile(true)
    }

    private fun readProfile(forceRefresh: Boolean) {
        ReadProfile(object : ReadEntity.Callback<Profile> {
            override fun onSuccess(entity: Profile) {
                _profile.postValue(entity)
                isLoading.set(false)
            }

            // A cached profile handed back when a refresh fails is published just like a fresh
            // one.
            override fun onCannotRefresh(throwable: Throwable,
                                         cachedVersion: Profile) {
                _profile.postValue(cachedVersion)
                isLoading.set(false)
            }

            override fun onError(throwable: Throwable) {
                // The throwable goes only to the private error field, and _profile keeps its
                // earlier value.
                error.postValue(throwable)
                isLoading.set(false)
            }
        },
                    CoroutineScope(Dispatchers.IO),
                    CoroutineScope(Dispatchers.Main),
                    repository,
                    LastSynced,
                    LastFailure,
                    forceRefresh).perform()
    }

}
