/*
 * Registers a user's Garmin token and secret with the app's tracking backend through ITrackingApi,
 * created from the Retrofit given to the constructor. authenticate builds the Authorization header
 * from the app session token with authHeaderFrom. It wraps the Garmin credentials in RequestData
 * and returns the authenticateGarmin result as it is.
 */
package com.zenrania.changers.data.web.settings

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.RequestData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.data.web.tracking.ITrackingApi
import com.zenrania.changers.domain.model.tracking.TransactionType
import retrofit2.Retrofit

class GarminWebApi(retrofit: Retrofit): WebApi<ITrackingApi>(retrofit) {
  override val service = retrofit.create(ITrackingApi::class.java)

  /**
   * The activity is sent only by its code, converted to a string for the activityId field.
   */
  fun authenticate(changersToken: String,
                   garminToken: String,
                   garminSecret: String,
                   activity: TransactionType) =
      service.authenticateGarmin(
          authorization = authHeaderFrom(changersToken),
          authorizeData = RequestData(
              data = ITrackingApi.AuthenticateGarminRequest(
                  activityId = activity.code.toString(),
                  accessToken = garminToken,
                  accessTokenSecret = garminSecret
              )
          )
      )
}
