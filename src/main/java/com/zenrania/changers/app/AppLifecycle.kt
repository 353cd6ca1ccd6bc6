package com.zenrania.changers.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zenrania.commonclient.service.analytics.AnalyticsService
import javax.inject.Inject

/**
 * Observes an activity's lifecycle and reports each screen the user opens to analytics.
 */
class AppLifecycle @Inject constructor(private val analyticsService: AnalyticsService) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        analyticsService.sendScreenName(owner::class.java.simpleName)
    }
}
