/*
 * Hosts the Authenticator so the Android account framework can reach it through the binder
 * returned by onBind.
 */
package com.zenrania.changers.presentation.login

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AuthenticatorService : Service() {
    // Instance field that stores the authenticator object
    private lateinit var authenticator: Authenticator

    override fun onCreate() {
        authenticator = Authenticator(this)
    }

    override fun onBind(intent: Intent): IBinder {
        return authenticator.iBinder
    }
}
