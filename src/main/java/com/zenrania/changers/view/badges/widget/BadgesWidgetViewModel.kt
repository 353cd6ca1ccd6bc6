/*
 * Loads the widget's badges once, when the ViewModel is created, and exposes them as a flow.
 * fetchBadges runs ReadWidgetBadges with an IO scope and the viewModelScope. Its callback pushes
 * each non-null result into a state flow that starts as an empty list.
 */
package com.zenrania.changers.view.badges.widget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.badges.Badge
import com.zenrania.changers.domain.usecase.badges.ReadWidgetBadges
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.RepositoryFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class BadgesWidgetViewModel : ViewModel() {
    internal val _badgesList = MutableStateFlow<List<Badge>>(listOf())
    /**
     * Exposed only as a Flow. Because it is backed by a StateFlow, a new collector first gets the
     * latest list, or the empty list before any load.
     */
    val badgesList: Flow<List<Badge>> = _badgesList

    private val readWidgetBadgesCallback = ReadEntityCallback<List<Badge>> { widgetBadges ->
        if (widgetBadges != null) {
            viewModelScope.launch {
                _badgesList.emit(widgetBadges)
            }
        }
    }

    init {
        fetchBadges()
    }

    private fun fetchBadges() {
        ReadWidgetBadges(
            readWidgetBadgesCallback,
            CoroutineScope(Dispatchers.IO),
            viewModelScope,
            RepositoryFactory.badgesRepository,
            LastSynced,
            LastFailure,
            false,
            true
        ).perform()
    }
}
