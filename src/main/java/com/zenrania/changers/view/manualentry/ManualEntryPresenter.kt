/*
 * Tracks whether the manual-entry card is expanded and pushes each change to its view. Every
 * change asks the view to animate, while the view's own initial collapse bypasses the presenter.
 */
package com.zenrania.changers.view.manualentry

import com.zenrania.changers.domain.model.tracking.TransactionType

class ManualEntryPresenter(/* package */val view: IManualEntryView) {

    /**
     * State.
     */
    private var expanded = false

    /**
     * Expand.
     */
    fun expand() {
        expanded = true
        refreshView()
    }

    /**
     * Collapse.
     */
    fun collapse() {
        expanded = false
        refreshView()
    }

    fun toggleExpanded() {
        if (expanded) {
            collapse()
        } else {
            expand()
        }
    }

    /**
     * Refresh our view.
     */
    private fun refreshView() {
        // Runs on every call, so calling expand while already expanded still replays the animation
        // and the view callback.
        if (expanded) {
            this.view.expand(true)
        } else {
            this.view.collapse(true)
        }
    }

    /**
     * Interface for MVP view.
     */
    interface IManualEntryView {
        fun expand(animate: Boolean)
        fun collapse(animate: Boolean)

        interface Listener {
            fun goToActivities(filter: TransactionType?)
            fun submitJourneys()
        }
    }
}
