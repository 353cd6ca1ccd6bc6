/*
 * Keeps the chosen mobility type in saved state, exposing it as live data that survives process
 * recreation.
 */
package com.zenrania.changers.presentation.onboarding.homeOffice.pickMobility

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class PickMobilityViewModel(private val savedState: SavedStateHandle) : ViewModel() {

    val mobilityType: MutableLiveData<Int> = savedState.getLiveData<Int>("MOBILITY_TYPE")

    fun setSelectedMobilityType(type: Int) {
        // Writing this key updates mobilityType, because both use the same saved-state entry.
        savedState["MOBILITY_TYPE"] = type
    }

}
