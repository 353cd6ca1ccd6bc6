/*
 * Gates analytics behind an isEnabled flag: each public send method forwards to its abstract Impl
 * counterpart only while the flag is set, and silently drops the event otherwise. The flag starts
 * false and only enable() and disable() change it, so nothing reaches a subclass until enable()
 * runs.
 */
package com.zenrania.commonclient.service.analytics

import android.os.Bundle
import com.zenrania.changers.data.IAnalyticsService
import timber.log.Timber

abstract class AnalyticsService : IAnalyticsService {

    var isEnabled: Boolean = false
        private set

    protected abstract fun sendFullEventImpl(categoryId: String, actionId: String, label: String, value: Int)

    protected abstract fun sendBasicEventImpl(category: String, action: String)

    protected abstract fun sendEventWithLabelImpl(category: String, action: String, label: String)

    protected abstract fun sendFullEventImpl(categoryId: String, customParameters: Bundle)

    protected abstract fun sendScreenNameImpl()

    /**
     * A subclass overriding this must call super, or isEnabled stays false and every event keeps
     * being dropped.
     */
    open fun enable() {
        this.isEnabled = true
        Timber.d("${AnalyticsService::class.java.name}", "Analytics enabled.")
    }

    open fun disable() {
        this.isEnabled = false
        Timber.d("${AnalyticsService::class.java.name}", "Analytics disabled.")
    }

    override fun sendFullEvent(category: String, action: String, label: String, value: Int) {
        if (isEnabled) {
            sendFullEventImpl(category, action, label, value)
        }
    }

    override fun sendBasicEvent(category: String, action: String) {
        if (isEnabled) {
            sendBasicEventImpl(category, action)
        }
    }

    /**
     * With no params a new empty Bundle is used, and the event name is passed as the category of
     * the Bundle overload.
     */
    fun sendCustomEvent(eventName: String, params: Bundle = Bundle()) {
        if (isEnabled) {
            sendFullEventImpl(eventName, params)
        }
    }

    override fun sendEventWithLabel(activity: String, action: String, label: String) {
        if (isEnabled) {
            sendEventWithLabelImpl(activity, action, label)
        }
    }

    override fun sendScreenName(screenName: String) {
        if (isEnabled) {
            sendScreenNameImpl()
        }
    }
}
