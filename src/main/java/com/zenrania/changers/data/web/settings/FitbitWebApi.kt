/*
 * Registers a user's Fitbit tokens with the app's tracking backend through ITrackingApi.
 * authenticate turns the app session token into an Authorization header with authHeaderFrom. It
 * wraps the Fitbit access token, refresh token, lifetime and user id in RequestData, and returns
 * the authenticateFitbit result as it is.
 */
package com.zenrania.changers.data.web.settings

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.RequestData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.data.web.tracking.ITrackingApi
import retrofit2.Retrofit

class FitbitWebApi(retrofit: Retrofit): WebApi<ITrackingApi>(retrofit) {
  /**
   * Created from the Retrofit passed in, so requests use that instance's base URL and client.
   */
  override val service = retrofit.create(ITrackingApi::class.java)

  fun authenticate(changersToken: String,
                   fitbitAccessToken: String,
                   fitbitRefreshToken: String,
                   fitbitTokenExpiresIn: Int,
                   fitbitUserId: String) =
      service.authenticateFitbit(
          authorization = authHeaderFrom(changersToken),
          authorizeData = RequestData(
              data = ITrackingApi.AuthenticateFitbitRequest(
                  accessToken = fitbitAccessToken,
                  refreshToken = fitbitRefreshToken,
                  expiresIn = fitbitTokenExpiresIn,
                  fitbitUserId = fitbitUserId
              )
          )
      )
}
