/*
 * Builds activity-creation requests and sends them through the Retrofit-generated ITrackingApi.
 * The two createCustomActivity overloads stamp one entry with the current time in the server zone,
 * naming the activity either by spec id or by token. sendManual maps each manual entry to one
 * ActivityData and posts the list to the mobility endpoint. All three methods wrap their payload
 * in RequestData and pass the authorization through authHeaderFrom before calling the service. The
 * zone is resolved once per instance and shared by both custom overloads.
 */
package com.zenrania.changers.data.web.activity

import com.zenrania.changers.data.web.shared.RequestData
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.data.web.tracking.ITrackingApi
import com.zenrania.changers.data.web.tracking.ITrackingApi.ActivityData
import com.zenrania.changers.data.web.tracking.ITrackingApi.CreateActivityData
import com.zenrania.changers.domain.model.activity.CreateCustomActivityResponse
import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.usecase.manualentry.CreateManualEntries
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import retrofit2.Call
import retrofit2.Retrofit

class ActivityWebApi(retrofitClient: Retrofit) : WebApi<ITrackingApi>(retrofitClient) {

  private val serverZone = "Europe/Berlin"

  // Falls back to UTC when the server zone cannot be resolved
  private val serverTimezone = try {
    // The java.util.TimeZone is converted into a Joda zone so that DateTime.withZone can use it.
    DateTimeZone.forTimeZone(TimeZone.getTimeZone(serverZone))
  } catch (t: Throwable) {
    t.printStackTrace()
    DateTimeZone.UTC
  }

  override val service: ITrackingApi = retrofitClient.create(ITrackingApi::class.java)

  companion object {
    // ZZ prints the offset with a colon, so a value renders as yyyy-MM-ddTHH:mm:ss followed by an
    // offset such as +01:00.
    private val DATETIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ")
  }

  fun createCustomActivity(
    authorization: String,
    spec: CustomActivitySpec,
    seconds: Long?
  ): Call<ResponseData<ArrayList<CreateCustomActivityResponse>>> {
    // A single captured instant is used for both startTime and endTime, so the entry has a
    // zero-length span.
    val now = DateTime.now().withZone(serverTimezone)

    val data = CreateActivityData(
      listOf(
        ActivityData(
          sourceId = TrackingSource.MANUAL.code,
          activityId = spec.id,
          startTime = now.toString(DATETIME_FORMAT),
          endTime = now.toString(DATETIME_FORMAT),
          amount = 1,
          seconds = seconds
        )
      ),
      true
    )

    return service.createCustomActivity(authHeaderFrom(authorization), RequestData(data))
  }

  fun createCustomActivity(
    authorization: String,
    token: String,
    seconds: Long?
  ): Call<ResponseData<ArrayList<CreateCustomActivityResponse>>> {
    // This uses the same timing as the spec overload, but identifies the activity by activityToken
    // instead of activityId.
    val now = DateTime.now().withZone(serverTimezone)

    val data = CreateActivityData(
      listOf(
        ActivityData(
          sourceId = TrackingSource.MANUAL.code,
          activityToken = token,
          amount = 1,
          startTime = now.toString(DATETIME_FORMAT),
          endTime = now.toString(DATETIME_FORMAT),
          seconds = seconds
        )
      ),
      true
    )

    return service.createCustomActivity(authHeaderFrom(authorization), RequestData(data))
  }

  fun sendManual(
    authorization: String,
    entries: List<CreateManualEntries.ManualEntry>
  ): Call<ResponseData<ArrayList<CreateMobilityActivityResponse>>> {
    // Unlike the custom overloads, this passes false as the second CreateActivityData argument. An
    // empty entries list still sends a request with an empty list.
    val data = CreateActivityData(
      entries.map { entry ->
        ActivityData(
          sourceId = TrackingSource.MANUAL.code,
          activityId = entry.activityType.code.toLong(),
          distance = entry.distance.meters.toInt(),
          startTime = entry.startTime,
          endTime = entry.endTime,
          timeStamp = entry.timestamp,
          seconds = entry.seconds
        )
      },
      false
    )

    return service.createMobilityActivity(authHeaderFrom(authorization), RequestData(data))
  }
}
