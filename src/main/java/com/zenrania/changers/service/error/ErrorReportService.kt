/*
 * Turns failures into messages the user sees. report(Throwable) logs the throwable, maps known
 * exception types to AppError values through ErrorFactory, with side effects for the version,
 * deprecation and expired-token cases, and passes them to report(AppError). That overload prefers
 * the registered ErrorView and otherwise falls back to an AlertDialog on the main thread. setupFor
 * has to be called with the current screen so that the weakly held context and view exist; without
 * it nothing is shown.
 */
package com.zenrania.changers.service.error

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.zenrania.changers.app.App
import com.zenrania.changers.R
import com.zenrania.changers.data.repository.AppDeprecatedException
import com.zenrania.changers.data.repository.AppVersionException
import com.zenrania.changers.data.repository.UnknownException
import com.zenrania.changers.data.shared.ConnectionError
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.errorhandling.AuthTokenExpiredException
import com.zenrania.changers.data.web.errorhandling.CustomActivityException
import com.zenrania.changers.data.web.errorhandling.DistanceQuotaExceeded
import com.zenrania.changers.data.web.errorhandling.TooManyRequestsException
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.presentation.login.Authenticator
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.shared.AppDeprecatedError
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.service.translation.TranslationService
import com.zenrania.commonclient.shared.Logger
import java.lang.ref.WeakReference
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ErrorReportService {

    /**
     * Implemented by screens that render errors themselves instead of through the fallback dialog.
     */
    interface ErrorView {
        fun showError(error: AppError)
    }

    /**
     * Both references are weak, so a stored activity or view can be collected, and later reports
     * then fall through to the dialog or show nothing.
     */
    private var context: WeakReference<Context>? = null
    private var errorView: WeakReference<ErrorView>? = null

    /**
     * Passing null for either argument clears the stored reference rather than keeping the
     * previous one.
     */
    fun setupFor(context: Context?, view: ErrorView?) {
        if(context != null) {
            ErrorReportService.context = WeakReference(context)
        } else {
            ErrorReportService.context = null
        }
        if(view != null) {
            ErrorReportService.errorView = WeakReference(view)
        } else {
            ErrorReportService.errorView = null
        }
    }

    fun report(throwable: Throwable) {
        Logger.e(ErrorReportService::class.simpleName, throwable)
        // Known types map to specific AppErrors. TooManyRequestsException is only logged and shows
        // nothing, and any unmatched throwable becomes a generic unknown error.
        when(throwable) {
            is UnknownHostException,
            is ConnectionError -> {
                report(ErrorFactory.connectionError())
            }
            is AppVersionException -> {
                App.prefs().versionNeedingUpgrade = 6918
                report(ErrorFactory.appVersionError())
            }
            is AppDeprecatedException -> {
                showAppDeprecated()
            }
            is AuthTokenExpiredException -> {
                // The invalid-token flag is set first. Then accounts are removed, and saving a
                // blank cached token makes the next background AuthStorageService.load go back to
                // the Authenticator instead of reusing the expired value.
                App.prefs().isAuthenticationTokenInvalid = true
                try {
                    Authenticator.removeExistingAccounts()
                } catch (e: Throwable) {}

                AuthStorageService.save("")
                report(ErrorFactory.getUnauthorized())
            }
            is CustomActivityException -> {
                Logger.logIfDebug(ErrorReportService::class.simpleName, "GOT A CustomActivityException")
                report(ErrorFactory.fromCustomActivityException(throwable))
            }
            is TooManyRequestsException -> {
                Logger.logIfDebug(ErrorReportService::class.simpleName, "TOO MANY REQUESTS")
            }
            is DistanceQuotaExceeded -> {
                report(ErrorFactory.distanceQuotaExceeded())
            }
            is UnknownException -> {
                // Prefers the structured API error, then the raw HTTP error, each paired with the
                // failed call; if both are null, the throwable itself is wrapped.
                val appError = throwable.apiError?.let { ErrorFactory.fromApiError(it, throwable.call)  }
                        ?: throwable.httpError?.let { ErrorFactory.unknownError(it, throwable.call)  }
                report(appError ?: ErrorFactory.unknownError(throwable))
            }
            else -> {
                report(ErrorFactory.unknownError(throwable))
            }
        }
    }

    fun report(error: AppError) {

        Logger.logIfDebug(ErrorReportService::class.simpleName, error.toString())

        // The view is used only while it is still alive; otherwise the dialog path runs, and any
        // exception it throws is logged along with a note that no error view was available.
        if(errorView?.get() != null) {
            errorView?.get()?.showError(error)
        } else {
            try {
                reportInDialog(error)
            } catch (e: Exception) {
                Logger.e(e)
                Logger.e(IllegalStateException("an error was reported but no errorview is available"))
            }
        }
    }

    fun reportInDialog(error: AppError) {

        // The dialog work is posted to the main dispatcher, so callers may report from any thread;
        // if the context has been collected by then, nothing is shown.
        GlobalScope.launch(Dispatchers.Main) {
            // The button uses the error's own action text when that is not blank, else the
            // translated okay string.
            context?.get()?.let { reportingContext ->

                val buttonText = if (error.action.isNotBlank()) error.action else TranslationService(reportingContext, "psd").tr(R.string.okay)

                try {
                    AlertDialog.Builder(ContextThemeWrapper(reportingContext, R.style.AppTheme_AlertDialogStyle))
                            .setMessage(error.details)
                            .setTitle(error.message)
                            .setPositiveButton(buttonText) { di, _ ->
                                error.actionListener?.invoke()
                                // Tapping the button runs the error's action listener, if any,
                                // before closing the dialog.
                                di.dismiss()
                            }
                            .show()
                } catch (e: Exception) {
                    // Failures while building or showing the dialog are logged and go no further.
                    Log.e("Error", "Error " + e.localizedMessage)
                }
            }
        }
    }

    fun showAppDeprecated(isRegister: Boolean = false) {
        // The deprecated flag is persisted even when no context is set and no dialog appears.
        App.prefs().appDeprecated = true
        context?.get()?.let { reportingContext ->

            if (isRegister) {
                val translatorInstance = TranslationService(reportingContext, "psd")
                // In the register case the dialog is shown at once with an empty email, without
                // loading the profile.
                AppDeprecatedError(reportingContext, "", translatorInstance, isRegister).showDialog()

            } else {

                // Otherwise the profile is read on the IO scope, and the main-scope callback shows
                // the dialog only when the user has an email; a null email shows nothing.
                ReadProfile(
                        callback = ReadEntityCallback {
                            val email = it.user.email
                            if (email != null) {
                                val translatorInstance = TranslationService(reportingContext, "psd")

                                AppDeprecatedError(reportingContext, email, translatorInstance, isRegister).showDialog()
                            }
                        },
                        backgroundScope = CoroutineScope(Dispatchers.IO),
                        mainScope = CoroutineScope(Dispatchers.Main),
                        repository = RepositoryFactory.createProfileRepository(),
                        lastUpdateTable = LastSynced,
                        lastFailureTable = LastFailure
                ).perform()
            }
        }
    }
}
