/*
 * Finishes the Garmin OAuth sign-in by trading the request token and verifier from the browser
 * callback for an access token, then running EnableGarmin with that token and secret. The loading
 * state is shown on the main thread first. On an OAuthException, loading is hidden, an error is
 * shown and nothing is enabled.
 */
package com.zenrania.changers.presentation.settings

import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.settings.EnableGarmin
import com.zenrania.changers.service.webapi.tracking.GarminApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.scribe.exceptions.OAuthException
import org.scribe.model.Token
import org.scribe.model.Verifier

internal suspend fun MoreScreenPresenter.completeGarminSignIn(
    oauthToken: String,
    oauthVerifier: String
) {
    withContext(Dispatchers.Main) {
        viewReference.get()?.showAllSourcesLoading(true)
    }

    val service = GarminApi.service


    val accessToken = try {
        // The secret comes from what onGarminAuthNeeded saved, while the token comes from the
        // callback arguments rather than prefs.
        val requestToken = Token(oauthToken, App.prefs().garminRequestSecret)
        service.getAccessToken(requestToken, Verifier(oauthVerifier))
    } catch (e: OAuthException) {
        withContext(Dispatchers.Main) {
            viewReference.get()?.showAllSourcesLoading(false)
            viewReference.get()?.presentErrorAuthenticatingGarmin()
        }
        return
    }

    // An unknown or missing saved selection code falls back to ACTIVITY_CYCLING.
    EnableGarmin(
        switchSourcesCallback,
        CoroutineScope(Dispatchers.IO),
        CoroutineScope(Dispatchers.Main),
        sourcesApiImpl,
        trackingStatusesRepository,
        TransactionType.fromCode(App.prefs().garminSelection) ?: TransactionType.ACTIVITY_CYCLING,
        accessToken.token,
        accessToken.secret
    ).perform()
}
