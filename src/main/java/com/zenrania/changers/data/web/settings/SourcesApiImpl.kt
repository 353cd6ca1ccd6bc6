/*
 * Connects, enables and disconnects third-party activity-tracking sources for the signed-in user
 * by making synchronous Retrofit calls to the tracking backend. Every request carries the auth
 * token loaded from authStorageService. That load is non-null asserted, so a missing token throws
 * NullPointerException before any network call. Each request goes through one of the per-provider
 * web API wrappers, is executed on the calling thread, and the server's tracking statuses are
 * returned. A call fails when the HTTP status is unsuccessful, the body is absent, or the body
 * reports failure, and the wrapper that built the call turns that into the exception. Fitbit and
 * Misfit first trade a code with the provider, then register the resulting token with the backend.
 */
package com.zenrania.changers.data.web.settings

import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.settings.SourcesApi
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

/**
 * authStorageService supplies the user's auth token, and all the web API wrappers below are built
 * on the same trackingClient.
 */
class SourcesApiImpl(private val authStorageService: Repository<String>, trackingClient: Retrofit) :
    SourcesApi {

    /**
     * Handles activation and every disconnect endpoint, while the provider wrappers below handle
     * authentication.
     */
    val service = TrackingStatusesWebApi(trackingClient)
    val fitbitWebApi = FitbitWebApi(trackingClient)
    val misfitWebApi = MisfitWebApi(trackingClient)


    val runtasticWebApi = RuntasticWebApi(trackingClient)
    private val garminWebApi = GarminWebApi(trackingClient)
    override fun enable(transactionType: TransactionType, trackingSource: TrackingSource):
            List<TrackingStatus> {
        // Only activityId and sourceId reach the request body, because activateSource wraps just
        // those two in an ActivitySource. The leading numeric field is filled from the transaction
        // type's code.
        val call = service.activateSource(
            authStorageService.load()!!,
            TrackingStatus(
                transactionType.code.toLong(),
                sourceId = trackingSource,
                activityId = transactionType
            )
        )
        val result = call.execute()

        val body = result.body()
        // Any one of the three conditions is enough to fail, so an HTTP 200 whose body reports
        // failure still throws.
        if (!result.isSuccessful || body == null || !body.isSuccessful()) {
            throw exceptionFromErrorBody(result, call)
        }

        // Returns body.data as it is, while the authenticate and disconnect methods return
        // body.data.list.
        return body.data
    }

    override fun authenticateGarmin(
        garminToken: String,
        garminSecret: String,
        activity: TransactionType
    ): List<TrackingStatus> {
        // Everything in the block is caught, so callers get a plain Exception with this fixed
        // message whatever went wrong, including the two exceptions thrown inside.
        try {
            val call = garminWebApi.authenticate(
                authStorageService.load()!!,
                garminToken,
                garminSecret,
                activity
            )
            val result = call.execute()
            val body = result.body()
            if (!result.isSuccessful || body == null || !body.isSuccessful()) {
                throw garminWebApi.exceptionFrom(result, call)
            }
            val access = body.data.user.accessToken
            val secret = body.data.user.accessTokenSecret
            // A successful response that carries a blank access token or secret is still treated
            // as a failed authentication.
            if (access.isBlank() || secret.isBlank()) {
                throw CannotAuthenticateGarminException("Access token or secret is null.")
            }

            return body.data.list
        } catch (e: Exception) {
            throw Exception("An error Garmin")
        }
    }

    override fun deactivateSourceOf(transactionType: TransactionType): List<TrackingStatus> {
        val call = service.disconnectSource(
            authStorageService.load()!!,
            transactionType
        )
        val result = call.execute()

        val body = result.body()
        if (!result.isSuccessful || body == null || !body.isSuccessful()) {
            throw exceptionFromErrorBody(result, call)
        }

        return body.data
    }

    /**
     * Routes error conversion through service, so this works for a ResponseData of any payload
     * type.
     */
    private fun <T> exceptionFromErrorBody(response: Response<ResponseData<T>>, call: Call<*>) =
        service.exceptionFrom(response, call)

    override fun authenticateFitbit(code: String): List<TrackingStatus> {
        // The app token is loaded before Fitbit is contacted, so a missing token fails before the
        // code exchange.
        val authToken = authStorageService.load()!!
        // Step one of two trades the code with Fitbit directly, and the backend only receives the
        // tokens that come back.
        val tokenResponse = FitbitApi.requestToken(code).execute()

        if (!tokenResponse.isSuccessful) {
            throw CannotAuthenticateFitbitException("Can't fetch code from Fitbit")
        }

        val token = tokenResponse.body()

        val accessToken = token?.accessToken
        val refreshToken = token?.refreshToken
        val expiresIn = token?.expiresIn
        val userId = token?.userId

        // fitbitWebApi.authenticate needs all four values, and a missing body leaves every one of
        // them null, so that case also ends here.
        if (accessToken == null || refreshToken == null || expiresIn == null || userId == null) {
            throw CannotAuthenticateFitbitException("Token is null")
        }

        // Step two registers the Fitbit tokens with the backend on behalf of the app user.
        val call = fitbitWebApi.authenticate(
            authToken,
            accessToken,
            refreshToken,
            expiresIn,
            userId
        )
        val result = call.execute()

        val body = result.body()
        if (!result.isSuccessful || body == null || !body.isSuccessful()) {
            throw fitbitWebApi.exceptionFrom(result, call)
        }

        return body.data.list
    }

    override fun disconnectFitbit(): List<TrackingStatus> {

        val call = service.disconnectFitbit(
            authStorageService.load()!!
        )
        val result = call.execute()

        val body = result.body()
        if (!result.isSuccessful || body == null || !body.isSuccessful()) {
            throw exceptionFromErrorBody(result, call)
        }
        return body.data.list
    }

    override fun disconnectGarmin(transactionType: TransactionType): List<TrackingStatus> {
        val call = service.disconnectGarmin(
            authStorageService.load()!!,
            transactionType
        )
        val result = call.execute()


        val body = result.body()
        if (!result.isSuccessful || body == null || !body.isSuccessful()) {
            throw exceptionFromErrorBody(result, call)
        }
        return body.data.list
    }

    override fun disconnectMisfit(): List<TrackingStatus> {
        val call = service.disconnectMisfit(
            authStorageService.load()!!
        )
        val result = call.execute()


        val body = result.body()
        if (!result.isSuccessful || body == null || !body.isSuccessful()) {
            throw exceptionFromErrorBody(result, call)
        }

        return body.data.list
    }

    override fun disconnectRuntastic(transactionType: TransactionType): List<TrackingStatus> {
        val call = service.disconnectRuntastic(
            authStorageService.load()!!,
            transactionType
        )
        val result = call.execute()

        val body = result.body()
        if (!result.isSuccessful || body == null || !body.isSuccessful()) {
            // Passes the raw error body to service.exceptionFrom instead of the whole response.
            throw service.exceptionFrom(result.errorBody(), call)!!
        }
        return body.data.list
    }


    override fun authenticateMisfit(code: String): List<TrackingStatus> {
        val authToken = authStorageService.load()!!
        // Follows the same two-step exchange as Fitbit, but only the access token is needed
        // afterwards.
        val tokenResponse = MisfitApi.requestToken(code).execute()

        if (!tokenResponse.isSuccessful) {
            throw CannotAuthenticateFitbitException("Can't fetch code from Misfit")
        }

        val token = tokenResponse.body()
        val accessToken = token?.accessToken
        if (accessToken == null) {
            throw CannotAuthenticateMisfitException("Token is null")
        }

        val call = misfitWebApi.authenticate(
            authToken,
            accessToken
        )
        val result = call.execute()

        val body = result.body()
        if (!result.isSuccessful || body == null || !body.isSuccessful())
            throw misfitWebApi.exceptionFrom(result, call)

        return body.data.list
    }

    /**
     * The code goes straight to the backend with walking as the only activity. Success is judged
     * by HTTP status alone, because the body is never read.
     */
    override fun authenticateRuntastic(code: String): Boolean {
        val call = runtasticWebApi.authenticate(
            authStorageService.load()!!,
            code,
            listOf(TransactionType.ACTIVITY_WALKING.code)
        )
        val response = call.execute()

        if (!response.isSuccessful) {
            throw runtasticWebApi.exceptionFrom(response, call)
        }

        return true
    }

    /**
     * Enabling Garmin reuses the generic enable path with the GARMIN source.
     */
    override fun enableGarmin(activity: TransactionType): List<TrackingStatus> {
        println("WILL ENABLE GARMIN Enable ${activity.name}")
        return enable(activity, TrackingSource.GARMIN)
    }

    /**
     * This and the exceptions below default to an empty message and no cause.
     */
    class CannotAuthenticateFitbitException(
        message: String = "",
        cause: Throwable? = null
    ) :
        Exception(message, cause)

    class CannotAuthenticateGarminException(
        message: String = "",
        cause: Throwable? = null
    ) :
        Exception(message, cause)

    class CannotAuthenticateMisfitException(
        message: String = "",
        cause: Throwable? = null
    ) :
        Exception(message, cause)

    class CannotAuthenticateRuntasticException(
        message: String = "",
        cause: Throwable? = null
    ) :
        Exception(message, cause)
}
