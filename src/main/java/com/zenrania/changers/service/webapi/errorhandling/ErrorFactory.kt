/*
 * Turns failures from web calls into AppError values that the UI can show as a title, a
 * description and an optional action with a listener. Server error enums, raw HTTP codes,
 * throwables and app-side activity exceptions each come in through their own method, and
 * fromApiError dispatches to the others for token and linked-account cases. Every user-facing text
 * is looked up through the shared lazy translation service, so nothing is resolved until the first
 * error is built. Only API-derived errors carry apiError and code; the rest leave them to
 * AppError's defaults.
 */
package com.zenrania.changers.service.webapi.errorhandling

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.errorhandling.ActivityLimitExceeded
import com.zenrania.changers.data.web.errorhandling.ActivityLimitExceeded.Timeframe.*
import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.errorhandling.ApiError.*
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.errorhandling.CustomActivityException
import com.zenrania.changers.data.web.errorhandling.DailyCategoryLimitExceeded
import com.zenrania.changers.data.web.errorhandling.EntryNonExistant
import com.zenrania.changers.view.login.LoginActivity
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.service.translation.TranslationService
import com.zenrania.commonclient.shared.Logger
import retrofit2.Call
import java.util.Locale

object ErrorFactory {

    /**
     * Created on the first access to any translated error, using whatever App.context() returns at
     * that moment, and then reused for the life of the process by every method here.
     */
    val translation: ITranslationService by lazy {
        TranslationService(App.context(), "psd")
    }

    /**
     * Fallback for a known enum value that has no dedicated text. The description shows the
     * humanized enum name, a retry hint and, after a divider, the HTTP method and encoded URL path
     * of the failed request.
     */
    fun unknownError(apiError: ApiError, call: Call<*>): AppError {
        val message = "An unknown error has occurred: ${apiError.code}"
        // trimMargin drops everything up to and including each leading '|'. The quote marks and
        // leading spaces after it stay in the text.
        val description = """
            |${apiError.name.replace("_", " ").lowercase(Locale.getDefault()).capitalize(Locale.getDefault())}
            | "Please try again in a couple of minutes or contact technical support."
            | 
            | -----
            | Error PATH:
            |${call.request().method} ${call.request().url.encodedPath}
        """.trimMargin()

        return AppError(message, description, apiError = apiError, code = apiError.code)
    }


    /**
     * Same layout as the ApiError overload, but the first description line is the bare numeric
     * code, and no apiError is attached.
     */
    fun unknownError(errorCode: Int, call: Call<*>): AppError {
        val message = "An unknown error has occurred: $errorCode"
        val description = """
            |$errorCode
            | "Please try again in a couple of minutes or contact technical support."
            | 
            | -----
            | Error PATH:
            |${call.request().method} ${call.request().url.encodedPath}
        """.trimMargin()

        return AppError(message, description, code = errorCode)
    }

    /**
     * The message names the exception's runtime class and the description is the full stack trace,
     * so this error carries no code and no action.
     */
    fun unknownError(throwable: Throwable): AppError {
        val errorMessage = "An unknown error has occurred: ${throwable::class.java}"
        val stackTrace = Log.getStackTraceString(throwable)

        return AppError(errorMessage, stackTrace)
    }

    /**
     * Builds the session-expired error used for code 401. Its action is labelled "log in", and its
     * listener sends the user back to the login screen.
     */
    fun getUnauthorized(): AppError {

        // Fetched when the error is built, not when the action runs, so the listener uses this
        // same context later.
        val context = App.context()

        return AppError(
            translation.tr(R.string.error_please_login_again),
            translation.tr(R.string.error_invalid_token_expired),
            translation.tr(R.string.action_log_in),
            {

                (context as? AppCompatActivity)?.finishAffinity()

                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-activity context such
                // as the application context.
                context.startActivity(LoginActivity.newIntent(context, false).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })


            },
            code = 401
        )
    }


    /**
     * Maps app-side activity exceptions to translated texts. None of these errors gets an
     * apiError, a code or an action.
     */
    fun fromCustomActivityException(t: CustomActivityException): AppError {

        // Logged through Logger.logIfDebug under this object's simple class name.
        Logger.logIfDebug(ErrorFactory::class.simpleName, "EXCEPTION is $t")

        val title: String
        val message: String

        // title and message are vals assigned inside the branches, so any branch added here must
        // assign both.
        when(t) {
            is EntryNonExistant -> {
                title = translation.tr(R.string.entryNonExistentTitle)
                message = translation.tr(R.string.entryNonExistentDescription)
            }
            is DailyCategoryLimitExceeded -> {
                title = translation.tr(R.string.entryTimeFrameDailyMaximumTitle)
                message = translation.tr(R.string.entryTimeFrameDailyMaximumDescription)
            }
            is ActivityLimitExceeded -> {
                // Every timeframe shares the daily title; only the description changes with
                // t.timeframe, for example WEEK selects the weekly description.
                title = translation.tr(R.string.entryTimeFrameDailyTitle)
                message = translation.tr(
                    when (t.timeframe) {
                        DAY -> R.string.entryTimeFrameDailyDescription
                        WEEK -> R.string.entryTimeFrameWeeklyDescription
                        MONTH -> R.string.entryTimeFrameMonthlyDescription
                        YEAR -> R.string.entryTimeFrameYearlyDescription
                    }
                )
            }
        }

        return AppError(title, message)
    }

    /**
     * A fixed, translated pair of texts with no code or action.
     */
    fun distanceQuotaExceeded(): AppError {

        return AppError(
            translation.tr(R.string.manual_entry_distance_quota_exceeded_error_title),
            translation.tr(R.string.manual_entry_distance_quota_exceeded_error_message)
        )
    }

    /**
     * Central mapping from a server error enum to a displayable error. retryCallback is used only
     * by the three linked-account branches; the token case and all others ignore it.
     */
    fun fromApiError(apiError: ApiError, call: Call<*>, retryCallback: (() -> Unit)? = null): AppError {
        val code = apiError.code
        val context = App.context()

        return when (apiError) {
            // An invalid token always gives the 401 login error, whatever apiError.code holds.
            INVALID_USER_TOKEN -> getUnauthorized()
            // The tracker name is translated first and then inserted into the account-in-use
            // texts.
            FITBIT_USER_ALREADY_IN_USE -> accountInUse(context, translation.tr(R.string.fitbit), apiError, retryCallback)
            MISFIT_USER_ALREADY_IN_USE -> accountInUse(context, translation.tr(R.string.misfit), apiError, retryCallback)
            GARMIN_USER_ALREADY_IN_USE -> accountInUse(context, translation.tr(R.string.garmin), apiError, retryCallback)
            ENTRY_NONEXISTENT -> {
                val title = translation.tr(R.string.entryCategoryNonExistentTitle)
                val message = translation.tr(R.string.entryCategoryNonExistentDescription)

                AppError(title, message, apiError = apiError, code = code)
            }
            ENTRY_NOT_ENABLED -> {
                val title = translation.tr(R.string.misc_entry_not_enabled_title)
                val message = translation.tr(R.string.misc_entry_not_enabled_title)

                AppError(title, message, apiError = apiError, code = code)
            }
            ENTRY_TIMEFRAME_DAILY -> {
                AppError(
                    translation.tr(R.string.entryTimeFrameDailyTitle),
                    translation.tr(R.string.entryTimeFrameDailyDescription),
                    apiError = apiError,
                    code = code
                )
            }
            ENTRY_TIMEFRAME_WEEKLY -> {
                AppError(
                    translation.tr(R.string.entryTimeFrameWeeklyTitle),
                    translation.tr(R.string.entryTimeFrameWeeklyDescription),
                    apiError = apiError,
                    code = code
                )
            }
            ENTRY_TIMEFRAME_MONTHLY -> {
                AppError(
                    translation.tr(R.string.entryTimeFrameMonthlyTitle),
                    translation.tr(R.string.entryTimeFrameMonthlyDescription),
                    apiError = apiError,
                    code = code
                )
            }
            ENTRY_TIMEFRAME_YEARLY -> {
                AppError(
                    translation.tr(R.string.entryTimeFrameYearlyTitle),
                    translation.tr(R.string.entryTimeFrameYearlyDescription),
                    apiError = apiError,
                    code = code
                )
            }
            ENTRY_CATEGORY_DAILY_MAXIMUM -> {
                AppError(
                    translation.tr(R.string.entryTimeFrameDailyMaximumTitle),
                    translation.tr(R.string.entryTimeFrameDailyMaximumDescription),
                    apiError = apiError,
                    code = code
                )
            }

            NO_ACTIVE_CHALLENGES -> {
                AppError(
                    translation.tr(R.string.youCantAddActivitiesYet),
                    translation.tr(R.string.yourChallengeHaventStarted),
                    apiError = apiError,
                    code = code
                )
            }
            // From here through the team and organisation cases, the translated text is the title
            // and the description is left empty.
            VOUCHER_CODES_EXCEEDED -> {
                AppError(translation.tr(R.string.voucher_no_codes_available), "", apiError = apiError, code = code)
            }
            VOUCHER_TIMEFRAME_EXCEEDED -> {
                AppError(translation.tr(R.string.voucher_too_many_requests), "", apiError = apiError, code = code)
            }
            TEAM_USER_CANNOT_CREATE -> {
                AppError(translation.tr(R.string.error_user_can_not_create_team), "", apiError = apiError, code = code)
            }
            TEAM_PASSPHRASE_INVALID -> {
                AppError(translation.tr(R.string.error_passphrase_invalid), "", apiError = apiError, code = code)
            }
            TEAM_MAX_LIMIT_REACHED -> {
                AppError(translation.tr(R.string.error_team_max_reached), "", apiError = apiError, code = code)
            }
            CANNOT_DELETE_TEAM -> {
                AppError(translation.tr(R.string.error_user_can_not_delete_team), "", apiError = apiError, code = code)
            }
            CANNOT_JOIN_TEAM -> {
                AppError(translation.tr(R.string.error_user_can_not_join_team), "", apiError = apiError, code = code)
            }
            CAN_NOT_LEAVE_ORGANISATION -> {
                AppError(translation.tr(R.string.error_user_can_not_leave_organisation), "", apiError = apiError, code = code)
            }
            CANNOT_CREATE_MORE_TEAMS -> {
                AppError(translation.tr(R.string.error_user_can_not_create_more_team), "", apiError = apiError, code = code)
            }
            CANNOT_LEAVE_TEAM -> {
                AppError(translation.tr(R.string.error_user_can_not_leave_team), "", apiError = apiError, code = code)
            }
            else -> {
                val title =
                    apiError.name.replace("_", " ").lowercase(Locale.getDefault()).capitalize(Locale.getDefault())
                AppError(title, "", apiError = apiError, code = code)
            }
        }
    }

    /**
     * A null service becomes an empty string in both texts. The description also names the app,
     * using the translated app_name.
     */
    fun accountInUse(context: Context, service: String?, apiError: ApiError, retryCallback: (() -> Unit)?): AppError {
        return AppError(
            translation.tr(R.string.error_cant_enable_s, service ?: ""),
            translation.tr(R.string.error_account_s_in_use, service ?: "", translation.tr(R.string.app_name)),
            action = if (retryCallback != null) translation.tr(R.string.action_retry) else "",
            actionListener = retryCallback,
            apiError = apiError
        )
    }

    /**
     * Both branches share the title and description and differ only in the action. With no
     * callback, the action is an explicit empty string with a null listener; otherwise it is a
     * retry action that invokes the callback.
     */
    fun connectionError(retryCallback: (() -> Unit)? = null): AppError {
        App.context()

        return if (retryCallback == null) {
            AppError(
                translation.tr(R.string.home_dialog_error_conecting),
                translation.tr(R.string.may_be_a_connection_problem),
                "",
                null
            )
        } else {
            AppError(
                translation.tr(R.string.home_dialog_error_conecting),
                translation.tr(R.string.may_be_a_connection_problem),
                action = translation.tr(R.string.action_retry),
                actionListener = retryCallback
            )
        }
    }

    /**
     * Uses only translated texts, with no code, apiError or action attached.
     */
    fun appVersionError(): AppError {
        return AppError(
            translation.tr(R.string.app_version_invalid_title),
            translation.tr(R.string.app_version_invalid_message)
        )
    }
}
