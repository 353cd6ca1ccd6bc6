/*
 * Asks the attached view, if any, to show a weak-GPS prompt.
 */
package com.zenrania.changers.presentation.tracking

internal fun TrackingScreenPresenter.showWeakGpsPrompt() {
    view?.showWeakGpsPrompt(activityType)
}
