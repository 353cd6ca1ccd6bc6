/*
 * Stores a newly issued authentication token in AuthStorageService and in app preferences and
 * clears the invalid-token flag. Through logIfDebug, it then logs the token's length and whether
 * reading it back returns the same value.
 */
package com.zenrania.changers.presentation.login

import com.zenrania.changers.app.App
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.commonclient.shared.Logger

class Utils {
    fun saveToken(token: String) {
        AuthStorageService.save(token)
        App.prefs().isAuthenticationTokenInvalid = false
        App.prefs().authenticationToken = token
        Logger.logIfDebug("Token", "TOKEN BEFORE: ${token.length} chars")
        Logger.logIfDebug("Token", "TOKEN AFTER MATCHES: ${AuthStorageService.load() == token}")
    }
}
