/*
 * Holds the auth token in memory for the app. load returns the cached value, or, when that is
 * blank and the caller is off the main thread, fetches a token for the Authenticator account with
 * a blocking call and caches it.
 */
package com.zenrania.changers.service.auth

import android.os.Looper
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.presentation.login.Authenticator

object AuthStorageService : Repository<String> {

    override fun fresh(): String {
        return load()
    }

    private var cachedToken: String = ""

    @Synchronized override fun save(entity: String) {
        cachedToken = entity
    }

    @Synchronized override fun load(): String {

        // On the main thread a blank token is returned as it is, so the blocking fetch below never
        // runs there.
        if(cachedToken.isNotBlank() || Looper.myLooper() == Looper.getMainLooper()) {
            return cachedToken
        }

        val account = Authenticator.userAccount(App.context())
        // With no account or a null token the cache stays blank, so the next background load tries
        // the fetch again.
        val token = account?.let { Authenticator.blockingGetAuthToken(account) } ?: ""
        cachedToken = token
        return cachedToken
    }
}
