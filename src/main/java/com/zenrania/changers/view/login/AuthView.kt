/*
 * Base class for IAuthView screens. It turns auth results into dialogs, navigation and a progress
 * indicator for whatever activity the subclass returns from activity(). Every UI action runs
 * inside activity()?.let, so each one silently does nothing while activity() returns null. Errors
 * become a themed alert with a single OK button. The upgrade prompt and successful navigation both
 * replace the current screen. Progress uses one ProgressDialogFragment kept in mProgressDialog: it
 * is created lazily, shown only when not already added, and dropped on hide so the next show
 * builds a fresh one.
 */
package com.zenrania.changers.view.login

import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.view.shared.ProgressDialogFragment
import com.zenrania.changers.view.versionfiveupgrade.ForceUpgradeActivity
import com.zenrania.commonclient.presentation.login.IAuthView
import com.zenrania.commonclient.presentation.navigation.OldIScreen
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import java.util.concurrent.TimeUnit

abstract class AuthView: IAuthView, OldIScreen {
    abstract fun activity(): FragmentActivity?
    abstract fun translation(): ITranslationService

    companion object {
        private val PROGRESS_DIALOG = "progress_dialog"
    }

    protected var mProgressDialog: ProgressDialogFragment? = null

    override fun showError(errorMessage: String) {
        showAlertDialog(translation().tr(R.string.home_dialog_error_conecting), errorMessage)
    }

    override fun showNetworkError() {
        showAlertDialog(translation().tr(R.string.home_dialog_connection_problem), translation().tr(R.string.error_connecting_internet))
    }

    override fun showInvalidCredentialsError() {
    }

    override fun showUpgradePrompt() {
        activity()?.let { activity ->
            activity.startActivity(ForceUpgradeActivity.newIntent(activity))
            activity.finish()
        }
    }

    override fun showAccountBlockedError(seconds: Long, retryTimestamp: Long) {
        // toMinutes truncates, and the added one makes the shown wait at least the real one: 90 s
        // gives 1 + 1 = 2 minutes, and 120 s gives 3.
        val minutes = TimeUnit.SECONDS.toMinutes(seconds) + 1

        showAlertDialog(translation().tr(R.string.login_account_blocked_title), translation().tr(R.string.login_account_blocked_message, Formatter.getFormattedNoDecimal(minutes)))
    }

    private fun showAlertDialog(title: String, message: String) {
        activity()?.let { activity ->
            val alertDialog = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AppTheme_AlertDialogStyle))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(translation().tr(R.string.action_ok), null)
                .create()
            alertDialog.show()
        }
    }

    override fun navigateToNextWindow() {
        activity()?.let { activity ->
            activity.startActivity(OnboardingController.nextFrom(activity, LoginActivity))
            // Called right after startActivity so the slide animation applies to this transition
            // instead of the default one.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            // Clears this login activity and the same-affinity activities beneath it, so back
            // cannot reach the login flow.
            activity.finishAffinity()
        }
    }

    override fun showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialogFragment.newInstance()
        }
        // The isAdded check stops the same fragment instance from being shown a second time while
        // it is already on screen.
        if (mProgressDialog != null && !mProgressDialog!!.isAdded) {
            activity()?.let { activity ->
                activity.supportFragmentManager?.let { fragmentManager ->
                    mProgressDialog!!.show(fragmentManager, PROGRESS_DIALOG)
                }
            }
        }
    }

    override fun hideProgressBar() {
        // Only an added dialog is dismissed and released; a created but never shown instance is
        // kept for reuse. dismissAllowingStateLoss does not throw if the activity state was
        // already saved.
        if (mProgressDialog != null && mProgressDialog!!.isAdded) {
            mProgressDialog?.dismissAllowingStateLoss()
            // Nulling the field makes the next showProgressBar create a new fragment instead of
            // reusing the dismissed one.
            mProgressDialog = null
        }
    }
}
