/*
 * Adapts a read to one optional lambda: the cached value, the fresh entity and the fallback cached
 * copy all go to it, while failures only update stored settings and are logged and reported.
 */
package com.zenrania.changers.shared.stockcallbacks

import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.AppVersionException
import com.zenrania.changers.data.web.errorhandling.AuthTokenExpiredException
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.presentation.login.Authenticator
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.commonclient.shared.Logger

class ReadEntityCallback<T>(val callback: ((T) -> Unit)?) : ReadEntity.Callback<T> {
    override fun onCachedResultReady(cachedVersion: T) {
        callback?.invoke(cachedVersion)
    }

    override fun onSuccess(entity: T) {
        callback?.invoke(entity)
    }

    override fun onCannotRefresh(throwable: Throwable, cachedVersion: T) {
        // An AppVersionException stores the fixed value 6918 as the version needing an upgrade,
        // yet the cached entity is still passed to the lambda below.
        if (throwable is AppVersionException) {
            App.prefs().versionNeedingUpgrade = 6918
        }
        callback?.invoke(cachedVersion)
    }

    override fun onError(throwable: Throwable) {
        // An expired token is flagged invalid, cleared from prefs and invalidated in Authenticator
        // before the error is logged and reported; the lambda is not called on any error.
        if (throwable is AuthTokenExpiredException) {
            App.prefs().isAuthenticationTokenInvalid = true
            App.prefs().authenticationToken = ""
            Authenticator.invalidateToken()
        }
        Logger.logIfDebug(ReadEntityCallback::class.simpleName, "GOT AN ERROR: $throwable")
        ErrorReportService.report(throwable)
    }
}
