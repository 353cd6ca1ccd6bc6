/*
 * Registers the signed-in user with Pusher Beams push notifications. performUserAuthentication
 * builds a token provider whose request headers carry the stored credentials and device details.
 * It then resets Beams state and binds the device to the user's id. The result reaches
 * PushNotificationAuthCallback, which logs it and records an analytics event.
 */
package com.zenrania.changers.service.pushnotifications

import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.commonclient.shared.Logger
import com.pusher.pushnotifications.BeamsCallback
import com.pusher.pushnotifications.PushNotifications
import com.pusher.pushnotifications.PusherCallbackError
import com.pusher.pushnotifications.auth.AuthData
import com.pusher.pushnotifications.auth.AuthDataGetter
import com.pusher.pushnotifications.auth.BeamsTokenProvider

object PusherBeamsClient {
    fun performUserAuthentication(profile: Profile) {
        // The token endpoint is per user and ends in the numeric user id, the same id passed to
        // setUserId below.
        val authUrl = "https://push.example/api/beams/token/${profile.user.id}"
        Logger.logIfDebug(HomeActivity::class.simpleName, "AUTH URL $authUrl")
        val tokenProvider = BeamsTokenProvider(
            authUrl,
            object : AuthDataGetter {
                // Headers are assembled here rather than once up front, so the Authorization value
                // is whatever AuthStorageService holds when Beams asks for auth data.
                override fun getAuthData(): AuthData {
                    val headers = hashMapOf(
                        "x-app" to "psd",
                        "Authorization" to authHeaderFrom(AuthStorageService.load()),
                        "Content-Type" to "application/json",
                        "X-Device" to App.deviceId,
                        "X-Agent" to App.xAgent(),
                        "User-Agent" to App.defaultUserAgent
                    )
                    // Only the Authorization value is masked in the debug log; the other headers
                    // are printed as they are.
                    Logger.logIfDebug(
                        HomeActivity::class.simpleName,
                        "HEADERS ${headers.mapValues { if (it.key == "Authorization") "<hidden>" else it.value }}"
                    )
                    return AuthData(
                        headers
                    )
                }
            }
        )

        // State is cleared before setUserId so that nothing from an earlier session, such as
        // another user's id, stays bound to the device.
        PushNotifications.clearAllState()
        PushNotifications.setUserId(
            profile.user.id.toString(),
            tokenProvider,
            PushNotificationAuthCallback
        )
    }

    /**
     * Shared by every registration; failure and success each send one analytics event under
     * push_notification, differing only in the action name.
     */
    object PushNotificationAuthCallback : BeamsCallback<Void, PusherCallbackError> {
        override fun onFailure(error: PusherCallbackError) {
            Logger.e(
                HomeActivity::class.simpleName,
                "Cannot authenticate user to pusher: ${error.message}",
                error.cause
            )
            App.analytics().sendBasicEvent(
                "push_notification",
                "push_notification_auth.failure"
            )
        }

        override fun onSuccess(vararg values: Void) {
            Logger.logIfDebug(HomeActivity::class.simpleName, "User authenticated to pusher")
            App.analytics().sendBasicEvent(
                "push_notification",
                "push_notification_auth.success"
            )
        }
    }
}
