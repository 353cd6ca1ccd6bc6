/*
 * Handles the server's answer to a logout or account-deletion request started by the profile
 * fragment. On success, local data is cleared through DataManager.logout and the activity's task
 * is closed. A 401 or 403 is treated as an expired token and gets the same local logout. Other
 * failures and connection errors enter a retry loop that calls back into the fragment's
 * logoutFromApp with an incremented count, until the limit is reached and the error is reported.
 */
package com.zenrania.changers.view.profile

import android.content.Context

import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.errorhandling.HttpErrorStatus
import com.zenrania.changers.service.manager.DataManager
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Logger

import com.zenrania.changers.service.error.ErrorReportService

/**
 * retryCount is the number of the attempt that produced this callback, and retries is its limit;
 * deleteAccount is passed on unchanged to DataManager.logout.
 */
class ProfileFragmentLogoutCallback(private val profileFragment: ProfileFragment, private val context: Context,
                                    private val deleteAccount: Boolean, private val retryCount: Int,
                                    private val retries: Int) : BaseCallback<Any>() {

    override fun onSuccess(result: Any) {
        ViewUtils.presentSafelyWithContext(profileFragment) {
            DataManager.logout(context, deleteAccount)
            // finishAffinity closes this activity and every activity below it in the task that
            // shares its affinity.
            profileFragment.activity?.finishAffinity()
        }
    }

    override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
        return when {
            // Both status ranges lead to a local logout with the token flagged invalid, and no
            // retry is made; both branches return true.
            HttpErrorStatus.UNAUTHORIZED.range.contains(httpStatusCode) || HttpErrorStatus.FORBIDDEN.range.contains(httpStatusCode)  -> {
                profileFragment.prefs.isAuthenticationTokenInvalid = true
                Logger.logIfDebug(ProfileFragment::class.simpleName, "GOT $httpStatusCode when logging off. Assuming token expired.")
                DataManager.logout(context, deleteAccount)
                profileFragment.activity?.finishAffinity()
                true
            }
            else                                                                      -> {
                retryOrReportError(profileFragment.logoutError())
                true
            }
        }
    }

    override fun onConnectionError(): Boolean {
        retryOrReportError(ErrorFactory.connectionError())
        return true
    }

    private fun retryOrReportError(error: AppError) {
        ViewUtils.presentSafelyWithContext(profileFragment) {
            // With retries = 2 and a first call at retryCount = 0, failures at 0 and 1 schedule
            // attempts 1 and 2, and a failure at 2 reports the error.
            if (retryCount < retries) {
                // Try again after 1 second
                profileFragment.binding.profileFragmentLogout.postDelayed({
                    profileFragment.logoutFromApp(context, retries, retryCount + 1)
                }, 1000)
            } else {
                ErrorReportService.report(error)
            }
        }
    }
}
