/*
 * Loads the user's custom activity categories once, when the ViewModel is created, and publishes
 * the enabled ones to customCategoriesList. The read goes through ReadCustomCategories, which gets
 * a repository from RepositoryFactory, an IO scope, viewModelScope and the LastSynced and
 * LastFailure markers. Results come back through one callback object. A successful read or a
 * failed refresh with a cached copy updates the LiveData. A plain error is only logged.
 */
package com.zenrania.changers.view.customCategories

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.customactivity.ReadCustomCategories
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.wheel.WheelFragment
import com.zenrania.commonclient.shared.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CustomCategoriesWidgetViewModel : ViewModel() {

    /**
     * Holds only enabled categories, and stays unset until onSuccess or onCannotRefresh first
     * runs.
     */
    val customCategoriesList = MutableLiveData<List<CustomActivityCategory>>()

    private val callback = object : ReadEntity.Callback<List<CustomActivityCategory>> {
        // Does not publish the cached list; only the interface's default handling runs.
        override fun onCachedResultReady(cachedVersion: List<CustomActivityCategory>) {
            super.onCachedResultReady(cachedVersion)
        }

        override fun onSuccess(entity: List<CustomActivityCategory>) {
            handleCategories(entity)
        }

        // A failed refresh still publishes the cached list, so the widget shows older data rather
        // than nothing.
        override fun onCannotRefresh(
            throwable: Throwable,
            cachedVersion: List<CustomActivityCategory>
        ) {
            Logger.e(WheelFragment::class.simpleName, throwable)
            handleCategories(cachedVersion)
        }

        // Only categories explicitly marked as enabled are published
        private fun handleCategories(categories: List<CustomActivityCategory>) {
            // A null enabled flag counts as disabled. Assigning value instead of calling postValue
            // requires this call to run on the main thread.
            customCategoriesList.value =
                categories.filter { it.enabled ?: false }
        }

        // Nothing is published, so observers keep whatever list they had before.
        override fun onError(throwable: Throwable) {
            Logger.e(WheelFragment::class.simpleName, throwable)
        }

    }

    private val repo: Repository<List<CustomActivityCategory>> =
        RepositoryFactory.createCustomCategoriesRepository()

    /**
     * Runs after the callback and repo initializers because it is declared below them. Moving it
     * above them would start the read before either is set.
     */
    init {
        readCustomCategories()
    }

    private fun readCustomCategories() {
        ReadCustomCategories(
            callback,
            CoroutineScope(Dispatchers.IO),
            viewModelScope,
            repo,
            LastSynced,
            LastFailure,
            true
        ).perform()
    }

}
