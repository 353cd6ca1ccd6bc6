/*
 * Builds the themed HTML and colours used to show editorial content and tint views, reading values
 * from the Stylesheets theme and falling back to theme attributes or fixed defaults when a key is
 * missing or fails to parse. The font and size getters feed htmlStart, which completeHtmlFrom
 * wraps around the caller's markup. The values are recomputed on every read, so stylesheet changes
 * show up on the next call. The rest is standalone helpers: bitmap scaling, comparators that order
 * transaction types and categories, unit conversion, and intent launchers, with plain-function
 * wrappers for the extension helpers.
 */
package com.zenrania.changers.view.shared

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.app.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.activity.CustomActivityTimeframe
import com.zenrania.changers.domain.model.activity.IActivity
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.Summary
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.service.sync.LastAdded
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.Stylesheets
import java.io.File
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate

object ViewUtils {

    /**
     * CSS src declaration for the bold face; the first matching build check wins, Changers uses
     * the system sans-serif at weight 500, and any other build points at the bundled Klavika
     * medium file.
     */
    val mediumFont: String get() {
        return if (BuildUtils.isVienna()) {
            "src: url(\"${fontDir()}/wiener_melange_a_bold.ttf\");"
        } else if (BuildUtils.isAllianz()) {
            "src: url(\"${fontDir()}/allianz_neo_semibold.otf\");"
        } else if (BuildUtils.isBadKreuznach()) {
            "src: url(\"${fontDir()}/linotype_tetria_bold.otf\");"
        } else if (BuildUtils.isIkkClassic()) {
            "src: url(\"${fontDir()}/lucida_sans_ef_demibold.otf\");"
        } else if (BuildUtils.isChangers()) {
            "src: local(\"sans-serif\"); font-weight: 500;"
        } else {
            "src: url(\"${fontDir()}/${fontFilename(R.font.klavika_medium)}\");"
        }
    }

    /**
     * Same build selection as mediumFont, with the regular faces; the chosen declaration is logged
     * in debug builds before being returned.
     */
    val regularFont: String get() {
        return if (BuildUtils.isVienna()) {
            "src: url(\"${fontDir()}/wiener_melange_a_regular.ttf\");"
        } else if (BuildUtils.isAllianz()) {
            "src: url(\"${fontDir()}/allianz_neo_regular.otf\");"
        } else if (BuildUtils.isBadKreuznach()) {
            "src: url(\"${fontDir()}/linotype_tetria_regular.otf\");"
        } else if (BuildUtils.isIkkClassic()) {
            "src: url(\"${fontDir()}/lucida_sans_ef_roman.otf\");"
        } else if (BuildUtils.isChangers()) {
            "src: local(\"sans-serif\"); font-weight: normal;"
        } else {
            "src: url(\"${fontDir()}/${fontFilename(R.font.klavika_regular)}\");"
        }.apply {
            Logger.logIfDebug("ViewUtils", "Font: $this")
        }
    }

    /**
     * Resolves the font resource to its packaged path string and keeps only the last segment, so
     * it can be joined with fontDir; for example, a path ending in klavika_regular.otf yields just
     * that name.
     */
    private fun fontFilename(font: Int): String {
        return TypedValue().also {
            App.context().resources.getValue(font, it, true)
        }.string.toString().let { File(it).name }
    }

    /**
     * A missing key makes the !! throw, which is caught, so the fixed grey hex is used whenever
     * the stylesheet has no editorial text colour.
     */
    val textColorPrimary get() = try {
        Stylesheets[".editorial-copy"]["text-color"]!!
    } catch (e: Throwable) {
        "#4C5966"
    }

    /**
     * A missing or non-numeric text-size gives null and falls to 12f; a parsed size is first
     * passed through IStyleable.adjustedFontSize with the app context.
     */
    val fontSize get() = try {
        Stylesheets[".editorial-copy"]["text-size"]?.toFloatOrNull()
            ?.let { IStyleable.adjustedFontSize(it, App.context()) } ?: 12f
    } catch (e: Throwable) {
        12f
    }

    /**
     * Same lookup as fontSize but for image captions, with 10f as the fallback.
     */
    val captionFontSize get() = try {
        Stylesheets[".editorial-image-caption"]["text-size"]?.toFloatOrNull()
            ?.let { IStyleable.adjustedFontSize(it, App.context()) } ?: 10f
    } catch (e: Throwable) {
        10f
    }

    /**
     * Every [[[text-color-primary]]] placeholder is replaced with textColor after the template is
     * built, so one argument recolours body, p, b, figcaption and headings together. Font faces
     * and pixel sizes are read from the getters at call time.
     */
    private fun htmlStart(textColor: String = textColorPrimary) = """
        <!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01 Transitional//EN" 
        "http://www.w3.org/TR/html4/loose.dtd">
        <html><head> <style type="text/css">
        @font-face {
            font-family: "Regular";
            $regularFont
        }
        
        @font-face {
            font-family: "Medium";
            $mediumFont"
        }

        body {
            padding: 0;
            margin: 0;
            -webkit-text-size-adjust: auto;
            text-size-adjust: auto;
            width: 100vw !important;
            max-width: 100vw !important;
            font-family: "Regular";
            font-size: ${fontSize}px;
            text-align: left;
            color: [[[text-color-primary]]];
        }
        
        p {
            -webkit-text-size-adjust: auto;
            text-size-adjust: auto;
            font-family: "Regular";
            color: [[[text-color-primary]]];
        }
        
        b {
            -webkit-text-size-adjust: auto;
            text-size-adjust: auto;
            font-family: "Medium";
            color: [[[text-color-primary]]];
        }
        
        a { 
            -webkit-text-size-adjust: auto;
            text-size-adjust: auto;
            color: #0089c1; 
}

        img {
            display: block; 
            width: 100vw !important;
            max-width: 100vw !important;
            height: auto;
        }
        
        .ql-video {
            display: block; 
            width: 100vw !important;
            max-width: 100vw !important;
            height: auto;
        }

        figure[class='media'] {
            display: block; 
            margin-left: 0;
            margin-right: 0;
            width: 100vw !important;
        }

        figure[class='image'] {
            display: block; 
            margin-left: 0;
            margin-right: 0;
            width: 100vw !important;
            max-width: 100vw !important;
            height: auto;
        }

        figure[class='media'] > div {
            display:block;   
            width: 100vw !important;
            max-width: 100vw !important;
            height: auto;
        }
        
        figure[class='table'] {
            display:block;   
            width: 100vw !important;
            max-width: 100vw !important;
            height: auto;
            font-family: "Regular";
            color: rgb(76, 89, 102);
            border: 1px solid #4C5966;
            margin-left: 0;
            margin-right: 0;
        }
    
        table {
            display:block;   
            width: 100vw !important;
            max-width: 100vw !important;
            table-layout:fixed;
            border-collapse:collapse;
            border-spacing:0;
            border-style:hidden;
        }
        
        td {
            padding:0.25em;
            border:1px solid #4C5966;
            vertical-align: top;
        }
         
        figcaption {
            font-family: "Regular"; 
            color: [[[text-color-primary]]]; 
            font-size: ${captionFontSize}px; 
            text-align: left;
            margin-top: 0.25em;
        }
            
        h1, h2, h3, h4, h5  {
            font-family: "Regular"; 
            color: [[[text-color-primary]]];
        } 
            
        iframe { width: 100vw !important; } 

        </style> </head> <body> 
        <meta name="viewport" content="width=device-width, initial-scale=1">
        """.replace("[[[text-color-primary]]]", textColor)

    /**
     * Closes the body and html elements that htmlStart leaves open.
     */
    private const val HTML_END = "</body></html>"

    /**
     * A null editorial gives a document with an empty body rather than failing; the raw input is
     * logged in debug builds first.
     */
    fun completeHtmlFrom(editorial: String?): String {
        Logger.logIfDebug("ViewUtils", "html:[$editorial]")
        return htmlStart() + (editorial ?: "") + HTML_END
    }

    /**
     * Opens the system app-details screen for this package, identified by a package: URI built
     * from the activity's package name.
     */
    fun launchSystemLocationSettings(activity: ComponentActivity) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity.packageName, null)
        })
    }

    /**
     * Uses the stylesheet primary colour, and on any failure logs it and reads the theme's
     * colorAccent, with the blue_changers colour as the default when the attribute is absent. The
     * typed array is recycled after the read.
     */
    private fun primaryColorFrom(context: ComponentActivity) = try {
        Colour.fromHex(Stylesheets["color"]["primary"]!!).asInt
    } catch (throwable: Throwable) {
        Logger.e("ViewUtils", throwable)
        context.obtainStyledAttributes(TypedValue().data, intArrayOf(R.attr.colorAccent)).let {
            it.getColor(0, ContextCompat.getColor(context, R.color.blue_changers)).also { _ ->
                it.recycle()
            }
        }
    }

    /**
     * Maps a tracking source to its display-name string resource; null and any source not listed
     * give null.
     */
    fun nameResFor(source: TrackingSource?) = when (source) {
        TrackingSource.MANUAL -> R.string.manual_tracking
        TrackingSource.FITBIT -> R.string.fitbit
        TrackingSource.STEP_COUNTER -> R.string.step_counter
        TrackingSource.MISFIT -> R.string.misfit
        TrackingSource.GARMIN -> R.string.garmin
        TrackingSource.GOOGLE_FIT -> R.string.google_fit
        else -> null
    }

    /**
     * Loads the drawable and tints it only when the stylesheet class defines icon-color; otherwise
     * it is returned untinted, and it is null if the resource cannot be loaded.
     */
    fun navUpArrow(context: Context, @DrawableRes id: Int =
                           R.drawable.ic_ab_back_white, clazz: String = ".topnav"): Drawable? {
        val drawable = ContextCompat.getDrawable(context, id)
        Stylesheets[clazz].styles?.get("icon-color")?.let {
            val colour = Colour.fromHex(it)
            drawable?.setTintList(colour.toColorStateList())
        }
        return drawable
    }

    /**
     * ACTION_MAIN with CATEGORY_APP_EMAIL opens the mail app's main screen rather than a compose
     * screen. When no activity handles it, ActivityNotFoundException is caught and a short toast
     * is shown instead.
     */
    fun launchEmailApp(activity: FragmentActivity) {
        Intent(Intent.ACTION_MAIN).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addCategory(Intent.CATEGORY_APP_EMAIL)
        }.also {
            try {
                activity.startActivity(it)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, R.string.no_email_app, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Both start and end times must be set; if either is null the result is null, not a zero
     * duration.
     */
    fun IActivity.duration(): Duration? {
        return startTime?.let { self ->
            endTime?.let { Duration(DateTime(self), DateTime(it)) }
        }
    }

    /**
     * The extension functions below wrap nullable raw values in Joda DateTime, passing null
     * through.
     */
    fun IActivity.startTime(): DateTime? {
        return startTime?.let { DateTime(it) }
    }

    fun IActivity.endTime(): DateTime? {
        return endTime?.let { DateTime(it) }
    }

    fun IActivity.createdAt(): DateTime? {
        return createdAt?.let { DateTime(it) }
    }

    fun Challenge.startDate(): DateTime? {
        return startDate?.let { DateTime(it) }
    }

    fun Challenge.endDate(): DateTime? {
        return endDate?.let { DateTime(it) }
    }

    /**
     * Width and height bounds for background images; scaledBitmapFrom receives width limits as
     * arguments.
     */
    const val BACKGROUND_MAX_WIDTH = 1000
    const val BACKGROUND_MAX_HEIGHT = 1000
    const val BACKGROUND_MIN_WIDTH = 640
    const val BACKGROUND_MIN_HEIGHT = 360

    const val IMAGES_DIR = "images"

    /**
     * Scales by width only and keeps the aspect ratio, truncating the derived height. For example,
     * 2000x1500 with maxWidth 1000 becomes 1000x750, and 320x180 with minWidth 640 becomes
     * 640x360. When a new bitmap is made the input is recycled, so callers must use only the
     * returned bitmap; a width inside the range returns the same instance.
     */
    fun scaledBitmapFrom(bitmap: Bitmap, maxWidth: Int, minWidth: Int): Bitmap {
        return if (bitmap.width > maxWidth) {
            val exp = maxWidth.toFloat() * bitmap.height.toFloat() / bitmap.width
            Logger.logIfDebug(ViewUtils::class.simpleName, "TARGET (EXP): ${maxWidth.toFloat()} x $exp")
            Bitmap.createScaledBitmap(bitmap, maxWidth, exp.toInt(), true).apply {
                Logger.logIfDebug(ViewUtils::class.simpleName, "TARGET: $width x $height")
                bitmap.recycle()
            }
        } else if (bitmap.width < minWidth) {
            val exp = minWidth.toFloat() * bitmap.height.toFloat() / bitmap.width
            Logger.logIfDebug(ViewUtils::class.simpleName, "TARGET (EXP): $minWidth x ${exp.toInt()}")
            Bitmap.createScaledBitmap(bitmap, minWidth, exp.toInt(), true).apply {
                bitmap.recycle()
            }
        } else  {
            bitmap
        }
    }

    /**
     * A spec is done if it is flagged completed, or if its last-added date falls inside the
     * current timeframe window. For DAILY that means today or later; for WEEKLY an entry exactly
     * one week ago still counts. A null or unlisted timeframe gives false.
     */
    fun CustomActivitySpec.isDone(): Boolean {
        val lastAdded = DateTime(LastAdded[uniqueEntityName()]).toLocalDate()
        return if (completed == true) {
            true
        } else {
            when(timeframe) {
                CustomActivityTimeframe.DAILY ->  !lastAdded.isBefore(LocalDate.now())
                CustomActivityTimeframe.WEEKLY -> !lastAdded.isBefore(LocalDate.now().minusWeeks(1))
                CustomActivityTimeframe.MONTHLY -> !lastAdded.isBefore(LocalDate.now().minusMonths(1))
                CustomActivityTimeframe.YEARLY -> !lastAdded.isBefore(LocalDate.now().minusYears(1))
                else -> false
            }
        }
    }

    /**
     * This colour getter and the three after it share one pattern: stylesheet colour first, then
     * on any failure the theme's colorPrimary, or 0 (transparent) when that attribute is absent.
     */
    fun highlight(context: Context) = try {
        Colour.fromHex(Stylesheets["color"]["highlight"]!!).asInt
    } catch (throwable: Throwable) {
        context.obtainStyledAttributes(TypedValue().data, intArrayOf(R.attr.colorPrimary)).let {
            it.getColor(0, 0).also { _ -> it.recycle() }
        }
    }
    fun secondaryColor(context: Context) = try {
        Colour.fromHex(Stylesheets["color"]["secondary"]!!).asInt
    } catch (throwable: Throwable) {
        context.obtainStyledAttributes(TypedValue().data, intArrayOf(R.attr.colorPrimary)).let {
            it.getColor(0, 0).also { _ -> it.recycle() }
        }
    }

    fun primaryColor(context: Context) = try {
        Colour.fromHex(Stylesheets["color"]["primary"]!!).asInt
    } catch (throwable: Throwable) {
        context.obtainStyledAttributes(TypedValue().data, intArrayOf(R.attr.colorPrimary)).let {
            it.getColor(0, 0).also { _ -> it.recycle() }
        }
    }

    /**
     * Looks up any named key in the stylesheet's color section, for example "topbar".
     */
    fun getColor(context: Context, colorName: String) = try {
        Colour.fromHex(Stylesheets["color"][colorName]!!).asInt
    } catch (throwable: Throwable) {
        context.obtainStyledAttributes(TypedValue().data, intArrayOf(R.attr.colorPrimary)).let {
            it.getColor(0, 0).also { _ -> it.recycle() }
        }
    }

    /**
     * Picks the base colour from primary, or from topbar when isToolbar is true or null, since
     * only false selects primary. Non-Changers builds then let a slug-specific toolbar colour
     * override it unless that colour equals unset_color. Radkultur builds return the secondary
     * colour regardless. Any exception falls back to colorPrimary.
     */
    @ColorInt
    fun primaryColor(context: Context,
                     customActivitySlug: String?,
                     isToolbar: Boolean? = false) = try {
        var color = if (isToolbar == false) primaryColor(context) else getColor(context, "topbar")
        if (!BuildUtils.isChangers()) {
            customActivitySlug?.let {
                ResourceResolver.resourcesFor(it)?.let {
                    val primaryColorRadkultur =
                            ContextCompat.getColor(context, it.toolbarColor)
                    if (primaryColorRadkultur != ContextCompat.getColor(context, R.color.unset_color)) {
                        color = primaryColorRadkultur
                    }
                }
            }
        }
        if (BuildUtils.isRadkultur()) {
            secondaryColor(context)
        } else {
            color
        }
    } catch (throwable: Throwable) {
        context.obtainStyledAttributes(TypedValue().data, intArrayOf(R.attr.colorPrimary)).let {
            it.getColor(0, 0).also { _ -> it.recycle() }
        }
    }

    /**
     * Falls back to black when the stylesheet has no primary text colour.
     */
    fun primaryText() = try {
        Colour.fromHex(Stylesheets["text-color"]["text-primary"]!!).asInt
    } catch (e: Throwable) {
        Color.BLACK
    }

    /**
     * One colour is used for pressed, checked, disabled and, through the empty state set listed
     * last, every other state.
     */
    fun Colour.toColorStateList() = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(asInt, asInt, asInt, asInt))

    /**
     * The message embeds the size, for example "Bitmap ratio not supported: 300x400".
     */
    class InvalidBitmapRatioException(val width: Int, val height: Int)
        : Exception("Bitmap ratio not supported: ${width}x$height")

    /**
     * Display order for mobility transaction types; position in this list is the sort key.
     */
    private val mobilityOrder = listOf(TransactionType.ACTIVITY_WALKING, TransactionType.ACTIVITY_RUNNING,
            TransactionType.ACTIVITY_CYCLING, TransactionType.ACTIVITY_PUBLIC_TRANSPORT,
            TransactionType.ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT,
            TransactionType.ACTIVITY_CAR, TransactionType.ACTIVITY_AIRPLANE)

    /**
     * Nulls sort after every value. Types absent from mobilityOrder get index -1, so they sort
     * before walking.
     */
    fun mobilityComparator() : Comparator<TransactionType> = Comparator { a, b ->
        if (a == null) {
            1
        } else if (b == null) {
            -1
        } else {
            mobilityOrder.indexOf(a) - mobilityOrder.indexOf(b)
        }
    }

    /**
     * Orders summaries by their transaction type id using mobilityOrder; a summary whose type id
     * is null, or a null summary, sorts after one with a type.
     */
    fun summaryComparator() = Comparator<Summary?> { a, b ->
        a?.transactionTypeId.let { aType ->
            b?.transactionTypeId.let { bType ->
                if (aType == null) {
                    1
                } else if (bType == null) {
                    -1
                } else {
                    mobilityOrder.indexOf(aType) - mobilityOrder.indexOf(bType)
                }
            }
        }
    }

    private val customOrder = listOf("nutrition", "sport", "conscious_living", "medical",
            "safety", "", "", "", "", "", "")

    /**
     * Orders category slugs by their position in customOrder, putting null slugs last; slugs not
     * in the list get index -1 and come first.
     */
    fun customCategoryComparator() = Comparator<String?> { a, b ->
        if (a == null) {
            1
        } else if (b == null) {
            -1
        } else {
            customOrder.indexOf(a) - customOrder.indexOf(b)
        }
    }

    /**
     * Returns without action when the fragment's activity is finishing or not available, since
     * requireActivity throws when detached. Otherwise the block waits until the lifecycle is
     * resumed and runs only if the context is still non-null then.
     */
    fun Fragment.presentSafelyWithContext(f: (context: Context) -> Unit) {
        try {
            if (requireActivity().isFinishing) return
        } catch (e: Exception) {
            return
        }
        if (isAdded) lifecycleScope.launchWhenResumed { context?.let(f) }
    }

    /**
     * Divides by densityDpi/160, so on a 420 dpi screen 42 px gives 16 dp.
     */
    fun Context.pxToDp(pixelSize: Float) = pixelSize / (resources.displayMetrics.densityDpi.toFloat() / 160)
    fun TextView.textSizeDp() = context.pxToDp(textSize)
    fun Button.textSizeDp() = context.pxToDp(textSize)

    /**
     * The product is truncated toward zero: 10 dp at density 2.625 gives 26.25 and returns 26 px.
     */
    fun Context.dpToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()
    fun Context.dpToPx(dp: Float) = (dp * resources.displayMetrics.density).toInt()
    fun Context.spToPx(dp: Float) = (dp * resources.displayMetrics.density).toInt()
    fun Context.spToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()


    /**
     * Resolves a colour resource id against this activity's theme.
     */
    fun Activity.getColorValue(color: Int) = ContextCompat.getColor(this, color)

    // The same helpers in the plain form that callers write, e.g. ViewUtils.dpToPx(context, 10).
    @JvmName("textSizeDpOf") fun textSizeDp(view: TextView) = view.textSizeDp()
    /**
     * Both dpToPx overloads share the JVM name dpToPxOf, which works because their second
     * parameter types differ; the spToPx pair does the same.
     */
    @JvmName("dpToPxOf") fun dpToPx(context: Context, dp: Int) = context.dpToPx(dp)
    @JvmName("dpToPxOf") fun dpToPx(context: Context, dp: Float) = context.dpToPx(dp)
    @JvmName("spToPxOf") fun spToPx(context: Context, dp: Float) = context.spToPx(dp)
    @JvmName("spToPxOf") fun spToPx(context: Context, dp: Int) = context.spToPx(dp)
    @JvmName("toColorStateListOf") fun toColorStateList(colour: Colour) = colour.toColorStateList()
    @JvmName("presentSafelyWithContextOf") fun presentSafelyWithContext(fragment: Fragment, f: (context: Context) -> Unit) = fragment.presentSafelyWithContext(f)
    @JvmName("isDoneOf") fun isDone(spec: CustomActivitySpec) = spec.isDone()
    @JvmName("startDateOf") fun startDate(challenge: Challenge) = challenge.startDate()
    @JvmName("endDateOf") fun endDate(challenge: Challenge) = challenge.endDate()
    @JvmName("getColorValueOf") fun getColorValue(activity: Activity, color: Int) = activity.getColorValue(color)

    /**
     * The android_res URL lets the HTML view load font files from the app's own res/font folder.
     */
    private fun fontDir() = "file:///android_res/font"

    /**
     * Returns the drawable unchanged, including null.
     */
    fun styleForToolbar(drawable: Drawable?): Drawable? {
        return drawable
    }
}
