/*
 * Passes journey statistics to the attached view; does nothing when none is attached.
 */
package com.zenrania.changers.presentation.tracking

import com.zenrania.changers.view.manualtracking.statistics.JourneyStatsCalculator

internal fun TrackingScreenPresenter.updateStatsView(stats: JourneyStatsCalculator) {
    view?.updateStats(stats)
}
