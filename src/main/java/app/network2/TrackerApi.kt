package app.network2

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The tracker backend: one call, which uploads a gzip-compressed JSON event batch.
 */
interface TrackerApi {
    @Headers("Content-Encoding: gzip")
    @POST("events")
    suspend fun sendEvents(
        @Header("Authorization") authorization: String,
        @Header("User-Agent") userAgent: String,
        @Body events: RequestBody,
    ): Response<Unit>
}
