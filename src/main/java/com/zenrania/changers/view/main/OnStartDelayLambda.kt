/*
 * Waits three seconds, then runs the pending prompts, deferred until the activity is resumed.
 */
package com.zenrania.changers.view.main

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay

internal class OnStartDelayLambda(private val activity: TopLevelActivity) {
    suspend operator fun invoke() {
        delay(3000)
        activity.lifecycleScope.launchWhenResumed {
            OnStartPromptsLambda(activity)()
        }
    }
}
