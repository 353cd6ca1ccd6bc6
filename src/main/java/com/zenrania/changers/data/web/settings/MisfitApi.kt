/*
 * OAuth 2 authorization-code client for a third-party service. authUrl builds the sign-in page URL
 * the user opens. After the redirect brings back a code, requestToken posts that code with the
 * client credentials to the token endpoint through a Retrofit service. Both requests share
 * CLIENT_ID and REDIRECT_URI, and both pass through the replacement-server setting.
 */
package com.zenrania.changers.data.web.settings

import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.zenrania.changers.data.web.shared.backendInterceptor
import com.zenrania.changers.data.web.shared.toBackend
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.util.concurrent.TimeUnit

/**
 * Misfit's OAuth 2 endpoints: the authorize page and the exchange of the returned code for an access token, which
 * SourcesApiImpl then hands to the backend.
 */
object MisfitApi : OAuth2ThirdParty {
    /**
     * OAuth 2 requires the redirect_uri of the token exchange to match the one in the authorize
     * request, which is why both read this single constant.
     */
    private const val CLIENT_ID = "YOUR_MISFIT_CLIENT_ID"
    private const val CLIENT_SECRET = "YOUR_MISFIT_CLIENT_SECRET"
    private const val REDIRECT_URI = "com.example.app://connect/misfit"

    /**
     * Built once, when the object is first used, and shared by every requestToken call.
     */
    private val service: IMisfitApi = Retrofit.Builder()
        .baseUrl("https://api.misfit.example/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient.Builder()
            // The replacement-server setting (toBackend) holds for this client too.
            .addInterceptor(backendInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build())
        .build()
        .create(IMisfitApi::class.java)

    // The sign-in page takes the setting (toBackend) too, as GarminApi's does.
    override fun authUrl(): String = toBackend(
        Uri.Builder()
            .scheme("https")
            .authority("api.misfit.example")
            .appendPath("auth")
            .appendPath("dialog")
            .appendPath("authorize")
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", CLIENT_ID)
            .appendQueryParameter("redirect_uri", REDIRECT_URI)
            .appendQueryParameter("scope", "public,birthday,email")
            .build()
            .toString().toHttpUrl()).toString()

    override fun website() = "https://misfit.example"

    /**
     * Only the code varies; the other form fields take their defaults from
     * IMisfitApi.requestToken. The returned Call has not run yet, so the caller chooses between
     * execute and enqueue.
     */
    fun requestToken(code: String): Call<IMisfitApi.AuthToken> = service.requestToken(code)

    interface IMisfitApi {
        // Both fields are nullable, so a response without access_token deserializes with null
        // instead of failing.
        data class AuthToken(
            @SerializedName("access_token") val accessToken: String?,
            @SerializedName("token_type") val tokenType: String?
        )

        @FormUrlEncoded
        @POST("auth/tokens/exchange")
        fun requestToken(@Field("code") code: String,
                         @Field("grant_type") grantType: String = "authorization_code",
                         @Field("client_id") clientId: String = CLIENT_ID,
                         @Field("client_secret") clientSecret: String = CLIENT_SECRET,
                         @Field("redirect_uri") redirectUri: String = REDIRECT_URI): Call<AuthToken>
    }
}
