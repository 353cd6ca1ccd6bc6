/*
 * Sends tracking data to the tracking service and reads it back through a Retrofit-generated
 * ITrackingApi, turning domain objects into request bodies on the way out. Most methods pass a
 * callback, a body or id, and a service method reference to withAuth, which runs the call
 * asynchronously. A few methods instead return the unexecuted call, or enqueue it directly with a
 * token header. The retrofit and service fields are shared mutable state and are replaced together
 * by reloadRetrofit.
 */
package com.zenrania.changers.service.webapi.tracking

import com.zenrania.changers.data.web.shared.RequestData
import com.zenrania.changers.data.web.shared.ServerConfig
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.tracking.ITrackingApi
import com.zenrania.changers.data.web.tracking.ITrackingApi.ActivityData
import com.zenrania.changers.data.web.tracking.ITrackingApi.CreateActivityData
import com.zenrania.changers.data.web.tracking.ITrackingApi.CreateWaypointsData
import com.zenrania.changers.data.web.tracking.ITrackingApi.DefineJourneysRequestData
import com.zenrania.changers.data.web.tracking.ITrackingApi.DeleteJourneysRequest
import com.zenrania.changers.data.web.tracking.ITrackingApi.DisconnectSolvaRenRequest
import com.zenrania.changers.data.web.tracking.ITrackingApi.DisconnectThirdPartResponse
import com.zenrania.changers.data.web.tracking.ITrackingApi.SolvaRenSettings
import com.zenrania.changers.data.web.tracking.ITrackingApi.Waypoint
import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse
import com.zenrania.changers.domain.model.shared.Location
import com.zenrania.changers.domain.model.tracking.ActivitySource
import com.zenrania.changers.domain.model.tracking.Journey
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.service.webapi.IWebApi
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.commonclient.shared.Logger

import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

import retrofit2.Retrofit

class TrackingApi(val authTokenRepository: Repository<String>) : IWebApi {

    /**
     * Default callback for requestWearablesData that only logs the outcome; it returns true from
     * both failure hooks.
     */
    private val requestWearablesDataCallback = object : BaseCallback<String>() {
        override fun onSuccess(result: String) {
            Logger.logIfDebug(TrackingApi::class.simpleName, "Requested wearables data. It should come in next summary.")
        }

        override fun onConnectionError(): Boolean {
            Logger.logIfDebug(TrackingApi::class.simpleName, "Can't request wearables data")
            return true
        }

        override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
            Logger.logIfDebug(TrackingApi::class.simpleName, "Can't request wearables data")
            return true
        }
    }

    /**
     * service is created from this retrofit instance, so the two must always be reassigned
     * together.
     */
    var retrofit: Retrofit = newRetrofitClient()
    var service: ITrackingApi = retrofit.create(ITrackingApi::class.java)

    /**
     * The !! throws when the repository holds no token, so every method that calls this fails
     * before building a request.
     */
    override fun authToken(): String = authTokenRepository.load()!!

    override fun endpoint(): String = "https://activity.tracking-service.example/api/"

    /**
     * Rebuilds the client and then recreates service from the new instance; if service were not
     * recreated, calls would keep using the old client.
     */
    override fun reloadRetrofit() {
        retrofit = newRetrofitClient()
        service = retrofit.create(ITrackingApi::class.java)
    }

    fun activateSource(data: ActivitySource, callback: BaseCallback<ArrayList<TrackingStatus>>) {
        withAuth(callback, RequestData(data), service::activateSource)
    }

    fun deactivateSource(data: ActivitySource, callback: BaseCallback<ArrayList<TrackingStatus>>) {
        withAuth(callback, RequestData(data), service::deactivateSource)
    }

    /**
     * Returns the call without running it, so the caller must execute or enqueue it; the token is
     * read when this method is called.
     */
    fun listTrackingSources() = service.listTrackingSources(authHeaderFrom(authToken()))

    /**
     * Uses the supplied token rather than the stored one and enqueues the callback directly
     * instead of going through withAuth.
     */
    fun sendActivities(data: List<ActivityData>, callback: BaseCallback<ArrayList<CreateMobilityActivityResponse>>, authToken: String) {
        service.createMobilityActivity(authHeaderFrom(authToken), RequestData(CreateActivityData(data, false))).enqueue(callback)
    }

    /**
     * Same request as sendActivities, but it uses the stored token and returns the call for the
     * caller to run.
     */
    fun sendSteps(activityData: List<ActivityData>) = service.createMobilityActivity(authHeaderFrom(authToken()), RequestData(CreateActivityData(activityData, false)))

    fun sendJourneys(journeys: List<Journey>, callback: BaseCallback<ArrayList<CreateMobilityActivityResponse>>) {
        // Each journey becomes one ActivityData tagged with the manual source code. If meters is
        // fractional, toInt drops the fraction, so 1234.9 becomes 1234. Start and end times are
        // converted to the server timezone and formatted as ISO date-times without milliseconds.
        val activityData = journeys.map {
            ActivityData(
                    sourceId = TrackingSource.MANUAL.code,
                    activityId = it.activity.code.toLong(),
                    distance = it.distance.meters.toInt(),
                    startTime = DateTime(it.startTime).withZone(ServerConfig.serverTimezone).toString(ISODateTimeFormat.dateTimeNoMillis()),
                    endTime = DateTime(it.endTime).withZone(ServerConfig.serverTimezone).toString(ISODateTimeFormat.dateTimeNoMillis()),
                    seconds = it.duration)
        }
        withAuth(callback, RequestData(CreateActivityData(activityData, false)), service::createMobilityActivity)
    }

    /**
     * The duration is sent unchanged from the journey.
     */
    fun sendWaypoints(waypoints: List<Location>, activityId: Long, callback: BaseCallback<CreateMobilityActivityResponse>) {
        val waypointData = waypoints.map {
            Waypoint(
                    timestamp = it.timeStamp,
                    latitude = it.latitude,
                    longitude = it.longitude)
        }
        // The waypoint body goes out without a RequestData wrapper, and activityId is passed
        // separately so that withAuth can forward it to createMobilityWaypoints.
        withAuth(callback, CreateWaypointsData(waypointData), activityId, service::createMobilityWaypoints)
    }

    /**
     * JvmOverloads lets Java callers omit the callback and get the logging default.
     */
    @JvmOverloads
    fun requestWearablesData(callback: BaseCallback<String> = requestWearablesDataCallback) {
        service.fetchWearablesData(authHeaderFrom(authToken())).enqueue(callback)
    }

    /**
     * Only the code of each transaction type is sent, so the order and any duplicates in the list
     * are kept as given.
     */
    fun disconnectSolvaRen(activities: List<TransactionType>, callback: BaseCallback<DisconnectThirdPartResponse>) {
        DisconnectSolvaRenRequest(
                activities = activities.map { it.code }
        ).run {
            withAuth(callback, RequestData(this), service::disconectSolvaRen)
        }
    }

    /**
     * The journey id is the only request argument; the callback receives each coordinate as an
     * array of doubles.
     */
    fun solvaRenCoordinates(callback: BaseCallback<ArrayList<Array<Double>>>, journeyId: Long) {
        withAuth(callback, journeyId, service::solvaRenCoordinates)
    }

    fun solvaRenDeleteJourneys(callback: BaseCallback<Any>, deleteJourneysRequest: DeleteJourneysRequest) {
        withAuth(callback, RequestData(deleteJourneysRequest), service::solvaRenDeleteJourneys)
    }

    fun solvaRenDefineJourneys(callback: BaseCallback<ArrayList<CreateMobilityActivityResponse>>, defineJourneysRequest: DefineJourneysRequestData) {
        withAuth(callback, RequestData(defineJourneysRequest), service::solvaRenDefineJourneys)
    }

    fun solvaRenListSettings(callback: BaseCallback<SolvaRenSettings>) {
        // This call uses the withAuth overload that takes the token explicitly and sends no
        // request body.
        withAuth(authToken(), callback, service::solvaRenListSettings)
    }

    fun solvaRenSaveSettings(callback: BaseCallback<SolvaRenSettings>, solvaRenSettings: SolvaRenSettings) {
        withAuth(callback, RequestData(solvaRenSettings), service::solvaRenSaveSettings)
    }
}
