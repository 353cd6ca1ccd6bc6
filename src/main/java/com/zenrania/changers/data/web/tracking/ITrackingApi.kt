/*
 * Declares the Retrofit endpoints for tracking sources, activity upload, journeys, journey
 * settings and linking or unlinking outside services. It also declares the Gson-mapped request and
 * response models those calls carry. Every method takes the Authorization header value from its
 * caller and returns an unexecuted Call, so nothing is sent until the caller executes or enqueues
 * it. Most bodies are wrapped in RequestData and every response in ResponseData.
 * createMobilityWaypoints and authenticateRuntastic send their model unwrapped.
 * ActivateListDataBuilder turns a map or a set of tracking statuses into an ActivateListData with
 * one ActivitySource per tracked type.
 */
package com.zenrania.changers.data.web.tracking

import com.zenrania.changers.data.web.shared.RequestData
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.domain.model.activity.CreateCustomActivityResponse
import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse
import com.zenrania.changers.domain.model.tracking.ActivitySource
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit generates the implementation from these annotations: the Content-Type header is fixed
 * per method while the Authorization value changes per call. createMobilityActivity and
 * createCustomActivity post the same CreateActivityData to the same activity/create/ path and
 * differ only in how the response list is parsed, so the customActivity flag in the body is what
 * separates them on the wire.
 */
interface ITrackingApi {


    /** Activate Source */
    @Headers("Content-Type: application/json")
    @POST("tracking-source/activate-source/")
    fun activateSource(@Header("Authorization") authorization: String,
                       @Body activateData: RequestData<ActivitySource>
    ): Call<ResponseData<ArrayList<TrackingStatus>>>

    /** Deactivate Source */
    @Headers("Content-Type: application/json")
    @POST("tracking-source/deactivate-source/")
    fun deactivateSource(@Header("Authorization") authorization: String,
                         @Body deactivateData: RequestData<ActivitySource>
    ): Call<ResponseData<ArrayList<TrackingStatus>>>

    /** List tracking sources */
    @Headers("Content-Type: application/json", "Content-Length: 0")
    @GET("tracking-source/list/")
    fun listTrackingSources(@Header("Authorization") authorization: String
    ): Call<ResponseData<ArrayList<TrackingStatus>>>

    /** Create Activity */
    @Headers("Content-Type: application/json")
    @POST("activity/create/")
    fun createMobilityActivity(@Header("Authorization") authorization: String,
                               @Body activityData: RequestData<CreateActivityData>
    ): Call<ResponseData<ArrayList<CreateMobilityActivityResponse>>>

    /** Fetch Wearables Data */
    @Headers("Content-Type: application/json")
    @GET("wearables/fetch-data/")
    fun fetchWearablesData(@Header("Authorization") authorization: String
    ): Call<ResponseData<String>>

    /** List motion tag coordinates */
    @Headers("Content-Type: application/json")
    @GET("motion-tag/journey/{id}/coordinates/")
    fun solvaRenCoordinates(@Header("Authorization") authorization: String,
                             @Path("id") journeyId: Long
    ): Call<ResponseData<ArrayList<Array<Double>>>>

    /** Define Journeys */
    @Headers("Content-Type: application/json")
    @POST("motion-tag/journeys/define")
    fun solvaRenDefineJourneys(@Header("Authorization") authorization: String,
                                @Body data: RequestData<DefineJourneysRequestData>
    ): Call<ResponseData<ArrayList<CreateMobilityActivityResponse>>>

    /** Delete Journeys */
    @Headers("Content-Type: application/json")
    @POST("motion-tag/journeys/delete")
    fun solvaRenDeleteJourneys(@Header("Authorization") authorization: String,
                                @Body data: RequestData<DeleteJourneysRequest>
    ): Call<ResponseData<Any>>

    /** Read Settings */
    @Headers("Content-Type: application/json")
    @GET("motion-tag/settings/list")
    fun solvaRenListSettings(@Header("Authorization") authorization: String
    ): Call<ResponseData<SolvaRenSettings>>

    /** Save Settings */
    @Headers("Content-Type: application/json")
    @POST("motion-tag/settings")
    fun solvaRenSaveSettings(@Header("Authorization") authorization: String,
                              @Body data: RequestData<SolvaRenSettings>
    ): Call<ResponseData<SolvaRenSettings>>

    /**
     * Third part based APIs
     */

    /** Connect Motion Tag
     * @param authorization using HEADER.
     */
    @Headers("Content-Type: application/json")
    @POST("motion-tag/connect/")
    fun connectSolvaRen(@Header("Authorization") authorization: String,
                         @Body connectData: RequestData<ConnectSolvaRenRequest>
    ): Call<ResponseData<ConnectSolvaRenResponse>>

    /** Disconnect Motion Tag
     * @param authorization using HEADER.
     */
    @Headers("Content-Type: application/json")
    @POST("motion-tag/disconnect/")
    fun disconectSolvaRen(@Header("Authorization") authorization: String,
                           @Body disconnectData: RequestData<DisconnectSolvaRenRequest>
    ): Call<ResponseData<DisconnectThirdPartResponse>>

    /** Authenticate Motion Tag User
     * @param authorization using HEADER.
     */
    @Headers("Content-Type: application/json")
    @POST("motion-tag/authenticate/")
    fun authenticateSolvaRen(@Header("Authorization") authorization: String
    ): Call<ResponseData<AuthenticateSolvaRenResponse>>

    /** Authorize Garmin
     * @param authorization using HEADER.
     */
    @Headers("Content-Type: application/json")
    @POST("garmin/authenticate/")
    fun authenticateGarmin(@Header("Authorization") authorization: String,
                          @Body authorizeData: RequestData<AuthenticateGarminRequest>
    ): Call<ResponseData<AuthenticateGarminResponse>>

    /** Disconnect Garmin
     * @param authorization using HEADER.
     */
    @Headers("Content-Type: application/json")
    @POST("garmin/disconnect/")
    fun disconectGarmin(@Header("Authorization") authorization: String,
                        @Body disconnectData: RequestData<DisconnectGarminRequest>
    ): Call<ResponseData<DisconnectThirdPartResponse>>

    /** Create Custom Activity
     * @param authorization using HEADER.
     */
    @Headers("Content-Type: application/json")
    @POST("activity/create/")
    fun createCustomActivity(@Header("Authorization") authorization: String,
                             @Body activityData: RequestData<CreateActivityData>
    ): Call<ResponseData<ArrayList<CreateCustomActivityResponse>>>

    /** Create Mobility Waypoints
     * @param authorization using HEADER.
     */
    @Headers("Content-Type: application/json")
    @POST("activity/{id}/waypoint ")
    fun createMobilityWaypoints(@Header("Authorization") authorization: String,
                                @Body activityData: CreateWaypointsData,
                                @Path("id") activityId: Long
    ): Call<ResponseData<CreateMobilityActivityResponse>>

    /** Authenticate Fitbit
     * @param authorization using HEADER.
     */
    @Headers("Content-Type: application/json")
    @POST("fitbit/authenticate/")
    fun authenticateFitbit(@Header("Authorization") authorization: String,
                           @Body authorizeData: RequestData<AuthenticateFitbitRequest>
    ): Call<ResponseData<AuthenticateFitbitResponse>>

    /** Disconnect Fitbit
     * @param authorization using HEADER.
     */
    @GET("fitbit/disconnect/")
    @Headers("Content-Type: application/json")
    fun disconectFitbit(@Header("Authorization") authorization: String
    ): Call<ResponseData<DisconnectThirdPartResponse>>

    /** Authenticate Misfit Wearables
     * @param authorization using HEADER.
     */
    @Headers("Content-Type: application/json")
    @POST("misfit/authenticate/")
    fun authenticateMisfit(@Header("Authorization") authorization: String,
                           @Body authorizeData: RequestData<AuthenticateMisfitRequest>
    ): Call<ResponseData<AuthenticateMisfitResponse>>

    /** Disconnect Misfit Wearables
     * @param authorization using HEADER.
     */
    @GET("misfit/disconnect/")
    @Headers("Content-Type: application/json")
    fun disconectMisfit(@Header("Authorization") authorization: String
    ): Call<ResponseData<DisconnectThirdPartResponse>>


    /** Authenticate Runtastic
     * @param authorization using HEADER.
     */
    @Headers("Content-Type: application/json")
    @POST("runtastic/authenticate/")
    fun authenticateRuntastic(@Header("Authorization") authorization: String,
                           @Body authorizeData: AuthenticateRuntasticRequest
    ): Call<ResponseData<AuthenticateRuntasticResponse>>

    /** Disconnect Runtastic
     * @param authorization using HEADER.
     */
    @Headers("Content-Type: application/json")
    @POST("runtastic/disconnect/")
    fun disconnectRuntastic(@Header("Authorization") authorization: String,
                            @Body disconnectData: RequestData<DisconnectRuntasticRequest>
    ): Call<ResponseData<DisconnectThirdPartResponse>>


    /**
     *  Data models
     */

    /** Connect Motion Tag */
    data class ConnectSolvaRenRequest(@SerializedName("list") val activities: List<Int>)
    /**
     * Returned after connecting: user is the linked account record and list holds the tracking
     * statuses the server reports after the change.
     */
    data class ConnectSolvaRenResponse(@SerializedName("user") val user: User, @SerializedName("list") val list: List<TrackingStatus>){
        // Only accessToken is declared non-null, but Gson fills fields without running Kotlin's
        // constructor null checks, so a reply lacking access_token can still leave it null at
        // runtime.
        data class User(@SerializedName("id") val id: Long?,
                        @SerializedName("motion_tag_user_id") val solvaRenUserId: String?,
                        @SerializedName("user_id") val userId: Long?,
                        @SerializedName("access_token") val accessToken: String,
                        @SerializedName("created_at") val createdAt: DateTime?,
                        @SerializedName("updated_at") val updatedAt: DateTime?
        )
    }

    /**
     * Sends the activity codes to unlink under the same list key that ConnectSolvaRenRequest uses
     * to link them.
     */
    data class DisconnectSolvaRenRequest(@SerializedName("list") val activities: List<Int>)
    /**
     * Takes a single Int under activity_id, while AuthenticateGarminRequest sends its activity_id
     * as a String.
     */
    data class DisconnectGarminRequest(@SerializedName("activity_id") val activityId: Int)
    /**
     * Shared by every disconnect endpoint: disconnect carries the server's outcome flag and list
     * the tracking statuses after the change.
     */
    data class DisconnectThirdPartResponse(@SerializedName("disconnect") val disconnect: Boolean, @SerializedName("list") val list: List<TrackingStatus>)

    /** Authenticate Motion Tag */
    data class AuthenticateSolvaRenResponse(@SerializedName("access_token") val accessToken: String, @SerializedName("motion_tag_user_id") val uuid: String)

    /** Authenticate Garmin */
    data class AuthenticateGarminRequest(@SerializedName("access_token") val accessToken: String, @SerializedName("access_token_secret") val accessTokenSecret: String, @SerializedName("activity_id") val activityId: String)
    /**
     * Pairs the stored credentials with the updated tracking statuses, in the same shape as the
     * other authenticate responses.
     */
    data class AuthenticateGarminResponse(@SerializedName("user") val user: GarminUser, @SerializedName("list") val list: List<TrackingStatus>)
    /**
     * Timestamps stay plain strings here, unlike the DateTime fields of
     * ConnectSolvaRenResponse.User, so no date parsing happens during deserialization.
     */
    data class GarminUser(@SerializedName("access_token") val accessToken: String,
                          @SerializedName("access_token_secret") val accessTokenSecret: String,
                          @SerializedName("user_id") val userId: String,
                          @SerializedName("updated_at") val updatedAt: String,
                          @SerializedName("created_at") val createdAt: String
    )

    /** Authenticate Fitbit */
    data class AuthenticateFitbitRequest(@SerializedName("access_token") val accessToken: String,
                                         @SerializedName("refresh_token") val refreshToken: String,
                                         @SerializedName("expires_in") val expiresIn: Int,
                                         @SerializedName("fitbit_user_id") val fitbitUserId: String
    )
    /**
     * expiresIn is an Int in AuthenticateFitbitRequest but a String in FitbitUser, so copying one
     * into the other needs a conversion.
     */
    data class AuthenticateFitbitResponse(@SerializedName("user") val user: FitbitUser, @SerializedName("list") val list: List<TrackingStatus>){
        data class FitbitUser(@SerializedName("access_token") val accessToken: String,
                              @SerializedName("refresh_token") val refreshToken: String,
                              @SerializedName("expires_in") val expiresIn: String,
                              @SerializedName("fitbit_user_id") val fitbitUserId: String,
                              @SerializedName("user_id") val userId: String,
                              @SerializedName("updated_at") val updatedAt: String,
                              @SerializedName("created_at") val createdAt: String,
                              @SerializedName("id") val id: Int
        )
    }

    /** Authenticate Misfit Wearables */
    data class AuthenticateMisfitRequest(@SerializedName("access_token") val accessToken: String)
    /**
     * The outer fields have no SerializedName, so Gson uses the property names user and list
     * themselves as JSON keys, which match the keys the sibling responses map explicitly.
     */
    data class AuthenticateMisfitResponse(val user: MisfitUser, val list: List<TrackingStatus>){
        data class MisfitUser(@SerializedName("access_token") val accessToken: String,
                              @SerializedName("misfit_user_id") val misfitUserId: String,
                              @SerializedName("user_id") val userId: String,
                              @SerializedName("updated_at") val updatedAt: String,
                              @SerializedName("created_at") val createdAt: String,
                              @SerializedName("id") val id: Int
        )
    }

    /** Authenticate Runtastic */
    data class AuthenticateRuntasticRequest(@SerializedName("code") val code: String,
                              @SerializedName("activity_types") val activityTypes: List<Int>
    )
    /**
     * Carries only the refreshed tracking statuses, with no user record.
     */
    data class AuthenticateRuntasticResponse(val list: List<TrackingStatus>)
    /**
     * Sends one Int under activity_types, while AuthenticateRuntasticRequest sends a list under
     * the same key.
     */
    data class DisconnectRuntasticRequest(@SerializedName("activity_types") val activityTypes: Int)

    /** Activate/Deactivate Source */
    data class ActivateListData(@SerializedName("list") val list: List<ActivitySource>)

    /**
     * Immutable builder: the private constructor leaves from and with as the only ways to make
     * one, and each with returns a new instance. Both paths keep only tracked types as keys, and
     * from adds every missing tracked type. As long as TransactionType.tracked() returns the same
     * set, every builder therefore holds each tracked type exactly once.
     */
    class ActivateListDataBuilder private constructor(val map: Map<TransactionType, TrackingSource>){
        companion object {
            /**
             * Example: with tracked types A, B and C and the input map {A to X, D to Y}, D is
             * dropped and B and C are added, giving {A to X, B to MANUAL, C to MANUAL}.
             */
            fun from(map: Map<TransactionType, TrackingSource>): ActivateListDataBuilder {
                // tracked types without a source default to manual tracking
                val missingStatuses = TransactionType.tracked()
                    .filter { !map.keys.contains(it) }
                    .map { it to TrackingSource.MANUAL }
                // The added pairs never collide with kept keys, because they were chosen from
                // types absent in the input. Insertion order is the kept keys first, then the
                // filled-in types in tracked order.
                return ActivateListDataBuilder(map.filterKeys { TransactionType.tracked().contains(it) } + missingStatuses)
            }

            fun from(statuses: Collection<TrackingStatus>): ActivateListDataBuilder{
                // toMap keeps the last status when two share an activityId, so a duplicate in the
                // input silently overrides an earlier source.
                return ActivateListDataBuilder.from(statuses.map { it.activityId to it.sourceId }.toMap())
            }
        }

        /**
         * Sets every tracked type in mobilityTypes to trackingSource and leaves the other entries
         * unchanged. Untracked types in the argument are ignored.
         */
        fun with(mobilityTypes: Collection<TransactionType>, trackingSource: TrackingSource): ActivateListDataBuilder {
            // An empty collection returns the same instance rather than a copy.
            if(mobilityTypes.isEmpty()) {
                return this
            }else{
                // The local map and mobilityTypes shadow the property and the parameter; the
                // initializer on the right still reads this.map, because a local is not in scope
                // in its own initializer.
                val map = map.filterKeys { TransactionType.tracked().contains(it) }
                val mobilityTypes = mobilityTypes.filter { TransactionType.tracked().contains(it) }
                val newMap = mobilityTypes.map { it to trackingSource }
                // Pairs added with plus override existing keys. Example: {A to MANUAL, B to
                // MANUAL} with listOf(B, Z) and source S gives {A to MANUAL, B to S}, since Z is
                // not tracked.
                return ActivateListDataBuilder(map + newMap)
            }
        }

        fun with(transactionType: TransactionType, trackingSource: TrackingSource): ActivateListDataBuilder {
            // Single-type shortcut that reuses the collection overload, including its filtering.
            return with(listOf(transactionType), trackingSource)
        }


        fun build(): ActivateListData{
           // Emits one ActivitySource per map entry, in the map's insertion order.
           return ActivateListData(map.map { ActivitySource(it.key, it.value) })
        }
    }

    /**
     * One activity entry sent inside CreateActivityData. sourceId and seconds have no defaults and
     * must be passed, though seconds may be null. Every other field defaults to null.
     */
    data class ActivityData(@SerializedName("source_id") val sourceId: Int,
                        @SerializedName("activity_id") val activityId: Long? = null,
                        @SerializedName("activity_token") val activityToken: String? = null,
                        @SerializedName("distance") val distance: Int? = null,
                        @SerializedName("amount") val amount: Int? = null,
                        @SerializedName("start_time") val startTime: String? = null,
                        @SerializedName("end_time") val endTime: String? = null,
                        @SerializedName("timestamp") val timeStamp: Long? = null,
                        @SerializedName("duration") var seconds: Long?, // negative values are replaced by 2
                        @SerializedName("waypoints") val waypoints: List<Waypoint>? = null
    ) {
        /**
         * Runs for the primary constructor and for copy(), so a copy with a negative distance or
         * amount also throws.
         */
        init {
            if (distance != null && distance < 0) {
                throw  IllegalArgumentException("Distance value cannot be negative")
            }

            if (amount != null && amount < 0) {
                throw  IllegalArgumentException("Amount value cannot be negative")
            }

            // seconds is a var property, so Kotlin cannot smart-cast it after the null check and
            // the second read needs !!. Example: seconds = -5 is stored as 2, while 0 and null are
            // kept as given.
            if(this.seconds != null && this.seconds!! < 0){
                this.seconds = 2L
            }
        }
    }

    /** Create Activity */
    data class CreateActivityData(@SerializedName("list") val list: List<ActivityData>, @SerializedName("custom_activity") val customActivity: Boolean)

    /** Create Mobility Waypoints */
    data class CreateWaypointsData(@SerializedName("waypoints") val waypoints: List<Waypoint>)
    /**
     * No SerializedName here, so the JSON keys are the property names timestamp, latitude and
     * longitude.
     */
    data class Waypoint(val timestamp: Long, val latitude: Double, val longitude: Double)

    /** Define Journeys */
    data class DefineJourneysRequestData(@SerializedName("list") val list: List<JourneyDefinition>){
        /**
         * mobilityTypeCode is serialized under activity_id, so the server receives the type code
         * in that field.
         */
        data class JourneyDefinition(@SerializedName("id") val journeyId: Long, @SerializedName("activity_id") val mobilityTypeCode: Int)
    }

    /** Delete Journeys */
    data class DeleteJourneysRequest(@SerializedName("list") val list: List<Long>)

    /** Read Settings */
    data class SolvaRenSettings(@SerializedName("define") private val _define: Boolean, @SerializedName("new_value") val new_value: Boolean? = null) {
        /**
         * Prefers new_value whenever it is non-null. Example: define=false with new_value=true
         * reads true, and new_value=null falls back to false. Gson serializes only backing fields,
         * so this computed getter never appears in the JSON; a save sends _define under define,
         * plus new_value.
         */
        val define: Boolean get() { return new_value ?: _define }
    }
}
