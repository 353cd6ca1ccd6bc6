/*
 * Runs the password reset flow. It reads intent extras to choose a contents fragment: either the
 * change-password screen for a logged-in user, which needs the passed email, or the anonymous
 * reset screen. The activity receives that fragment's listener callbacks and sends the reset
 * request through LoginApi. While a request runs, the fragment's input is disabled and progress is
 * shown. On success the container shows ResetEmailSentFragment; connection errors retry
 * automatically, and server errors lead to force-upgrade, a deprecation notice or an error report.
 */
package com.zenrania.changers.view.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.lifecycleScope

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.service.webapi.user.LoginApi
import com.zenrania.changers.service.webapi.user.UserApi
import com.zenrania.changers.view.versionfiveupgrade.ForceUpgradeActivity

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ResetPasswordActivity : ResetPasswordFragment.Listener,
    LoggedUserResetPasswordFragment.Listener,
    BaseActivity() {

    companion object {
        private const val AUTO_SUBMIT_EMAIL = "AUTO_SUBMIT_EMAIL"
        private const val IS_CHANGE_PASSWORD = "IS_CHANGE_PASSWORD"

        /**
         * isUserLoggedIn is stored under IS_CHANGE_PASSWORD. The email extra is added only when
         * non-null, yet the logged-in screen unwraps it with !!.
         */
        fun newIntent(context: Context, isUserLoggedIn: Boolean, autoSubmitEmail: String? = null) : Intent {
            return Intent(context, ResetPasswordActivity::class.java).apply {
                putExtra(IS_CHANGE_PASSWORD, isUserLoggedIn)

                autoSubmitEmail?.let {
                    putExtra(AUTO_SUBMIT_EMAIL, it)
                }
            }
        }
    }


    private val statusBarClass: String = ".prompt"
    private val contentsTag: String = "contents"
    private var isChangePassword: Boolean = false

    private var email: String? = null
    private lateinit var fragment: ResetPasswordActivityContentsFragment

    //region Listener

    override fun resetPassword(email: String) {
        // The listener call starts with 3 retries at count 0, so repeated connection errors send
        // the request at most four times before the error is reported.
        resetPassword(email, 3, 0)
    }

    override fun cancel() {
        finish()
    }

    // endregion

    override fun getStatusBarClass(): String {
        return statusBarClass
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.passwordreset_activity)

        ErrorReportService.setupFor(this, null)

        loadArgs()
        setupContents()
    }

    private fun setupContents() {
        // After recreation the fragment manager has already restored the shown screen.
        val restored = supportFragmentManager.findFragmentById(R.id.activity_resetPassword_container)
        if (restored != null) {
            (restored as? ResetPasswordActivityContentsFragment)?.let { this.fragment = it }
            return
        }

        val fragment: ResetPasswordActivityContentsFragment = if (isChangePassword) {
            addLoggedUserResetPasswordFragment()
        } else {
            addUserResetPasswordFragment()
        }

        // With commitAllowingStateLoss the add does not throw if the activity state was already
        // saved; the add itself may then be lost.
        supportFragmentManager.beginTransaction()
            .add(R.id.activity_resetPassword_container, fragment, contentsTag)
            .commitAllowingStateLoss()

        this.fragment = fragment
    }

    private fun addUserResetPasswordFragment() : ResetPasswordFragment {
        return ResetPasswordFragment.newInstance()
    }

    private fun addLoggedUserResetPasswordFragment() : LoggedUserResetPasswordFragment {
        return LoggedUserResetPasswordFragment.newInstance(email!!)
    }

    private fun loadArgs() {
        email = if (intent.hasExtra(AUTO_SUBMIT_EMAIL)) {
            intent.getStringExtra(AUTO_SUBMIT_EMAIL)
        } else {
            null
        }

        isChangePassword = if (intent.hasExtra(IS_CHANGE_PASSWORD)) {
            intent.getBooleanExtra(IS_CHANGE_PASSWORD, false)
        } else {
            false
        }
    }

    /**
     * The email-sent type follows the same flag that chose the initial screen. The fragment field
     * still points at the replaced contents fragment.
     */
    fun transitionToEmailSentFragment() {
        val type = if (isChangePassword) {
            ResetEmailSentFragment.Type.CHANGE_PASSWORD
        } else {
            ResetEmailSentFragment.Type.RESET_PASSWORD
        }
        supportFragmentManager
            .beginTransaction()
            .replace( R.id.activity_resetPassword_container, ResetEmailSentFragment.newInstance(type))
            .commitAllowingStateLoss()
    }

    private fun showForceUpgradeActivity() {
        startActivity(ForceUpgradeActivity.newIntent(this))
        finish()
    }

    // region Api

    fun resetPassword(email: String, retries: Int, retryCount: Int) {

        // Input is disabled before sending, and only the callbacks re-enable it.
        fragment.disableInput()
        fragment.showProgress()

        // The UserApi instance is created but the request is always sent through LoginApi
        UserApi(AuthStorageService)

        LoginApi.requestUserPasswordReset(IUserApi.ForgotPasswordRequestData(email), object : BaseCallback<Any>() {
            override fun onSuccess(result: Any) {
                // Progress is not hidden here because the email-sent screen replaces the contents
                // fragment.
                transitionToEmailSentFragment()
                fragment.enableInput()
            }

            override fun onConnectionError(): Boolean {
                // The retry action passed to the error resets the count to 0, so a manual retry
                // gets a fresh set of automatic retries. Input is re-enabled right away even while
                // an automatic retry is pending; that retry disables it again.
                retryOrReport(ErrorFactory.connectionError { resetPassword(email, retries, 0) })
                fragment.enableInput()
                fragment.hideProgress()
                return true
            }

            override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                Log.e("Error", "Error $error")
                // The elvis binds tighter than ==, so a null error matches neither status and
                // falls through to the generic branch.
                if (error?.status ?: null == ApiError.UNSUPPORTED_APP_VERSION)
                    showForceUpgradeActivity()
                else if (error?.status ?: null == ApiError.APP_DEPRECATED)
                    ErrorReportService.showAppDeprecated(true)
                else {
                    // Every other status, and a null error, is shown as the email-not-registered
                    // message.
                    ErrorReportService.report(AppError(translation.tr(R.string.email_not_registered)))
                    fragment.enableInput()
                    fragment.hideProgress()
                }
                return true
            }

            private fun retryOrReport(error: AppError?) {
                // With retries = 3, counts 0, 1 and 2 schedule another attempt; at count 3 the
                // error is reported.
                if (retryCount < retries) {
                    // The attempt runs in lifecycleScope after 100 ms, so it is cancelled if the
                    // activity is destroyed first.
                    lifecycleScope.launch {
                        delay(100)
                        resetPassword(email, retries, retryCount + 1)
                    }
                } else if (error != null) {
                    ErrorReportService.report(error)
                    fragment.enableInput()
                }
            }
        })
    }

    // endregion

    override fun attachBaseContext(context: Context?) {
        // The base context is wrapped so string lookups go through Applanga.
        super.attachBaseContext(Applanga.wrap(context))
    }
}
