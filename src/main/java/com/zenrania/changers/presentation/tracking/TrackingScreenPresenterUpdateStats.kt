/*
 * Recalculates stats from the running service, posts them to the view on the main thread, and may
 * post a one-time weak GPS hint.
 */
package com.zenrania.changers.presentation.tracking

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal fun TrackingScreenPresenter.updateStats() {
    val service = service ?: return
    val stats = stats(service) ?: return

    stats.calculate()

    GlobalScope.launch(Dispatchers.Main) {
        updateStatsView(stats)
    }

    // We need to check if location tracking is weak and give user a hint.
    val locations = service.locations().sortedBy { it.time }
    // The flag is set before the prompt is posted, so later stats updates skip this branch even
    // before the dialog appears.
    if (!prefs.weakGpsPromptShown && locations.isEmpty() && stats.durationMs > TrackingScreenPresenter.WEAK_GPS_TIMEOUT) {
        prefs.weakGpsPromptShown = true

        GlobalScope.launch(Dispatchers.Main) {
            showWeakGpsPrompt()
        }
    }
}
