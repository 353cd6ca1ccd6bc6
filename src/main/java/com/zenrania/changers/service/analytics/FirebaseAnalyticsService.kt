/*
 * Adapts the shared AnalyticsService to Firebase Analytics. The base class's calls arrive at the
 * Impl overrides, which pack action, label and value into a Bundle and log it with the category as
 * the Firebase event name. The basic and labelled variants build partial bundles and route through
 * the Bundle overload, while screen names are dropped. enable and disable run the base behaviour
 * first, then switch Firebase collection.
 */
package com.zenrania.changers.service.analytics

import android.content.Context
import android.os.Bundle
import com.zenrania.changers.BuildConfig
import com.zenrania.commonclient.service.analytics.AnalyticsService
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class FirebaseAnalyticsService @Inject constructor(@ApplicationContext context: Context) : AnalyticsService() {

    override fun disable() {
        super.disable()
        firebase.setAnalyticsCollectionEnabled(false)
    }

    override fun enable() {
        super.enable()
        // Collection follows the build flag, so enabling in a build where ANALYTICS_ENABLED is
        // false still leaves Firebase collection off.
        firebase.setAnalyticsCollectionEnabled(BuildConfig.ANALYTICS_ENABLED)
    }

    private val firebase = FirebaseAnalytics.getInstance(context)

    override fun sendScreenNameImpl() {
        // Unsupported
    }

    override fun sendFullEventImpl(category: String, action: String, label: String, value: Int) {
        val bundle = Bundle()
        bundle.putString("action", action)
        bundle.putString("label", label)
        bundle.putInt("value", value)
        firebase.logEvent(category, bundle)
    }

    override fun sendFullEventImpl(category: String, bundle: Bundle) {
        firebase.logEvent(category, bundle)
    }

    override fun sendBasicEventImpl(category: String, action: String) {
        val bundle = Bundle()
        bundle.putString("action", action)
        sendFullEventImpl(category, bundle)
    }

    /**
     * The activity argument becomes the Firebase event name, in the same role as category in the
     * other overloads.
     */
    override fun sendEventWithLabelImpl(activity: String, action: String, label: String) {
        val bundle = Bundle()
        bundle.putString("action", action)
        bundle.putString("label", label)
        sendFullEventImpl(activity, bundle)
    }
}
