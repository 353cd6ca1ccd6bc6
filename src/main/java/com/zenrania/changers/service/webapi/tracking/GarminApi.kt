/*
 * Configures scribe's OAuth 1.0a flow for GarminApi and exposes one shared OAuthService for it.
 * Each endpoint URL is parsed with OkHttp's toHttpUrl and rewritten by toBackend before use. The
 * authorization URL adds the request token as the oauth_token query parameter.
 */
package com.zenrania.changers.service.webapi.tracking

import com.zenrania.changers.data.web.shared.toBackend
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.scribe.builder.ServiceBuilder
import org.scribe.builder.api.DefaultApi10a
import org.scribe.model.Token
import org.scribe.oauth.OAuthService

/**
 * Garmin's OAuth 1.0a: request token, the user's confirmation in the browser, access token. The
 * browser comes back to the app through the connect/garmin redirect (HomeActivity).
 */
class GarminApi : DefaultApi10a() {

    override fun getRequestTokenEndpoint(): String = backendUrl(REQUEST_TOKEN_URL)

    override fun getAccessTokenEndpoint(): String = backendUrl(ACCESS_TOKEN_URL)

    /**
     * For a request token "abc", this yields the rewritten confirm URL followed by
     * ?oauth_token=abc.
     */
    override fun getAuthorizationUrl(requestToken: Token): String =
        backendUrl(AUTHORIZE_URL) + "?oauth_token=" + requestToken.token

    companion object {
        private const val REQUEST_TOKEN_URL = "https://connectapi.garmin.example/oauth-service/oauth/request_token"
        private const val ACCESS_TOKEN_URL = "https://connectapi.garmin.example/oauth-service/oauth/access_token"
        private const val AUTHORIZE_URL = "https://connect.garmin.example/oauthConfirm"
        private const val CALLBACK = "com.example.app://connect/garmin"
        private const val CONSUMER_KEY = "YOUR_GARMIN_CONSUMER_KEY"
        private const val CONSUMER_SECRET = "YOUR_GARMIN_CONSUMER_SECRET"

        /**
         * toHttpUrl throws IllegalArgumentException on a malformed URL; the three endpoint
         * constants pass through here, the callback does not.
         */
        private fun backendUrl(url: String) = toBackend(url.toHttpUrl()).toString()

        /**
         * Built on first access and reused after that; Kotlin's default lazy synchronizes that
         * first build.
         */
        val service: OAuthService by lazy {
            ServiceBuilder()
                .provider(GarminApi::class.java)
                .apiKey(CONSUMER_KEY)
                .apiSecret(CONSUMER_SECRET)
                .callback(CALLBACK)
                .build()
        }
    }
}
