/*
 * Android account authenticator and AccountManager helpers for the app's account type.
 * getAuthToken and addAccount answer the framework either with a cached token or with an intent to
 * LoginActivity. That intent carries the AccountAuthenticatorResponse, so the login screen can
 * complete the request. The companion helpers find the first account of ACCOUNT_TYPE, request its
 * token through a callback or a blocking call, invalidate the stored token, and remove accounts.
 */
package com.zenrania.changers.presentation.login

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.NetworkErrorException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.zenrania.changers.app.App
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.view.login.LoginActivity
import com.zenrania.commonclient.shared.Logger

class Authenticator(val context: Context) : AbstractAccountAuthenticator(context) {
    override fun getAuthTokenLabel(authTokenType: String?): String {
        TODO("not implemented")
    }

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle {
        TODO("not implemented")
    }

    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle {
        TODO("not implemented")
    }

    /**
     * peekAuthToken reads only the AccountManager cache, with no network call. A null or empty
     * token returns a KEY_INTENT bundle, so the framework starts the login screen. Otherwise the
     * bundle holds the account name, type and token.
     */
    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle {
        val accountManager = AccountManager.get(context)
        val authToken = accountManager.peekAuthToken(account, authTokenType)

        if (TextUtils.isEmpty(authToken)) {
            // No cached token: the user has to log in again.
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
            // A null account sends an empty account type.
            intent.putExtra(EXTRA_ACCOUNT_TYPE, account?.type ?: "")
            intent.putExtra(EXTRA_TOKEN_TYPE, authTokenType)
            val bundle = Bundle()
            bundle.putParcelable(AccountManager.KEY_INTENT, intent)
            return bundle
        } else {
            val bundle = Bundle()
            bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account?.name ?: "")
            bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account?.type ?: "")
            bundle.putString(AccountManager.KEY_AUTHTOKEN, authToken)

            return bundle
        }
    }

    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(AccountManager.KEY_ACCOUNTS, account)
        // Reports support only when no features are asked for; any non-empty list gives false.
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, features.isNullOrEmpty())
        return bundle
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle {
        val bundle = Bundle()
        // Returns the account type under an "accounts" key instead of an intent for a settings
        // screen.
        bundle.putString("accounts", accountType ?: "")
        return bundle
    }

    @Throws(NetworkErrorException::class)
    override fun addAccount(response: AccountAuthenticatorResponse, accountType: String, authTokenType: String?, requiredFeatures: Array<out String>?, options: Bundle): Bundle {
        // Never creates an account here; it always hands the caller a login intent to finish the
        // work.
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra(EXTRA_ACCOUNT_TYPE, accountType)
        intent.putExtra(EXTRA_TOKEN_TYPE, authTokenType)
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        val bundle = Bundle()
        bundle.putParcelable(AccountManager.KEY_INTENT, intent)
        return bundle
    }

    companion object {
        /**
         * Every lookup, invalidation and removal in the companion uses this type, so accounts of
         * any other type are never touched.
         */
        const val ACCOUNT_TYPE = "com.zenrania.changers.psd"
        const val AUTH_TOKEN_TYPE = "Full access"
        const val EXTRA_ACCOUNT_TYPE = "EXTRA_ACCOUNT_TYPE"
        const val EXTRA_TOKEN_TYPE = "EXTRA_TOKEN_TYPE"

        /**
         * Drops the token held by AuthStorageService from the AccountManager cache. If it matches
         * the cached one, the next getAuthToken returns the login intent.
         */
        fun invalidateToken() {
            val accountManager = AccountManager.get(App.context())
            val authToken = AuthStorageService.load()
            accountManager.invalidateAuthToken(ACCOUNT_TYPE, authToken)
        }

        fun hasAccounts(): Boolean {
            val accounts = AccountManager.get(App.context()).getAccountsByType(ACCOUNT_TYPE)
            // Null entries are dropped before counting, so only real accounts make this return
            // true.
            val filteredAccounts = accounts.filterNotNull()

            Logger.logIfDebug("Authenticator", "Accounts found? (${filteredAccounts.size}.)")

            for (a in filteredAccounts)
                Logger.logIfDebug("Authenticator", "$\t${a.name}")

            return filteredAccounts.isNotEmpty()
        }

        /**
         * With no account found, nothing is requested and the callback is never called. With a
         * null handler, AccountManager calls back on the main thread.
         */
        fun getAuthToken(activity: Context, callback: AccountManagerCallback<Bundle>) {
            val manager: AccountManager = AccountManager.get(App.context())
            val acc = userAccount(activity)

            acc?.let {
                manager.getAuthToken(acc, AUTH_TOKEN_TYPE, null, false, callback, null)
            }
        }

        fun userAccount(context: Context): Account? {
            val accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE).filterNotNull()
            // When several accounts exist, only the first one returned is used.
            return accounts.firstOrNull()
        }

        fun blockingGetAuthToken(account: Account?): String? {
            val manager = AccountManager.get(App.context())
            // A null account returns null without calling AccountManager. Otherwise the call
            // blocks the calling thread, so it must not run on the main thread.
            return account?.let { manager.blockingGetAuthToken(it, AUTH_TOKEN_TYPE, true) }
        }

        fun removeExistingAccounts(): AccountManager {
            // Each pass removes the first account that userAccount finds, until none remain.
            val userManager = AccountManager.get(App.context())
            var i = 0

            // Bounded in case an account cannot be removed; hasAccounts() is queried again on
            // every iteration.
            while (hasAccounts() && i < 100) {
                val acc = userAccount(App.context())
                acc?.let {
                    // Removes the account directly, without asking the authenticator; if removal
                    // fails, the next pass tries the same account again.
                    userManager.removeAccountExplicitly(acc)
                }

                Logger.logIfDebug(AuthenticationScreenPresenter::class.simpleName, "Account removed: ${acc?.name}")

                i++
            }

            return userManager
        }
    }
}
