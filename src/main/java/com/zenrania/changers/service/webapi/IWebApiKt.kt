/*
 * Shared helpers for IWebApi's request gating: a token check that combines a stored invalid flag
 * with a blank check, and bearer header formatting.
 */
@file:JvmName("IWebApiKt")

package com.zenrania.changers.service.webapi

import com.zenrania.changers.app.App
import com.zenrania.commonclient.shared.Logger
import java.util.Locale

/**
 * True only when the preferences flag is not set and the token is non-null with non-whitespace
 * content; for example "  " gives false.
 */
internal fun tokenIsValid(token: String?): Boolean {
    val tokenIsNotInvalid = !App.prefs().isAuthenticationTokenInvalid
    val tokenIsNotBlank = !token.isNullOrBlank()
    Logger.logIfDebug(IWebApi::class.simpleName,"tokenIsValid? ${tokenIsNotInvalid}, tokenIsNotBlank? ${tokenIsNotBlank}")
    return tokenIsNotInvalid && tokenIsNotBlank
}

/**
 * Formatting with Locale.US does not depend on the device locale; "abc" becomes "Bearer abc".
 */
internal fun headerFrom(token: String) = "Bearer %s".format(Locale.US, token)
