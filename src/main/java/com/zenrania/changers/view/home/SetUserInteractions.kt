package com.zenrania.changers.view.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Once the home screen's data is bound, shows the prompt that waits for the user, if any.
 */
internal suspend fun setUserInteractionsRoutine(activity: HomeActivity) =
    withContext(Dispatchers.Main) { activity.dispatchPendingPrompts() }
