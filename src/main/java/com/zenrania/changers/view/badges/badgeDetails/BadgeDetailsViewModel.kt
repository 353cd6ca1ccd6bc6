/*
 * Loads one badge's details for a detail screen and publishes the result as a flow. The init block
 * runs ReadBadgeDetails at construction, using the badge type stored in the saved state under
 * BADGE_TYPE. The use case reports back through callback, which emits each non-null badge into
 * _badgeFlow on viewModelScope. Collectors see null until the first badge arrives.
 */
package com.zenrania.changers.view.badges.badgeDetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.badges.Badge
import com.zenrania.changers.domain.usecase.badges.ReadBadgeDetails
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.RepositoryFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BadgeDetailsViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val _badgeFlow = MutableStateFlow<Badge?>(null)
    /**
     * Backed by a MutableStateFlow, so each new collector first receives the current value.
     */
    val badgeFlow: Flow<Badge?>
        get() = _badgeFlow

    /**
     * A null result is dropped, so the flow keeps its previous value.
     */
    private val callback = ReadEntityCallback<Badge>({
        val badge = it

        if (badge != null) viewModelScope.launch {
            _badgeFlow.emit(badge)
        }
    })

    init {
        // The !! on the BADGE_TYPE lookup throws at construction if the saved state has no such
        // entry.
        ReadBadgeDetails(
            callback,
            CoroutineScope(Dispatchers.IO),
            viewModelScope,
            RepositoryFactory.badgesRepository,
            LastSynced,
            LastFailure,
            true,
            true,
            savedStateHandle.get<String>("BADGE_TYPE")!!
        ).perform()
    }

}
