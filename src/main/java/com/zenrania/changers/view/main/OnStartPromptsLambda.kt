/*
 * Runs the activity's dispatchPendingPrompts, after OnStartDelayLambda's delay.
 */
package com.zenrania.changers.view.main

internal class OnStartPromptsLambda(private val activity: TopLevelActivity) {
    operator fun invoke() {
        activity.dispatchPendingPrompts()
    }
}
