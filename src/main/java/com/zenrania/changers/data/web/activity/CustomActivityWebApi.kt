/*
 * Wraps the custom activity endpoints behind a Retrofit-generated service. One call lists
 * categories, and a second lists the activities within one category by its id. Each public method
 * turns the raw token into a header with authHeaderFrom and returns an unexecuted Call. The caller
 * decides whether to run it synchronously or enqueue it.
 */
package com.zenrania.changers.data.web.activity

import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

class CustomActivityWebApi(retrofitClient: Retrofit) :
  WebApi<CustomActivityWebApi.ICustomActivityCategories>(retrofitClient) {

  override val service: ICustomActivityCategories = retrofitClient.create(ICustomActivityCategories::class.java)

  interface ICustomActivityCategories {
    @Headers("Content-Type: application/json")
    @GET("custom-activity-category/")
    fun listCustomCategories(
      @Header("Authorization") authorization: String
    ): Call<ResponseData<List<CustomActivityCategory>>>

    // The id fills the {id} path segment, so an id of 7 requests
    // custom-activity-category/7/custom-activities/.
    @Headers("Content-Type: application/json")
    @GET("custom-activity-category/{id}/custom-activities/")
    fun listCustomActivities(
      @Header("Authorization") authorization: String,
      @Path("id") id: Long
    ): Call<ResponseData<List<CustomActivitySpecResponse>>>
  }

  fun listCustomCategories(
    authorization: String
  ): Call<ResponseData<List<CustomActivityCategory>>> {
    return service.listCustomCategories(authHeaderFrom(authorization))
  }

  /**
   * Pass the category id here, not an activity id. It is the value substituted into the path.
   */
  fun listCustomActivities(
    authorization: String,
    id: Long
  ): Call<ResponseData<List<CustomActivitySpecResponse>>> {
    return service.listCustomActivities(authHeaderFrom(authorization), id)
  }
}
