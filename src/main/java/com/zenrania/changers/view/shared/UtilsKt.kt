/*
 * Shared UI and device helpers for the app's screens: connectivity checks, snackbars and a custom
 * toast, report dialogs, image loading, crash-report tagging and small formatting and step-data
 * calculations. Each function is self-contained and takes what it needs as arguments or as its
 * receiver, so the functions share no state with each other. The display helpers build text
 * through Applanga and the translation service before showing it. The toast schedules its own
 * removal on a coroutine that switches back to the main thread.
 */
@file:JvmName("UtilsKt")

package com.zenrania.changers.view.shared

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import coil.Coil
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.challenge.Team
import com.zenrania.changers.domain.model.challenge.TeamType
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.shared.Constants
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.stepsgoal.StepsGoalFragment
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.shared.removeSelf
import com.zenrania.commonclient.view.messaging.MessageSeverity
import com.zenrania.commonclient.view.messaging.SnackBarData
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

/**
 * Returns true only when there is a connectivity service and an active network whose capabilities
 * include internet access.
 */
fun isConnected(context: Context): Boolean {
    val cm =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    // Each missing link in the chain (no service, no active network, no capabilities) leaves this
    // null instead of throwing.
    var hasInternet =
        cm?.run {
            cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }?.run {
                this.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                )
            }
        }
    // A null result from the chain above is reported as offline.
    if (hasInternet == null) {
        hasInternet = false
    }
    return hasInternet
}

/**
 * When details are present, the message is shown in bold with the details on a new line, rendered
 * as HTML; colors come from the message severity.
 */
@SuppressLint("WrongConstant")
fun showSnackBar(coordinator: CoordinatorLayout, message: SnackBarData) {
    var messageToShow: CharSequence = message.message

    if (message.details.isNotBlank()) {
        // The HTML tags here are only interpreted because the text view's content is replaced
        // below with the Utils.fromHtml result.
        messageToShow = "<b>$messageToShow</b> <br/> ${message.details}"
    }

    val snackBar = Snackbar.make(
        coordinator,
        messageToShow,
        Constants.SNACKBAR_DURATION
    )

    snackBar.setAction(
        message.action,
        message.actionListener?.let { listener -> View.OnClickListener { listener(it) } }
    )
    val (textColor, backgroundColor) = getSeverityColor(message.severity)
    snackBar.view.setBackgroundColor(ContextCompat.getColor(coordinator.context, backgroundColor))
    snackBar.setActionTextColor(ContextCompat.getColor(coordinator.context, textColor))

    // Replaces the snackbar's default text with the themed, HTML-rendered version and allows up to
    // four lines.
    snackBar.view.findViewById<AppCompatTextView>(R.id.snackbar_text).apply {
        this.typeface = FontCreatorImpl.regular
        Applanga.setText(this, Utils.fromHtml(messageToShow))
        setTextColor(ContextCompat.getColor(coordinator.context, textColor))
        maxLines = 4
    }

    // move snack bar to top so it doesn't interfere with bottom navigation view
    coordinator.findViewById<View>(R.id.bottomNavView)?.let {
        // The gravity and margin changes only apply when the snackbar view has coordinator layout
        // params. Otherwise the layout params are set to null.
        snackBar.view.layoutParams = (snackBar.view.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
            gravity = Gravity.TOP
            // Top offset is the home toolbar height plus two text margins, in pixels; for example
            // 56 + 2×16 gives 88.
            val height = it.resources.getDimension(R.dimen.toolbar_size_home).toInt() + it.resources.getDimension(R.dimen.text_margin).toInt()*2
            setMargins(0, height, 0, 0)
        }
    }
    snackBar.show()
}

/**
 * The first value of the pair is the text and action color, and the second is the background.
 * VERBOSE and INFO share the same pair.
 */
private fun getSeverityColor(severity: MessageSeverity): Pair<Int, Int> {
    return when (severity) {
        MessageSeverity.VERBOSE -> R.color.white to R.color.blue_fiord
        MessageSeverity.INFO -> R.color.white to R.color.blue_fiord
        MessageSeverity.WARN -> R.color.white to R.color.orange_carrot
        MessageSeverity.ERROR -> R.color.white to R.color.red_alizarin
    }
}

/**
 * Maps a category slug to its display string resource, falling back to the last branch for any
 * slug not listed.
 */
fun customCategoryNameResource(slug: String): Int {
    return when (slug) {
        "safety" -> R.string.work_safety
        "nutrition" -> R.string.manual_entry_list_nutrition
        "" -> R.string.custom_activity_a
        "" -> R.string.custom_activity_b
        "" -> R.string.custom_activity_c
        "" -> R.string.custom_activity_d
        "" -> R.string.custom_activity_e
        "sport" -> R.string.manual_entry_list_sport
        "conscious_living" -> R.string.manual_entry_list_sustainability
        "medical" -> R.string.manual_entry_list_prevention
        else -> R.string.empty
    }
}

/**
 * Tags crash reports with the user's id, organisation and admin flag, the organisation account
 * type and the app's user agent. A null account type is recorded as the text "null".
 */
fun setupCrashlyticsFor(profile: Profile) {
    FirebaseCrashlytics.getInstance().apply {
        setUserId(profile.user.id.toString())
        setCustomKey("Organisation", profile.organisation.organisationName)
        setCustomKey("OrganisationId", profile.organisation.id.toString())
        setCustomKey("Admin", profile.user.isAdmin.toString())
        setCustomKey("OrganisationAccountType", profile.organisation.accountTypeId?.id.toString())
        setCustomKey("Device", App.defaultUserAgent)
    }
}

/**
 * Null or empty input is rejected before the platform email pattern is applied to the whole
 * string.
 */
fun isEmailValid(email: String?): Boolean {
    if (email.isNullOrEmpty()) return false

    return Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

/**
 * Gives the short weekday name for today plus delta days in the current locale, with its first
 * letter upper-cased; for example a delta of -1 names yesterday.
 */
fun nameFrom(delta: Int, context: Context): String {
    val day = DateTime.now()
        .plusDays(delta)
        .withTimeAtStartOfDay()
        .dayOfWeek()
        .getAsShortText(currentLocale(context))
    return day.capitalize()
}

fun currentLocale(context: Context): Locale {
    return Utils.getCurrentLocale(context)
}

/**
 * Returns true as soon as any day in the last week's steps meets or exceeds the goal. An empty
 * list gives false.
 */
fun reachedGoal(data: StepsGoalFragment.StepsGoalData): Boolean {
    val goal = data.goal
    data.lastWeekSteps.forEach { steps ->
        if (steps >= goal) return true
    }

    return false
}

/**
 * Finds the largest value with a linear scan. An empty list returns the starting value,
 * Float.MIN_VALUE.
 */
fun max(steps: List<Float>): Float {
    var cMax = Float.MIN_VALUE
    steps.forEach {
        if (it > cMax)
            cMax = it
    }

    return cMax
}

/**
 * Copies the first count elements, clamping count to the array size. For example, a 7-element
 * array with count 10 gives all 7 elements.
 */
fun lastOf(array: IntArray, count: Int) = array.copyOfRange(0, if (count > array.count()) array.count() else count)

/**
 * The nested Applanga calls build the dialog from the inside out: title, then message, then the
 * confirm and cancel buttons. Confirming runs the action before dismissing the dialog.
 */
@SuppressLint("WrongConstant")
fun Fragment.showReportDialog(@StringRes body: Int, action: () -> Unit) {
    Applanga.setNegativeButton(
        Applanga.setPositiveButton(
            Applanga.setMessage(
                Applanga.setTitle(
                    AlertDialog.Builder(
                        ContextThemeWrapper(
                            requireContext(),
                            R.style.AppTheme_AlertDialogStyle
                        )
                    ),
                    ErrorFactory.translation.tr(R.string.community_alert_report_title)
                ),
                ErrorFactory.translation.tr(body)
            ),
            ErrorFactory.translation.tr(R.string.community_alert_report_confirm_button)
        ) { dialog, _ ->
            action.invoke()
            dialog.dismiss()
        },
        ErrorFactory.translation.tr(R.string.community_alert_report_cancel_button)
    ) { dialog, _ ->
        dialog.dismiss()
    }.create().show()
}

/**
 * This variant has a single confirm button, which runs the action and then dismisses the dialog.
 */
fun Fragment.showReportFeedbackDialog(@StringRes body: Int, action: () -> Unit) {
    Applanga.setPositiveButton(
        Applanga.setMessage(
            Applanga.setTitle(
                AlertDialog.Builder(
                    ContextThemeWrapper(
                        requireContext(),
                        R.style.AppTheme_AlertDialogStyle
                    )
                ),
                ErrorFactory.translation.tr(R.string.community_alert_report_feedback_title)
            ),
            ErrorFactory.translation.tr(body)
        ),
        ErrorFactory.translation.tr(R.string.community_alert_report_feedback_confirm_button)
    ) { dialog, _ ->
        action.invoke()
        dialog.dismiss()
    }.create().show()
}

/**
 * Resolves the color resource against the view's context before applying it.
 */
fun View.setBgColor(@ColorRes color: Int) {
    setBackgroundColor(ContextCompat.getColor(context,  color))
}

/**
 * A null or empty url returns early and leaves the current image as it is.
 */
fun ImageView.loadSvg(url: String?) {
    if (url.isNullOrEmpty()) return

    if (url.endsWith("svg")) {
        // URLs ending in "svg" get a freshly built loader with the SVG decoder on each call, and
        // the image fades in over 500 ms.
        val imageLoader = ImageLoader.Builder(context)
            .components {
                add(SvgDecoder.Factory())
            }
            .build()

        val request = ImageRequest.Builder(context)
            .crossfade(true)
            .crossfade(500)
            .data(url)
            .target(this)
            .build()
        imageLoader.enqueue(request)
    } else {
        // All other URLs go through Coil's shared default loader, with no crossfade.
        val loader = Coil.imageLoader(context)
        loader.enqueue(ImageRequest.Builder(context).data(url).target(this).build())
    }
}

/**
 * Chooses the join message by which team-size bounds are set. For example, min 2 and max 5 use
 * case one with the maximum passed first, min 3 and max 3 use case two, and no bounds at all give
 * the no-limit text.
 */
fun getMessage(teamType: TeamType, translation: ITranslationService): String {
    val minimum = teamType.min
    val maximum = teamType.max
    if (minimum != null && maximum != null && maximum != minimum) { // Different max and min
        return translation.tr(
            R.string.join_team_message_case_one,
            maximum.toString(),
            minimum.toString()
        )
    } else if (minimum != null && maximum != null && maximum == minimum) { // Same max and min
        return translation.tr(R.string.join_team_message_case_two, maximum.toString())
    } else if (minimum == null && maximum != null) { // Max only
        return translation.tr(R.string.join_team_message_case_three, maximum.toString())
    } else if (minimum != null && maximum == null) { // Min only
        return translation.tr(R.string.join_team_message_case_four, minimum.toString())
    }

    return translation.tr(R.string.join_team_message_case_no_limit)
}

/**
 * Builds the team size label. With neither bound set it returns null.
 */
fun getTeamLimitString(teamType: TeamType, team: Team?): String? {
    if (teamType.min != null && teamType.max == null) { // No max: "min/users"
        return "${teamType.min}/${team?.users}"
    } else if (teamType.min == null && teamType.max == null) { // No max and no min
        return null
    } else { // "users/limit"
        // Reached whenever a maximum is set. For example, 3 users and max 10 give "3/10", and a
        // missing team shows 0 users.
        return "${team?.users ?: 0}/${teamType.max ?: teamType.min ?: "-"}"
    }
}

/**
 * Adds the toast to the given container and removes it after the duration in milliseconds, which
 * defaults to 5000, or earlier when the close button is tapped.
 */
fun showCustomToast(view: ViewGroup, context: Context, text: String, duration: Long = 5000) {
    // The layout is inflated without a parent, so its layout params are supplied explicitly when
    // it is added to the container.
    LayoutInflater.from(context).inflate(R.layout.custom_toast, null, false).apply {
        findViewById<TextView>(R.id.textView).apply {
            Applanga.setText(this, text)
        }

        findViewById<StyleableImageButton>(R.id.closeButton).setOnClickListener {
            this.removeSelf()
        }

        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = ViewUtils.dpToPx(context, 10)
            leftMargin = context.resources.getDimension(R.dimen.default_half_margin).toInt()
            rightMargin = context.resources.getDimension(R.dimen.default_half_margin).toInt()
        }

        view.addView(this, params)

        this.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down_auto))

        // The delay runs off the main thread; the view is then removed on the main dispatcher,
        // because views may only be changed there.
        GlobalScope.launch {
            delay(duration)
            withContext(Dispatchers.Main) {
                this@apply.removeSelf()
            }

        }
    }
}
