/*
 * Runs DisconnectSource with an in-memory list of statuses and a SourcesApi that records each
 * call, to check which call the use case picks for a given mobility type. Both scopes use
 * Dispatchers.Unconfined, so result or error is already set when perform returns. Each test
 * decides the outcome only through the statuses it stores for walking and cycling.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingSource.FITBIT
import com.zenrania.changers.domain.model.tracking.TrackingSource.GARMIN
import com.zenrania.changers.domain.model.tracking.TrackingSource.MANUAL
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.TransactionType.ACTIVITY_CYCLING
import com.zenrania.changers.domain.model.tracking.TransactionType.ACTIVITY_WALKING
import com.zenrania.changers.domain.repository.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * Which call disconnecting a mobility type's source takes, decided from the connected sources.
 */
class DisconnectSourceTest {

    private fun status(activity: TransactionType, source: TrackingSource) = TrackingStatus(0, null, source, activity)

    /**
     * fresh and load both return the stored list itself, and save replaces it, so assertSame can
     * tell a returned or saved list by identity.
     */
    private class Sources(var stored: List<TrackingStatus>) : Repository<List<TrackingStatus>> {
        override fun fresh() = stored
        override fun load() = stored
        override fun save(entity: List<TrackingStatus>) {
            stored = entity
        }
    }

    /** Answers each disconnect with every type back on manual tracking, and notes the call. */
    private class Api : SourcesApi {
        /**
         * Calls are recorded in order, which lets the tests check both that a call happened and
         * which one came last.
         */
        val calls = mutableListOf<String>()
        private fun answer(call: String): List<TrackingStatus> {
            calls += call
            // Each answer is a new list with every type on MANUAL, never the stored list, so
            // identity checks can tell them apart.
            return listOf(TrackingStatus(0, null, MANUAL, ACTIVITY_WALKING), TrackingStatus(0, null, MANUAL, ACTIVITY_CYCLING))
        }
        override fun disconnectFitbit() = answer("disconnect fitbit")
        override fun disconnectMisfit() = answer("disconnect misfit")
        override fun disconnectRuntastic(transactionType: TransactionType) = answer("disconnect runtastic $transactionType")
        override fun disconnectGarmin(transactionType: TransactionType) = answer("disconnect garmin $transactionType")
        override fun deactivateSourceOf(transactionType: TransactionType) = answer("deactivate $transactionType")
        /**
         * Every enable or authenticate method throws, so a test fails if DisconnectSource calls
         * anything other than a disconnect.
         */
        override fun enableGarmin(activity: TransactionType) = throw UnsupportedOperationException()
        override fun authenticateGarmin(garminToken: String, garminSecret: String, activity: TransactionType) = throw UnsupportedOperationException()
        override fun authenticateRuntastic(code: String) = throw UnsupportedOperationException()
        override fun authenticateFitbit(code: String) = throw UnsupportedOperationException()
        override fun authenticateMisfit(code: String) = throw UnsupportedOperationException()
        override fun enable(transactionType: TransactionType, trackingSource: TrackingSource) = throw UnsupportedOperationException()
    }

    private val api = Api()
    /**
     * Only one of result and error is expected to be set by each disconnect.
     */
    private var result: List<TrackingStatus>? = null
    private var error: Throwable? = null

    private fun disconnect(type: TransactionType, sources: Sources) {
        val now = CoroutineScope(Dispatchers.Unconfined)
        DisconnectSource(object : DisconnectSource.Callback {
            override fun onSuccess(newSources: List<TrackingStatus>) { result = newSources }
            override fun onError(throwable: Throwable) { error = throwable }
        }, type, now, now, api, sources).perform()
    }

    @Test
    fun aSourceThatIsNotConnectedIsLeftAlone() {
        // Walking is already on MANUAL, so disconnecting it must call nothing.
        val sources = Sources(listOf(status(ACTIVITY_WALKING, MANUAL), status(ACTIVITY_CYCLING, GARMIN)))
        val before = sources.stored
        disconnect(ACTIVITY_WALKING, sources)
        assertEquals(emptyList<String>(), api.calls)
        // The returned list is the stored instance itself, unchanged.
        assertSame(before, result)
    }

    @Test
    fun aSourceSharedWithAnotherTypeIsOnlyDetachedFromThisOne() {
        // Fitbit tracks both types, so disconnecting cycling must only deactivate cycling's source
        // and keep Fitbit connected for walking.
        val sources = Sources(listOf(status(ACTIVITY_WALKING, FITBIT), status(ACTIVITY_CYCLING, FITBIT)))
        disconnect(ACTIVITY_CYCLING, sources)
        assertEquals(listOf("deactivate ACTIVITY_CYCLING"), api.calls)
    }

    @Test
    fun theLastTypeOfADeviceDisconnectsTheDeviceAndStoresTheAnswer() {
        // Fitbit tracks only walking here, so disconnecting walking must disconnect the whole
        // device.
        val sources = Sources(listOf(status(ACTIVITY_WALKING, FITBIT), status(ACTIVITY_CYCLING, GARMIN)))
        disconnect(ACTIVITY_WALKING, sources)
        assertEquals(listOf("disconnect fitbit"), api.calls)
        // The api's answer is both the one saved to the repository and the one handed to
        // onSuccess.
        assertSame(result, sources.stored)

        // Disconnecting Garmin's last type uses the Garmin disconnect that takes a type, with
        // cycling passed along.
        disconnect(ACTIVITY_CYCLING, Sources(listOf(status(ACTIVITY_WALKING, MANUAL), status(ACTIVITY_CYCLING, GARMIN))))
        assertEquals("disconnect garmin ACTIVITY_CYCLING", api.calls.last())
    }

    @Test
    fun aTypeWithNoStatusIsAnError() {
        // With no status for cycling, perform ends in onError with a NullPointerException, not in
        // onSuccess.
        disconnect(ACTIVITY_CYCLING, Sources(listOf(status(ACTIVITY_WALKING, FITBIT))))
        assertEquals(NullPointerException::class.java, error?.javaClass)
    }
}
