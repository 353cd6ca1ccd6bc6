/*
 * Declares the analytics calls: events built from category or activity, action, optional label and
 * value, plus screen names.
 */
package com.zenrania.changers.data

interface IAnalyticsService {
    fun sendEventWithLabel(activity: String, action: String, label: String)
    fun sendBasicEvent(category: String, action: String)
    fun sendFullEvent(category: String, action: String, label: String, value: Int)
    fun sendScreenName(screenName: String)
}
