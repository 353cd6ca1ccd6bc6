/*
 * Loads badge categories when the view model is created and exposes them to the adapter as one
 * flat list of rows. The init block starts ReadBadgeCategories with the callback, an IO scope and
 * viewModelScope. The callback flattens each delivered category list and emits the result into a
 * state flow that starts out empty.
 */
package com.zenrania.changers.view.badges.allBadges

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.badges.BadgeCategory
import com.zenrania.changers.domain.usecase.badges.ReadBadgeCategories
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.RepositoryFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AllBadgesViewModel : ViewModel() {

    /**
     * As a StateFlow, it keeps only the latest list and skips an emission equal to the current
     * value.
     */
    internal val _allBadges = MutableStateFlow<List<AllBadgesListModel>>(emptyList())
    val allBadges: Flow<List<AllBadgesListModel>> = _allBadges

    private val callback = ReadEntityCallback<List<BadgeCategory>> {
        // emit suspends, so it is launched in viewModelScope, and each delivery replaces the whole
        // list.
        viewModelScope.launch { _allBadges.emit(it.populateList()) }
    }

    init {
        ReadBadgeCategories(
            callback,
            CoroutineScope(Dispatchers.IO),
            viewModelScope,
            RepositoryFactory.badgesRepository,
            LastSynced,
            LastFailure,
            true,
            true
        ).perform()
    }

    /**
     * Each category gives exactly three rows, in the order title, subtitle and badges, so two
     * categories give six rows and an empty input gives an empty list. A null title or description
     * becomes an empty string.
     */
    internal fun List<BadgeCategory>.populateList(): List<AllBadgesListModel> {

        val list = mutableListOf<AllBadgesListModel>()

        forEach {
            list.apply {
                add(AllBadgesListModel.CategoryTitleModel(it.title ?: ""))
                add(AllBadgesListModel.CategorySubtitleModel(it.description ?: ""))
                add(AllBadgesListModel.BadgesListModel(it.group, it.badges))
            }
        }
        return list
    }
}
