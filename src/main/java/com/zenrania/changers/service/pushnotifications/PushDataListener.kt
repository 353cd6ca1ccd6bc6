package com.zenrania.changers.service.pushnotifications

import com.zenrania.commonclient.service.analytics.AnalyticsService

/**
 * The listener the home screen subscribes the user's channel with: each checked event goes to
 * PushDataHandler.
 */
class PushDataListener(analyticsService: AnalyticsService, userId: Long) :
    PusherChannelsClient.Listener(analyticsService, userId) {

    override fun onEvent(event: PushEvent, data: String?) = PushDataHandler.handle(event, data)
}
