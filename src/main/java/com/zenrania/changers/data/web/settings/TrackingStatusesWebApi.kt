/*
 * Wraps the Retrofit ITrackingApi interface so callers can pass a raw token and domain types. Each
 * method turns the token into a header through authHeaderFrom and, where the endpoint takes a
 * body, wraps the payload in a RequestData envelope. The methods return unexecuted Retrofit calls,
 * and callers such as SourcesApiImpl execute them and check the result. The ITrackingApi proxy is
 * created once in init and shared by every method.
 */
package com.zenrania.changers.data.web.settings

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.RequestData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.data.web.tracking.ITrackingApi
import com.zenrania.changers.domain.model.tracking.ActivitySource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import retrofit2.Retrofit

class TrackingStatusesWebApi(retrofitClient: Retrofit) :
    WebApi<ITrackingApi>(retrofitClient) {


    /**
     * Overrides the property required by WebApi and is assigned only in init, so it is ready
     * before any method runs.
     */
    override val service: ITrackingApi

    init {
        service = retrofitClient.create(ITrackingApi::class.java)
    }


    /**
     * Only activityId and sourceId of the status go into the body, and any other fields are
     * dropped.
     */
    fun activateSource(authorization: String, status: TrackingStatus) =
        service.activateSource(
            authHeaderFrom(authorization),
            RequestData(ActivitySource(status.activityId, status.sourceId))
        )

    /**
     * Sends the given activity integers unchanged inside a ConnectSolvaRenRequest.
     */
    fun connectSolvaRen(token: String, activities: List<Int>) =
        service.connectSolvaRen(
            authHeaderFrom(token),
            RequestData(ITrackingApi.ConnectSolvaRenRequest(activities))
        )

    /**
     * Lists the user's tracking sources, so it needs only the auth header and no body.
     */
    fun load(authorization: String) =
        service.listTrackingSources(authHeaderFrom(authorization))


    fun disconnectFitbit(token: String) =
        service.disconectFitbit(authHeaderFrom(token))

    fun disconnectMisfit(token: String) = service.disconectMisfit(authHeaderFrom(token))

    /**
     * Sends only the numeric code of the transaction type.
     */
    fun disconnectRuntastic(token: String, transactionType: TransactionType) =
        service.disconnectRuntastic(
            authHeaderFrom(token),
            RequestData(ITrackingApi.DisconnectRuntasticRequest(transactionType.code))
        )

    fun disconnectGarmin(token: String, transactionType: TransactionType) =
        service.disconectGarmin(
            authHeaderFrom(token),
            RequestData(ITrackingApi.DisconnectGarminRequest(transactionType.code))
        )

    /**
     * Maps each transaction type to its code, so an empty list sends an empty code list.
     */
    fun disconnectSolvaRen(token: String, mobilityTypes: List<TransactionType>) =
        service.disconectSolvaRen(
            authHeaderFrom(token),
            RequestData(ITrackingApi.DisconnectSolvaRenRequest(mobilityTypes.map { it.code }))
        )

    /**
     * The ActivitySource is built from the transaction type alone, so no source is named in the
     * deactivation body.
     */
    fun disconnectSource(token: String, transactionType: TransactionType) =
        service.deactivateSource(
            authHeaderFrom(token),
            RequestData(ActivitySource(transactionType))
        )
}
