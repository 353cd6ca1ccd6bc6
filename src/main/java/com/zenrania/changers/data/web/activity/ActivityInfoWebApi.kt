package com.zenrania.changers.data.web.activity

import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.domain.model.activity.ActivityInfo
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * Retrofit service wrapper for the activity info endpoint. The generated service is kept so
 * callers can reach it through service.
 */
class ActivityInfoWebApi(sstClient: Retrofit) :
  WebApi<ActivityInfoWebApi.IActivityInfoApi>(sstClient) {

  interface IActivityInfoApi {
    @Headers("Content-Type: application/json")
    @GET("activity/info/")
    fun fetchActivitiesInfo(
      @Header("Authorization") authorization: String
    ): Call<ResponseData<List<ActivityInfo>>>
  }

  override val service = sstClient.create(IActivityInfoApi::class.java)

  /**
   * The authorization value goes into the header unchanged, without authHeaderFrom, so callers
   * must pass the complete header value.
   */
  fun fetchActivitiesInfo(
    authorization: String
  ): Call<ResponseData<List<ActivityInfo>>> = service.fetchActivitiesInfo(authorization)
}
