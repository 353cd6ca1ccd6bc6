/*
 * Starts the Garmin OAuth sign-in by fetching a request token, storing its token and secret in
 * prefs, and asking the view on the main thread to open the authorization URL in a browser. An
 * OAuthException instead shows an error.
 */
package com.zenrania.changers.presentation.settings

import android.net.Uri
import com.zenrania.changers.app.App
import com.zenrania.changers.service.webapi.tracking.GarminApi
import com.zenrania.commonclient.shared.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.scribe.exceptions.OAuthException

internal fun MoreScreenPresenter.onGarminAuthNeeded() {
    val service = GarminApi.service
    try {
        val requestToken = service.requestToken
        App.prefs().garminRequestToken = requestToken.token
        // completeGarminSignIn reads this secret back to rebuild the request token.
        App.prefs().garminRequestSecret = requestToken.secret
        val url = Uri.parse(service.getAuthorizationUrl(requestToken)).toString()
        Logger.logIfDebug("MoreScreenPresenter", "GARMIN\n\tTOKEN: ${requestToken.token}\n\tURL: $url")
        GlobalScope.launch(Dispatchers.Main) { viewReference.get()?.launchInBrowser(url) }
    } catch (e: OAuthException) {
        GlobalScope.launch(Dispatchers.Main) { viewReference.get()?.presentErrorRequestingGarminUrl() }
    }
}
