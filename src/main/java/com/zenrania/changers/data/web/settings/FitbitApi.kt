/*
 * Builds one Retrofit service for the Fitbit API the first time the object is used, and wraps the
 * OAuth2 authorization-code flow around it. authUrl gives the browser page that sends a code back
 * to REDIRECT_URI. requestToken then trades that code for an AuthToken over the same client. Each
 * request goes through the header interceptor before backendInterceptor, so the second one sees
 * the Authorization header already set. Both steps read the redirect URI from one constant, which
 * keeps them equal.
 */
package com.zenrania.changers.data.web.settings

import android.net.Uri
import android.util.Base64
import com.zenrania.changers.data.web.shared.backendInterceptor
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.util.Locale
import java.util.concurrent.TimeUnit

object FitbitApi: OAuth2ThirdParty {
  private val service: IFitbitApi

  init {
    val client = OkHttpClient.Builder()
        // Every request carries the client credentials as HTTP Basic auth
        .addInterceptor { chain ->
          val request =
              chain.request().newBuilder()
                  .addHeader("Authorization", "Basic %s".format(Locale.US,
                      String(
                          Base64.encode("YOUR_FITBIT_CLIENT_ID:YOUR_FITBIT_CLIENT_SECRET".toByteArray(),
                              Base64.NO_WRAP)
                      )).trim())
                  .build()
          // addHeader appends a header rather than replacing one, and NO_WRAP stops Base64 from
          // adding line breaks that would split the header value.
          chain.proceed(request)
        }
        // The replacement-server setting (toBackend) holds for this client too.
        .addInterceptor(backendInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(1, TimeUnit.MINUTES)
        .build()

    // Fields without SerializedName map from snake case, so ErrorType.errorType reads the JSON key
    // error_type.
    val gson =
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()

    // Retrofit requires the base URL to end in a slash, and the relative oauth2/token path below
    // is resolved against it.
    service = Retrofit.Builder()
        .baseUrl("https://api.fitbit.com/")
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build()
        .create(IFitbitApi::class.java)
  }

  /**
   * Uri.Builder percent-encodes each query value, so the space in the scope list and the redirect
   * URI arrive encoded.
   */
  override fun authUrl(): String =
    Uri.Builder()
        .scheme("https")
        .authority("www.fitbit.com")
        .appendPath("oauth2")
        .appendPath("authorize")
        .appendQueryParameter("client_id", "YOUR_FITBIT_CLIENT_ID")
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("scope", "activity location")
        .appendQueryParameter("redirect_uri", REDIRECT_URI)
        .build()
        .toString()

  override fun website() = "https://www.fitbit.com"

  /**
   * Only the code is passed here, and the other form fields take the interface defaults. The Call
   * comes back unsent, so the caller must execute or enqueue it.
   */
  fun requestToken(code: String): Call<IFitbitApi.AuthToken> =
      service.requestToken(code)

  fun getService(): IFitbitApi = service
  /**
   * Lifetime in seconds, sent as expires_in: 31536000 / 86400 = 365 days.
   */
  private const val EXPIRES_IN = "31536000"
  private const val REDIRECT_URI = "com.example.app://connect/fitbit"

  interface IFitbitApi {
    data class AuthToken(
      @SerializedName("access_token") val accessToken: String,
      @SerializedName("expires_in") val expiresIn: Int,
      @SerializedName("refresh_token") val refreshToken: String,
      @SerializedName("token_type") val tokenType: String,
      @SerializedName("user_id") val userId: String,
      @SerializedName("success") val success: Boolean,
      @SerializedName("errors") val errors: List<ErrorType> = listOf()
    )
    data class ErrorType(val errorType: String, val message: String)


    @FormUrlEncoded
    @POST("oauth2/token")
    fun requestToken(@Field("code") code: String,
                     @Field("client_id") clientId: String = "YOUR_FITBIT_CLIENT_ID",
                     @Field("redirect_uri") redirectUri: String = REDIRECT_URI,
                     @Field("grant_type") grantType: String = "authorization_code",
                     @Field("expires_in") expiresIn: String = EXPIRES_IN): Call<AuthToken>
  }
}
