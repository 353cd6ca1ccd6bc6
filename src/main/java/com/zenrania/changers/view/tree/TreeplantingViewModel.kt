/*
 * Holds observable text fields for a screen and publishes a Charity through charityData.
 * fetchCharityData starts a ReadCharity read on ioScope, with readCharityCallback receiving the
 * outcome. A successful read, or a cached fallback after a failed refresh, is posted to
 * charityData, while a plain error is only logged. onCleared cancels ioScope so reads stop with
 * the ViewModel.
 */
package com.zenrania.changers.view.tree

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrania.changers.data.repository.statistics.CharityRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.statistics.ReadCharity
import com.zenrania.commonclient.shared.Logger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class TreeplantingViewModel @Inject
constructor(val repository: CharityRepository)
    : ViewModel() {

    val title = ObservableField<String>()
    val userNextTreeLabel = ObservableField<String>()
    val userNextTree = ObservableField<String>()
    val timeLeftLabel = ObservableField<String>()
    val timeLeft = ObservableField<String>()

    val myTreeLabel = ObservableField<String>()
    val myTree = ObservableField<String>()

    val ourTreeLabel = ObservableField<String>()
    val ourTree = ObservableField<String>()

    val charityData = MutableLiveData<Charity>()

    // SupervisorJob keeps one failing child coroutine from cancelling the others, and the IO
    // dispatcher means callbacks can arrive off the main thread.
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val readCharityCallback = object : ReadEntity.Callback<Charity?> {
        override fun onSuccess(entity: Charity?) {
            bindData(entity)
        }

        // When refreshing fails, the cached version is still published, and it may be null.
        override fun onCannotRefresh(throwable: Throwable, cachedVersion: Charity?) {
            Logger.e(TreeWidget::class.simpleName, throwable)
            bindData(cachedVersion)
        }

        // Only logged, so charityData keeps whatever value it last held.
        override fun onError(throwable: Throwable) {
            Logger.e(TreeWidget::class.simpleName, throwable)
        }
    }

    // postValue is needed because callbacks may run on an IO thread; if several posts land before
    // the main thread runs, observers see only the last.
    private fun bindData(entity: Charity?) {
        charityData.postValue(entity)
    }

    // Each call builds a new ReadCharity on the same scope, so repeated calls are not merged into
    // one read.
    fun fetchCharityData() {
        ReadCharity(
            readCharityCallback,
            ioScope,
            ioScope,
            repository,
            LastSynced,
            LastFailure,
            false,
            true
        ).perform()
    }

    fun onInfoClicked() {

    }

    // Cancelling first stops in-flight reads from posting after the ViewModel is cleared.
    override fun onCleared() {
        ioScope.cancel()
        super.onCleared()
    }
}
