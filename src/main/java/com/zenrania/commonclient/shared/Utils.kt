/*
 * Turns durations, distances, weights, coin amounts and date ranges into localized text through
 * ITranslationService and Formatter, and also renders HTML, checks installed packages, writes and
 * reads Serializable objects as JSON with Gson, and totals steps, distances and CO2 balances from
 * transactions and summaries. The helpers keep no mutable state between calls. Each one reads only
 * its arguments plus the default locale, today's date or ServerConfig.serverTimezone. Most
 * formatters follow one path: a null domain value returns an empty string or pair at once,
 * otherwise the unit picks a conversion and the formatted number fills a translated template.
 */
package com.zenrania.commonclient.shared

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Patterns
import com.zenrania.changers.data.web.shared.ServerConfig
import com.zenrania.changers.domain.model.activity.IActivity
import com.zenrania.changers.domain.model.activity.Transaction
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.DistanceUnit
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.shared.WeightUnit
import com.zenrania.changers.domain.model.statistics.Summary
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.commonclient.R
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.view.shared.UrlImageParser
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

object Utils {

    /**
     * Millis are cut to whole seconds and hours are not wrapped, e.g. 3,725,000 ms gives 3725 s,
     * 62 min and 1 h, printed as "01:02:05", while 90 hours prints "90:00:00".
     */
    fun formatTimeHhMmSs(context: Context, millis: Long): String {
        val seconds = (millis / 1000).toInt()
        val minutes = seconds / 60
        val hours = minutes / 60

        return String.format(getCurrentLocale(context), "%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
    }

    /**
     * Integer division drops the milliseconds, so 1,500 ms of epoch time becomes 1 second.
     */
    fun unixTimestamp(dateTime: DateTime): Long = dateTime.millis / TimeUnit.SECONDS.toMillis(1)

    /**
     * Each nonzero field prints with a space and its translated label, one field per line, and
     * printZeroRarelyLast prints the seconds as zero only when every field is zero. The month and
     * minute labels are picked by plural from the counts of the period passed here, so the
     * formatter matches that period's plural forms.
     */
    fun elapsedTimeFormatter(translation: ITranslationService, period: Period): PeriodFormatter {
        return PeriodFormatterBuilder()
            .appendYears().appendSuffix(" ").appendSuffix(translation.tr(R.string.years_ago))
            .appendSeparatorIfFieldsAfter("\n")
            .appendMonths().appendSuffix(" ").appendSuffix(translation.plural(R.plurals.plural_months_ago, period.months))
            .appendSeparatorIfFieldsAfter("\n")
            .appendWeeks().appendSuffix(" ").appendSuffix(translation.tr(R.string.weeks_ago))
            .appendSeparatorIfFieldsAfter("\n")
            .appendDays().appendSuffix(" ").appendSuffix(translation.tr(R.string.days_ago))
            .appendSeparatorIfFieldsAfter("\n")
            .appendHours().appendSuffix(" ").appendSuffix(translation.tr(R.string.hours_ago))
            .appendSeparatorIfFieldsAfter("\n")
            .appendMinutes().appendSuffix(" ").appendSuffix(translation.plural(R.plurals.plural_minute_ago, period.minutes))
            .appendSeparatorIfFieldsAfter("\n")
            .appendSeconds().appendSuffix(" ").appendSuffix(translation.tr(R.string.seconds_ago))
            .printZeroRarelyLast()
            .toFormatter()
    }

    /**
     * Each label comes from a template filled with an empty argument, trimmed of surrounding
     * whitespace and control characters, then given one trailing space. It is added as a separator
     * that is output only when the field before it printed.
     */
    fun periodFormatter(translation: ITranslationService) = PeriodFormatterBuilder()
        .appendHours().appendSeparatorIfFieldsBefore("${translation.tr(R.string.hour_label, "").trim { it <= ' ' }} ")
        .appendMinutes().appendSeparatorIfFieldsBefore("${translation.tr(R.string.min_label, "").trim { it <= ' ' }} ")
        .toFormatter()

    /**
     * A null distance gives an empty string, and any unit other than MI uses kilometres.
     */
    fun formattedDistance(translation: ITranslationService, distance: Distance?, distanceUnit: DistanceUnit): String {
        if (distance == null) {
            return ""
        }

        return if (distanceUnit == DistanceUnit.MI) {
            translation.tr(R.string.number_and_mi, Formatter.getFormattedDecimal(distance.miles))
        } else {
            translation.tr(R.string.number_and_km, Formatter.getFormattedDecimal(distance.kilometers))
        }
    }

    /**
     * The plural form is chosen by the raw count, while the text shows the count formatted by
     * Formatter.
     */
    fun formattedSteps(translation: ITranslationService, steps: Int): String {
        return translation.plural(R.plurals.steps, steps, Formatter.getFormattedNoDecimal(steps))
    }

    /**
     * Unlike formattedSteps, the unit label here is one fixed string that does not change with the
     * count.
     */
    fun formattedStepsAndUnit(translation: ITranslationService, steps: Int): Pair<String, String> {
        val stepsStr = Formatter.getFormattedNoDecimal(steps)
        val unit = translation.tr(R.string.steps)

        return stepsStr to unit
    }

    /**
     * Returns the number and the short unit label apart so a layout can style them separately, and
     * a null distance gives two empty strings.
     */
    fun formattedDistanceAndUnit(translation: ITranslationService, distance: Distance?, distanceUnit: DistanceUnit): Pair<String, String> {
        if (distance == null) {
            return Pair("", "")
        }

        return if (distanceUnit == DistanceUnit.MI) {
            Pair(Formatter.getFormattedDecimal(distance.miles), translation.tr(R.string.overview_mile_label))
        } else {
            Pair(Formatter.getFormattedDecimal(distance.kilometers), translation.tr(R.string.overview_km_label))
        }
    }

    /**
     * abs drops the sign, so a negative weight shows only its size, and any unit other than LB
     * uses kilograms.
     */
    fun formattedWeight(translation: ITranslationService, weight: Weight?, weightUnit: WeightUnit): String {
        if (weight == null) {
            return ""
        }

        return if (weightUnit == WeightUnit.LB) {
            translation.tr(R.string.number_and_lb, Formatter.getFormattedDecimal(abs(weight.pounds)))
        } else {
            translation.tr(R.string.number_and_kg, Formatter.getFormattedDecimal(abs(weight.kg)))
        }
    }

    fun formattedWeightAndUnit(
        translation: ITranslationService,
        weight: Weight?,
        weightUnit: WeightUnit
    ): Pair<String, String> {
        if (weight == null) {
            return Pair("", "")
        }

        return if (weightUnit == WeightUnit.LB) {
            Pair(Formatter.getFormattedDecimal(abs(weight.pounds)), translation.tr(R.string.overview_pound_label))
        } else {
            Pair(Formatter.getFormattedDecimal(abs(weight.kg)), translation.tr(R.string.overview_kg_label))
        }
    }

    /**
     * The plural form is picked from the amount cut toward zero while the text keeps its decimals,
     * e.g. 1.7 picks the form for 1 and shows the decimal value.
     */
    fun formattedRecoins(translation: ITranslationService, recoins: Double): String {
        return translation.plural(R.plurals.s_coin_name, recoins.toInt(),Formatter.getFormattedDecimal(recoins))
    }

    /**
     * Fills a two-slot template with the decimal amount and the abbreviated coin label, which does
     * not change with the amount.
     */
    fun formattedRecoinsAbbrev(translation: ITranslationService, recoins: Float): String {
        return translation.tr((R.string.s_s),
            Formatter.getFormattedDecimal(recoins),
            translation.tr(R.string.recoins_abbreviated)
        )
    }

    /**
     * Converting to Int drops the fraction, e.g. 2.9 becomes 2, for both the shown number and the
     * plural choice.
     */
    fun formattedRecoinsAndUnit(translation: ITranslationService, recoins: Double): Pair<String, String> {
        return formattedRecoinsAndUnit(translation, recoins.toInt())
    }

    /**
     * Keeps the decimals and uses the abbreviated label, which does not change with the amount.
     */
    fun formattedRecoinsAndUnitAbbrev(translation: ITranslationService, recoins: Float): Pair<String, String> {
        val unit = translation.tr(R.string.recoins_abbreviated)

        return Pair(Formatter.getFormattedDecimal(recoins), unit)
    }

    /**
     * The unit label is the plural form chosen by the count.
     */
    fun formattedRecoinsAndUnit(translation: ITranslationService, recoins: Int): Pair<String, String> {
        val unit = translation.plural(R.plurals.coin_name, recoins)

        return Pair(Formatter.getFormattedNoDecimal(recoins), unit)
    }

    /**
     * Same branching as formattedWeight but with the CO2 templates.
     */
    fun formattedCo2Weight(translation: ITranslationService, weight: Weight?, weightUnit: WeightUnit): String {
        if (weight == null) {
            return ""
        }
        return if (weightUnit == WeightUnit.LB) {
            translation.tr(R.string.number_lb_co2, Formatter.getFormattedDecimal(abs(weight.pounds)))
        } else {
            translation.tr(R.string.number_kg_co2, Formatter.getFormattedDecimal(abs(weight.kg)))
        }
    }

    /**
     * Same templates as formattedCo2Weight, but the number goes through Formatter.twoDecimal
     * instead of getFormattedDecimal.
     */
    fun co2WeightTwoDecimal(translation: ITranslationService, weight: Weight?, weightUnit: WeightUnit): String {
        if (weight == null) {
            return ""
        }
        return if (weightUnit == WeightUnit.LB) {
           translation.tr(R.string.number_lb_co2, Formatter.twoDecimal(abs(weight.pounds)))
        } else {
            translation.tr(R.string.number_kg_co2, Formatter.twoDecimal(abs(weight.kg)))
        }
    }

    /**
     * The context is ignored, so formatTimeHhMmSs follows the process default locale.
     */
    fun getCurrentLocale(context: Context): Locale {
        return Locale.getDefault()
    }

    /**
     * Copies the sequence into a String for Html.fromHtml. API 24 and later use compact mode, and
     * older releases use the single-argument legacy overload.
     */
    fun fromHtml(html: CharSequence): Spanned {
        val buffer = StringBuilder(html.length).append(html).toString()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(buffer, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(buffer)
        }
    }

    /**
     * imageParser is passed as the ImageGetter, so image tags are resolved through it, and no tag
     * handler is given.
     */
    fun fromHtml(html: String?, imageParser: UrlImageParser): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, imageParser, null)
        } else {
            Html.fromHtml(html, imageParser, null)
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package cannot be found, and that
     * exception becomes false.
     */
    fun isPackageInstalled(packagename: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packagename, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * setPackage limits the intent to the Play Store app, so starting it needs that app to be
     * installed.
     */
    fun playStoreIntent(packageName: String): Intent {
        val marketIntent = Intent(Intent.ACTION_VIEW)
        marketIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        marketIntent.setPackage("com.android.vending")
        return marketIntent
    }

    /**
     * Branches are tried in order and the first match wins. E.g. the 3rd to the 17th of one month
     * in the current year fills the interval template with "3" and the end date as "dd MMM". A
     * range across two different years joins two medium-format dates with " - ".
     */
    fun namedInterval(translation: ITranslationService, startDate: LocalDate, endDate: LocalDate): String {
        val mediumFormatter = DateTimeFormat.mediumDate().withLocale(Locale.getDefault())

        return when {
            // A whole month shows only month and year, and capitalize raises the first letter in
            // case the locale gives month names in lower case.
            isAWholeMonth(startDate, endDate) -> startDate.toString("MMM yyyy").capitalize()
            thisYear(startDate, endDate) &&
                sameYearAndMonth(startDate, endDate) ->
                translation.tr(
                    R.string.interval_s_to_s,
                    startDate.dayOfMonth.toString(),
                    endDate.toString("dd MMM")
                )
            sameYearAndMonth(startDate, endDate) ->
                translation.tr(
                    R.string.interval_s_to_s,
                    startDate.dayOfMonth.toString(),
                    endDate.toString("dd MMM yyyy")
                )
            thisYear(startDate, endDate) ->
                translation.tr(
                    R.string.interval_s_to_s,
                    startDate.toString("dd MMM"),
                    endDate.toString("dd MMM")
                )

            sameYear(startDate, endDate) ->
                translation.tr(
                    R.string.interval_s_to_s,
                    startDate.toString("dd MMM"),
                    endDate.toString("dd MMM yyyy")
                )

            else -> "${startDate.toString(mediumFormatter)} - ${endDate.toString(mediumFormatter)}"
        }
    }

    private fun sameYear(startDate: LocalDate, endDate: LocalDate): Boolean {
        return startDate.year == endDate.year
    }

    /**
     * Both dates must fall in the year of the device's current date.
     */
    private fun thisYear(startDate: LocalDate, endDate: LocalDate): Boolean {
        val year = LocalDate.now().year

        return startDate.year == year && endDate.year == year
    }

    private fun sameYearAndMonth(startDate: LocalDate, endDate: LocalDate): Boolean {
        return startDate.year == endDate.year && startDate.monthOfYear == endDate.monthOfYear
    }

    /**
     * The start must be the 1st, and the end is either the same day one month later or the last
     * day of the start month, e.g. 1 Feb to 1 Mar and 1 Feb to 28 Feb in a non-leap year both
     * count.
     */
    private fun isAWholeMonth(startDate: LocalDate, endDate: LocalDate): Boolean {
        return if (startDate.dayOfMonth == 1 &&
            (startDate.plusMonths(1).isEqual(endDate)
                || startDate.dayOfMonth().withMaximumValue().isEqual(endDate))) {
            true
        } else {
            false
        }
    }

    /**
     * FileWriter truncates any existing file. Any exception is logged and returns false, and the
     * finally block closes the writer on both paths.
     */
    fun <T : Serializable> serialize(file: File, serializable: T): Boolean {
        Logger.logIfDebug(this::class.simpleName + "#serialize", "write to file ${file.canonicalPath}")

        var writer: FileWriter? = null

        return try {
            writer = FileWriter(file)

            // Gson serializes the object by its runtime class.
            Gson().toJson(serializable, writer)

            writer.flush()
            true
        } catch (e: Exception) {
            Logger.e(this::class.simpleName + "#serialize", e)
            false
        } finally {
            writer?.close()
            Logger.logIfDebug(this::class.simpleName + "#serialize", "Close writer")
        }
    }

    /**
     * inline with reified T lets the TypeToken subclass capture the concrete T, including any
     * generic arguments. A missing file or bad JSON is logged and returns null, and the reader is
     * closed in finally.
     */
    inline fun <reified T : Serializable> deserialize(file: File): T? {
        Logger.logIfDebug(this::class.simpleName + "#deserialize", "read ${T::class.java} from file ${file.canonicalPath}")

        var reader: JsonReader? = null

        return try {
            val gson = Gson()

            reader = JsonReader(FileReader(file))

            val type = object : TypeToken<T>() {}.type

            val result: T = gson.fromJson<T>(reader, type)

            result
        } catch (e: Exception) {
            Logger.e(this::class.simpleName + "#deserialize", e)
            null
        } finally {
            reader?.close()
            Logger.logIfDebug(this::class.simpleName + "#deserialize", "Close reader")
        }
    }

    /**
     * Counts web URL matches and email matches separately and returns true only when web matches
     * outnumber email matches, e.g. 2 web and 1 email gives true, 1 and 1 gives false. Null text
     * gives false.
     */
    fun hasUrl(text: String?): Boolean {
        if (text == null) return false
        val regexWeb = Patterns.WEB_URL.matcher(text)
        val regexEmail = Patterns.EMAIL_ADDRESS.matcher(text)
        var webCount = 0
        var emailCount = 0
        while (regexWeb.find()) webCount++
        while (regexEmail.find()) emailCount++
        return (webCount - emailCount) > 0
    }

    /**
     * Keeps walking and running entries whose source is the step counter. Entries from daily
     * sources are dated by their start time converted to UTC, and all others by their start time
     * in the default zone. A null start time never equals day, and a null amount counts as 0.
     */
    fun stepCounterStepsAt(day: LocalDate, activities: List<Transaction>): Int {
        val stepCounterActivities = activities.filter {
            (it.transactionTypeId == TransactionType.ACTIVITY_WALKING ||
                it.transactionTypeId == TransactionType.ACTIVITY_RUNNING) &&
                it.entity?.sourceId == TrackingSource.STEP_COUNTER.code
        }

        val dailyStepCounterActivities = stepCounterActivities.filter {
            val date = it.startTime?.let { startTime -> DateTime(startTime).toDateTime(DateTimeZone.UTC).toLocalDate() }
            val isDaily = TrackingSource.fromCode(it.entity?.sourceId).isDaily()
            isDaily && day == date
        }

        val singleStepCounterActivities = stepCounterActivities.filter {
            val isDaily = TrackingSource.fromCode(it.entity?.sourceId).isDaily()
            val date = it.startTime?.let { startTime -> DateTime(startTime).toLocalDate() }
            !isDaily && day == date
        }

        val dailySteps = dailyStepCounterActivities.sumOf { it.entity?.amount ?: 0 }
        val singleSteps = singleStepCounterActivities.sumOf { it.entity?.amount ?: 0 }

        return dailySteps + singleSteps
    }

    /**
     * Takes only walking, not running, from sources other than the step counter. Daily sources are
     * dated in the server time zone here, unlike the UTC dating in stepCounterStepsAt, and other
     * sources use the default zone.
     */
    fun nonStepCounterStepsAt(day: LocalDate, activities: List<Transaction>): Int {
        val allWalkingActivities = activities.filter {
            it.transactionTypeId == TransactionType.ACTIVITY_WALKING &&
                it.entity?.sourceId != TrackingSource.STEP_COUNTER.code
        }

        val dailyStepCounterActivities = allWalkingActivities.filter {
            val date = it.startTime?.let { startTime -> DateTime(startTime, ServerConfig.serverTimezone).toLocalDate() }
            val isDaily = TrackingSource.fromCode(it.entity?.sourceId).isDaily()
            isDaily && day == date
        }

        val singleStepCounterActivities = allWalkingActivities.filter {
            val isDaily = TrackingSource.fromCode(it.entity?.sourceId).isDaily()
            val date = it.startTime?.let { startTime -> DateTime(startTime).toLocalDate() }
            !isDaily && day == date
        }

        val dailySteps = dailyStepCounterActivities.sumOf { it.entity?.amount ?: 0 }
        val singleSteps = singleStepCounterActivities.sumOf { it.entity?.amount ?: 0 }

        return dailySteps + singleSteps
    }

    /**
     * Declared as a member extension of Utils, so callers need Utils in scope as a receiver to
     * call it. Types not listed fall back to name.
     */
    fun TransactionType.toString(translation: ITranslationService): String {
        return when (this) {
            TransactionType.ACTIVITY_WALKING -> translation.tr(R.string.track_screen_walking)
            TransactionType.ACTIVITY_CYCLING -> translation.tr(R.string.track_screen_cycle)
            TransactionType.ACTIVITY_PUBLIC_TRANSPORT -> translation.tr(R.string.track_screen_public)
            TransactionType.ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT -> translation.tr(R.string.activity_type_regional)
            TransactionType.ACTIVITY_AIRPLANE -> translation.tr(R.string.track_screen_plane)
            TransactionType.ACTIVITY_CAR -> translation.tr(R.string.track_screen_car)
            TransactionType.ACTIVITY_RUNNING -> translation.tr(R.string.activity_type_running)
            else -> name
        }
    }

    /**
     * Same as formattedRecoinsAndUnit but uses the accusative plural resource for the unit.
     */
    fun formattedRecoinsAkkusativ(translation: ITranslationService, recoins: Int): Pair<String, String> {
        val unit = translation.plural(R.plurals.coin_name_akkusativ, recoins)

        return Pair(Formatter.getFormattedNoDecimal(recoins), unit)
    }

    /**
     * The fraction is dropped before delegating, e.g. 3.8 coins shows as 3.
     */
    fun formattedRecoinsAkkusativ(translation: ITranslationService, recoins: Double): Pair<String, String> {
        return formattedRecoinsAkkusativ(translation, recoins.toInt())
    }

    /**
     * Starts from now in the server time zone, keeps the earliest non-blank createdAt parsed in
     * that zone, then steps back one day. An empty list or all-blank values give now minus one
     * day, and an unparseable createdAt makes Joda throw.
     */
    fun earlierDateFrom(activities: Collection<IActivity>): DateTime {
        var minDate = DateTime.now(ServerConfig.serverTimezone)
        activities.forEach {
            if (!it.createdAt.isNullOrBlank()) {
                val created = DateTime(it.createdAt, ServerConfig.serverTimezone)
                if (created.isBefore(minDate)) {
                    minDate = created
                }
            }
        }
        return minDate.minusDays(1)
    }

    /**
     * Adds the quantity of each summary whose type is in the list and treats the total as meters.
     * A null quantity counts as 0, and a null list or no matches gives 0 m.
     */
    fun distanceFrom(summaries: List<Summary>?, activities: List<TransactionType>): Distance {
        return Distance.fromMeters(summaries?.filter {
            it.transactionTypeId in activities
        }?.map {
            it.quantity ?: 0.0
        }?.sum() ?: 0.0)
    }

    fun distanceFrom(summaries: List<Summary>?, type: TransactionType): Distance {
        return distanceFrom(summaries, listOf(type))
    }

    /**
     * Adds the kilogram value of each matching summary's balance() and passes the total to
     * Weight's constructor. A null list or no matches gives 0.0.
     */
    fun balanceFrom(summaries: List<Summary>?, activities: List<TransactionType>): Weight {
        val co2 = summaries?.filter {
            it.transactionTypeId in activities
        }?.map {
            it.balance().kg
        }?.sum() ?: 0.0
        return Weight(co2)
    }

    /**
     * colorInt must be a packed color value, not a resource id, because it goes straight to
     * setBackgroundColor. Returns the same Snackbar so calls can chain.
     */
    fun Snackbar.withColor(colorInt: Int): Snackbar {

        this.view.setBackgroundColor(colorInt)

        return this
    }

}
