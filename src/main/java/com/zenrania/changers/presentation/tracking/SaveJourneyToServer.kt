/*
 * Saves a journey to the Room database, then uploads it; JourneySendCallback deletes the stored
 * copy only once the upload succeeds.
 */
package com.zenrania.changers.presentation.tracking

import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.tracking.Journey
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.tracking.TrackingApi

internal fun saveJourneyToServer(journey: Journey) {

    val db = App.room

    val journeyApi = TrackingApi(AuthStorageService)

    // Saved before sending, so a failed upload leaves the journey stored.
    db.journeyDao().save(journey)

    journeyApi.sendJourneys(arrayListOf(journey), JourneySendCallback(journey = journey, database = db, trackingApi = journeyApi))

}
