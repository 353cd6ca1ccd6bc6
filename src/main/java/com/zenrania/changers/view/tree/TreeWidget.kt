/*
 * Supplies the texts and icon for the tree-planting variant of the charity widget, reading values
 * from entity.treePlanting.project. The donation-progress text is always empty, and
 * donationCurrency is not used.
 */
package com.zenrania.changers.view.tree

import android.text.Spanned
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TreeWidget
    : Hilt_TreeWidget() {


    override fun toNextUnitText(entity: Charity): Spanned {
        // A missing unitsLeft counts as 0, and a missing project or cost type falls into the
        // distance branch.
        val pair = when (entity.treePlanting?.project?.costType) {
            // cost type 2: units are coins, otherwise distance
            2 -> Utils.formattedRecoinsAkkusativ(translation, entity.treePlanting?.project?.user?.unitsLeft ?: 0.0)
            else -> Utils.formattedDistanceAndUnit(translation, Distance.fromMeters(entity.treePlanting?.project?.user?.unitsLeft
                    ?: 0.0), App.distanceUnit)
        }
        return Utils.fromHtml(translation.tr(R.string.widget_tree_to_your_next_tree, pair.first, pair.second))
    }

    override fun toNextUnitGoalReachedText() = Utils.fromHtml(translation.tr(R.string.widget_tree_goal_reached))

    override fun treeProgressText(
        companyDonation: Float,
        maxDonation: Float,
        donationCurrency: String?
    ): Spanned {
        // companyDonation and maxDonation fill the planted and total slots of the string, and both
        // are formatted without decimals.
        return Utils.fromHtml(translation.tr(R.string.widget_tree_s_out_of_s_trees_planted, Formatter.getFormattedNoDecimal(companyDonation), Formatter.getFormattedNoDecimal(maxDonation)))
    }

    override fun donationProgressText(
        donation: String,
        donationCurrency: String?
    ): Spanned {
        return Utils.fromHtml("")
    }

    override fun icon(): Int {
        return R.drawable.tree_widget_tree
    }

    companion object {

        /**
         * JvmStatic lets Java callers use TreeWidget.newInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance() = TreeWidget()
    }
}
