/*
 * Builds a year's CO2 breakdown as a vertical stack of progress-bar rows inside a LinearLayout.
 * addSplitTo clears the layout and splits the year summary into mobility savings, mobility
 * emissions, vouchers and lots, and tree planting. It sums each group's balance and derives two
 * bar scales: one shared by every green row and one for emission rows. It then appends rows in a
 * fixed order through the add* helpers, which each inflate the same row layout, set the bar range,
 * colors, marker icon and three texts, and add it at full width. Each row lands below the previous
 * one because every helper appends to the end of the layout.
 */
package com.zenrania.changers.view.stats

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.shared.WeightUnit
import com.zenrania.changers.domain.model.statistics.Summary
import com.zenrania.changers.domain.model.statistics.YearStatistics
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.isEmission
import com.zenrania.changers.domain.model.tracking.isLot
import com.zenrania.changers.domain.model.tracking.isSaving
import com.zenrania.changers.domain.model.tracking.isVoucher
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.customviews.StyleableView
import com.zenrania.changers.view.shared.CustomMarkerProgressBar
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.shared.removeSelf
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Keeps the year statistics and translation service for its lifetime. Every addSplitTo call
 * rebuilds the rows from yearStats as it is at that moment.
 */
class ActivitiesSplitViewImpl(
        private val yearStats: YearStatistics,
        private val translation: ITranslationService
) : ActivitiesSplitView {
override fun addSplitTo(layout: LinearLayout) {
    // If the layout yields no context, the method returns before clearing it, so the old rows stay
    // as they were.
    val context = layout.context ?: return
    // Clearing first lets addSplitTo run again on the same layout without duplicating rows.
    layout.removeAllViews()

    // A null category list counts as no custom activities, giving a zero balance and an empty bar.
    var customActivities = yearStats.customActivityCategories ?: emptyList()

    val summary = yearStats.summary ?: emptyList()
    // Only mobility types are kept here, and sorting them with ViewUtils.summaryComparator fixes
    // the order of the saving rows and of the emission rows below.
    var mobilitySummary = summary.filter { it.transactionTypeId in TransactionType.mobility() }
    mobilitySummary = mobilitySummary.sortedWith(ViewUtils.summaryComparator())

    val savings = mobilitySummary.filter { it.transactionTypeId!!.isSaving() }
    // The signed balances are summed first and only then made positive, so opposite signs cancel.
    // For example, -3 and -2 kg give 5 kg, while +2 and -5 kg give 3 kg.
    val savingsBalance = Weight(abs(savings.sumOf { it.balance().kg }))
    val emissions = mobilitySummary.filter { it.transactionTypeId.isEmission() }
    val emissionsBalance = Weight(abs(emissions.sumOf { it.balance().kg }))
    val customActivitiesBalance = Weight(abs(customActivities.sumOf { it.balance().kg }))
    // Vouchers and trees are taken from the full summary, not only mobility entries
    val vouchers = summary.filter { it.transactionTypeId.isVoucher() || it.transactionTypeId.isLot() }
    val voucherBalance =  Weight(abs(vouchers.sumOf { it.balance().kg }))

    // Tree entries are matched on the full summary by exact type, like vouchers and lots, so they
    // never depend on the mobility filter.
    val treeSummary = summary.filter { it.transactionTypeId == TransactionType.TREE_PLANTED }
    val treesBalance = Weight(abs(treeSummary.sumOf { it.balance().kg }))
    // Tree quantities are summed with null counted as 0 and then rounded to the nearest whole
    // number. For example, 2.4 and 1.3 give 3.7, which is shown as 4 trees.
    val treeCount = treeSummary.sumOf { it.quantity ?: 0.0 }.roundToInt()
    // The sum of all four green balances becomes the scale for every green row. Each green bar
    // therefore shows its part of the total. For example, trees 10, activities 20, vouchers 0 and
    // savings 70 kg give a scale of 100, so the tree bar fills a tenth.
    val totalGreen = Weight(treesBalance.kg + customActivitiesBalance.kg + voucherBalance.kg + savingsBalance.kg)

    // Calculate max values to know how to normalize bars
    val isPounds = App.weightUnit == WeightUnit.LB
    // The 1.0 floor keeps the bar maximum above zero. With no green data at all, the maximum is 1
    // and every green bar stays empty.
    val maxSavings = max(1.0, if (isPounds) totalGreen.pounds else totalGreen.kg)
    // Emission rows are scaled against the sum of all mobility emissions. For example, 30 kg from
    // one type out of 120 kg in total fills a quarter of its bar.
    val maxEmissions = max(1.0, if (isPounds) emissionsBalance.pounds else emissionsBalance.kg)

    // Add tree split at top
    addTrees(translation, context, layout, maxSavings, isPounds, treeCount, treesBalance)

    // Add savings first
    savings.forEach { addMobilityBar(translation, it, isPounds, context, layout, maxEmissions, maxSavings) }

    // Add activities sum
    addCustomActivities(translation, context, layout, maxSavings, isPounds, customActivitiesBalance)

    // Add vouchers sum
    if (!BuildUtils.isBielefeld()) {
        // The count shown on the voucher row is the number of voucher and lot summary entries, not
        // a summed quantity.
        addVouchers(translation, context, layout, maxSavings, isPounds, vouchers.size, voucherBalance)
    }

    // Add emissions second
    emissions.forEach { addMobilityBar(translation, it, isPounds, context, layout, maxEmissions, maxSavings) }
}

/**
 * Returns its argument unchanged, so bar min, max and progress receive the raw values in the
 * chosen weight unit.
 */
private fun adjusted(d: Float) = d

/**
 * Adds the tree row. Its bar is measured against the shared green scale, its balance text uses the
 * tree balance, and its third text shows the rounded tree count with no decimals.
 */
private fun addTrees(
    translation: ITranslationService,
        context: Context,
        layout: LinearLayout,
        maxSavings: Double,
        isPounds: Boolean,
        treeCount: Int,
        treeBalance: Weight
) {
    // Inflating with the parent but without attaching it still resolves the row's layout
    // attributes, while leaving the adding to the end of the method.
    val segment = LayoutInflater
            .from(context)
            .inflate(R.layout.item_activitysplit_co2, layout, false)
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar)
        .barBackgroundColor = Color.WHITE
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).min = 0f
    // The maximum and the progress use the same kg-or-pounds choice, so the filled fraction does
    // not depend on the unit.
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).max =
        adjusted(maxSavings.toFloat())
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).progress =
        adjusted((if (isPounds) treeBalance.pounds else treeBalance.kg).toFloat())
    // This value is used directly as a color int for the text, divider and bar foreground.
    val color = ResourceResolver.savingsColor
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar)
        .textColor = color
    segment.findViewById<StyleableView>(R.id.item_activitysplit_divider)
        .setBackgroundColor(color)
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar)
        .markerDrawable = ContextCompat.getDrawable(segment.context, R.drawable.stats_trees)
    // The overlay value, unlike the one above, is a resource id, so it goes through
    // ContextCompat.getColor before it is applied.
    segment.findViewById<FrameLayout>(R.id.item_activitysplit_numbersBackground)
        .setBackgroundColor(
            ContextCompat.getColor(
                context, ResourceResolver.savingsOverlayColor
            )
        )
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar)
        .foregroundColor = color
    // The text is formatted with App.weightUnit, the same setting that isPounds was read from in
    // addSplitTo.
    Applanga.setText(
            segment.findViewById<StyleableTextView>(R.id.item_activitysplit_co2Balance),
            Utils.formattedWeight(translation, treeBalance, App.weightUnit)
    )
    segment.findViewById<StyleableTextView>(R.id.item_activitysplit_co2Balance).setTextColor(color)
    Applanga.setText(
            segment.findViewById<StyleableTextView>(R.id.item_activitysplit_activityLabel),
            translation.tr(R.string.statistics_label_trees)
    )
    Applanga.setText(
            segment.findViewById<StyleableTextView>(R.id.item_activitysplit_distance),
            Formatter.getFormattedNoDecimal(treeCount)
    )
    val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // The row is detached from any parent before it is added, because addView throws
    // IllegalStateException for a view that already has a parent.
    segment.removeSelf()
    layout.addView(segment, params)
}

/**
 * Adds the custom-activities row on the green scale. The caller passes in the balance, but the
 * count is read again here from yearStats.
 */
private fun addCustomActivities(
    translation: ITranslationService,
        context: Context,
        layout: LinearLayout,
        maxSavings: Double,
        isPounds: Boolean,
        customActivitiesBalance: Weight
) {
    val segment = LayoutInflater
            .from(context)
            .inflate(R.layout.item_activitysplit_co2, layout, false)
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar)
        .barBackgroundColor = Color.WHITE
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).min = 0f
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).max =
        adjusted(maxSavings.toFloat())
    val color = ResourceResolver.savingsColor
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar)
        .textColor = color
    // The progress is the absolute summed balance of all custom categories, taken from addSplitTo.
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar)
        .progress =
        adjusted((if (isPounds) customActivitiesBalance.pounds else customActivitiesBalance.kg).toFloat())
    segment.findViewById<StyleableView>(R.id.item_activitysplit_divider)
        .setBackgroundColor(color)
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar)
        .markerDrawable = ContextCompat.getDrawable(
                    segment.context, ResourceResolver.activitiesDrawable
            )
    val overlayColor = ResourceResolver.savingsOverlayColor
    segment.findViewById<FrameLayout>(R.id.item_activitysplit_numbersBackground)
        .setBackgroundColor(ContextCompat.getColor(context, overlayColor))
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar)
        .foregroundColor = color
    Applanga.setText(
            segment.findViewById<StyleableTextView>(R.id.item_activitysplit_co2Balance),
            Utils.formattedWeight(
                    translation,
                    customActivitiesBalance,
                    App.weightUnit
            )
    )
    segment.findViewById<StyleableTextView>(R.id.item_activitysplit_co2Balance)
        .setTextColor(color)
    Applanga.setText(
            segment.findViewById<StyleableTextView>(R.id.item_activitysplit_activityLabel),
            translation.tr(R.string.stats_activities)
    )
    // Category quantities are summed with null counted as 0, and a null list gives 0. For example,
    // quantities 2, null and 5 show as 7.
    Applanga.setText(
            segment.findViewById<StyleableTextView>(R.id.item_activitysplit_distance),
            Formatter.getFormattedNoDecimal(
                yearStats.customActivityCategories?.sumOf { category ->
                    category.quantity ?: 0
                } ?: 0
            )
    )
    val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // The row is detached before it is added, as in the tree row.
    segment.removeSelf()
    layout.addView(segment, params)
}

/**
 * Adds the voucher and lot row on the green scale, with the voucher marker icon and the entry
 * count passed in by addSplitTo.
 */
private fun addVouchers(
    translation: ITranslationService,
        context: Context,
        layout: LinearLayout,
        maxSavings: Double,
        isPounds: Boolean,
        voucherCount: Int,
        vouchersBalance: Weight
) {
    val segment = LayoutInflater
            .from(context)
            .inflate(R.layout.item_activitysplit_co2, layout, false)
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar)
            .barBackgroundColor = Color.WHITE
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).min = 0f
    // Sharing maxSavings with the other green rows keeps the voucher bar comparable to the tree,
    // saving and activity bars.
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).max = adjusted(maxSavings.toFloat())
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).progress =
        adjusted((if (isPounds) vouchersBalance.pounds else vouchersBalance.kg).toFloat())
    val color = ResourceResolver.savingsColor
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).textColor = color
    segment.findViewById<StyleableView>(R.id.item_activitysplit_divider).setBackgroundColor(color)
    // The marker comes from ResourceResolver.voucherMarker rather than a per-type lookup, because
    // one row stands for every voucher and lot entry.
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).markerDrawable = ContextCompat.getDrawable(segment.context, ResourceResolver.voucherMarker)
    val overlayColor = ResourceResolver.savingsOverlayColor
    segment.findViewById<FrameLayout>(R.id.item_activitysplit_numbersBackground)
            .setBackgroundColor(ContextCompat.getColor(context, overlayColor))
    segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).foregroundColor = color
    Applanga.setText(
            segment.findViewById<StyleableTextView>(R.id.item_activitysplit_co2Balance),
            Utils.formattedWeight(
                    translation,
                    vouchersBalance,
                    App.weightUnit
            )
    )
    segment.findViewById<StyleableTextView>(R.id.item_activitysplit_co2Balance).setTextColor(color)
    Applanga.setText(
            segment.findViewById<StyleableTextView>(R.id.item_activitysplit_activityLabel),
            translation.tr(R.string.stats_vouchers)
    )
    Applanga.setText(
            segment.findViewById<StyleableTextView>(R.id.item_activitysplit_distance),
            Formatter.getFormattedNoDecimal(voucherCount)
    )
    val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // The row is detached before it is added, as in the other helpers.
    segment.removeSelf()
    layout.addView(segment, params)
}

/**
 * Adds one row for a single mobility summary entry, used for both savings and emissions. Whether
 * the entry is an emission decides the colors, the bar scale and which CO2 field the text shows.
 */
private fun addMobilityBar(
    translation: ITranslationService,
        summary: Summary,
        isPounds: Boolean,
        context: Context,
        layout: LinearLayout,
        maxEmissions: Double,
        maxSavings: Double
) {
    // A null transaction type throws here.
    val transactionTypeId = summary.transactionTypeId!!
    // When ResourceResolver has no resources for the type, the let block is skipped and no row is
    // added, so no gap is left.
    ResourceResolver.resourcesFor(transactionTypeId)?.let {
        val balance = summary.balance()
        // The bar length comes from the entry's absolute balance in the chosen unit.
        val balanceValue = abs(if (isPounds) balance.pounds else balance.kg)
        // Only emission types get the emission colors. Every other type, including savings, uses
        // the savings colors.
        val color = when {
            transactionTypeId.isEmission() -> ResourceResolver.emissionsColor
            else -> ResourceResolver.savingsColor
        }
        val overlayColor = when {
            transactionTypeId.isEmission() -> ResourceResolver.emissionsOverlayColor
            else -> ResourceResolver.savingsOverlayColor
        }
        val segment = LayoutInflater
                .from(context)
                .inflate(R.layout.item_activitysplit_co2, layout, false)
        segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar)
                .barBackgroundColor = Color.WHITE
        segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar)
                .min = 0.0f
        // Emission rows use the emissions total as their maximum, and all other rows use the green
        // total. A saving and an emission of the same size can therefore fill different fractions
        // of their bars.
        segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).max =
            adjusted((if (transactionTypeId.isEmission()) maxEmissions else maxSavings).toFloat())
        segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).progress =
            adjusted(balanceValue.toFloat())
        segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).textColor = color
        segment.findViewById<StyleableView>(R.id.item_activitysplit_divider).setBackgroundColor(color)
        segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar).markerDrawable = ContextCompat.getDrawable(segment.context, it.progressBarMarker)
        segment.findViewById<FrameLayout>(R.id.item_activitysplit_numbersBackground)
                .setBackgroundColor(ContextCompat.getColor(context, overlayColor))
        segment.findViewById<CustomMarkerProgressBar>(R.id.item_activitysplit_progressBar)
                .foregroundColor = color
        // The balance text comes from co2Emissions or co2Avoided, not from the balance that sets
        // the bar length, so the bar and the number read different fields.
        if (transactionTypeId.isEmission()) {
            Applanga.setText(
                    segment.findViewById<StyleableTextView>(R.id.item_activitysplit_co2Balance),
                    Utils.formattedWeight(
                            translation,
                            summary.co2Emissions,
                            App.weightUnit
                    )
            )
            segment.findViewById<StyleableTextView>(R.id.item_activitysplit_co2Balance).setTextColor(color)
        } else {
            Applanga.setText(
                    segment.findViewById<StyleableTextView>(R.id.item_activitysplit_co2Balance),
                    Utils.formattedWeight(
                            translation,
                            summary.co2Avoided,
                            App.weightUnit
                    )
            )
            segment.findViewById<StyleableTextView>(R.id.item_activitysplit_co2Balance).setTextColor(color)
        }
        // The row label is the type's nameOfTrack resource from ResourceResolver, passed through
        // the translation service.
        Applanga.setText(
                segment.findViewById<StyleableTextView>(R.id.item_activitysplit_activityLabel),
                translation.tr(it.nameOfTrack)
        )
        // Quantity is read as meters and shown in App.distanceUnit. A null quantity is shown as a
        // zero distance.
        Applanga.setText(
                segment.findViewById<StyleableTextView>(R.id.item_activitysplit_distance),
                Utils.formattedDistance(
                        translation,
                        summary.quantity?.let { quantity ->
                            Distance.fromMeters(quantity)
                        } ?: Distance.fromMeters(0.0),
                        App.distanceUnit
                )
        )
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The row is detached before it is added, like the other rows.
        segment.removeSelf()
        layout.addView(segment, params)
    }
}
}
