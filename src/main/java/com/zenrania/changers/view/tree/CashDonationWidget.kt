/*
 * Supplies the texts, icon and progress segments for the cash-donation variant of a charity
 * widget. They are computed from entity.donation.project, and missing values count as zero. Most
 * results branch on BuildUtils.isBielefeld(): that build counts fractional units against
 * costPerUnit, while the other build counts whole amounts in steps of 10. The tree-progress text
 * here is always empty.
 */
package com.zenrania.changers.view.tree

import android.text.Spanned
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.shared.utils.TextUtils
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CashDonationWidget: Hilt_CashDonationWidget() {

    /**
     * A null currency is passed into the string as an empty string.
     */
    override fun donationProgressText(
            donation: String,
            donationCurrency: String?
    ) = Utils.fromHtml(translation.tr(
            R.string.widget_cash_my_donation,
            donation, donationCurrency ?: ""
    ))

    override fun treeProgressText(
            companyDonation: Float,
            maxDonation: Float,
            donationCurrency: String?
    ): Spanned = Utils.fromHtml("")

    override fun icon() = if(BuildUtils.isBielefeld()) R.drawable.bielefeld_donations_widget_icon
    else R.drawable.cashdonation_heart

    override fun toNextUnitGoalReachedText() = Utils.fromHtml(translation.tr(R.string.widget_tree_cash_goal_reached))

    /**
     * Bielefeld example: units 0.35 and costPerUnit 1.0 give 0.35*100/10 = 3.5, so 3 segments. A
     * costPerUnit of 0 yields 0 instead of dividing by zero. In the other build an amount of 37.8
     * becomes 37, and 37 % 10 gives 7.
     */
    override fun currentSegments(entity: Charity): Int = if(BuildUtils.isBielefeld()){
        val costPerUnit = entity.donation?.project?.costPerUnit ?: 0.0
        if(costPerUnit == 0.0) 0 else (((entity.donation?.project?.user?.units ?: 0.0) / costPerUnit) * 100  / 10).toInt()
    } else{
        (entity.donation?.project?.user?.amount ?: 0.0).toInt() % 10
    }

    override fun toNextUnitText(entity: Charity): Spanned {
        val unitSize = if(BuildUtils.isBielefeld()) 1 else 10
        val amountLeftToDonateAccountToNextUnit = entity.donation?.project?.user?.amount ?: 0.0
        // Converts units into an amount by dividing by costPerUnit, using 1.0 when costPerUnit is
        // missing and 0.0 when units is missing.
        val unitsToAmount = (entity.donation?.project?.user?.units?.div(entity.donation?.project?.costPerUnit ?: 1.0)) ?: 0.0
        val totalAmountToDonate = (amountLeftToDonateAccountToNextUnit + unitsToAmount)
        val moreAmountToNextUnitForBackend = (entity.donation?.project?.costPerUnit ?: 0.0) * unitSize
        val currencySymbol = TextUtils.currencySymbolFrom(entity)
        // Without a cost type, the text is empty.
        val donationCurrency = entity.donation?.project?.costType ?: return Utils.fromHtml("")
        val amountMade = (totalAmountToDonate / unitSize).toInt()
        val leftToDonate = (totalAmountToDonate - unitSize * amountMade) * (entity.donation?.project?.costPerUnit ?: 0.0)
        val leftToDonateForBackend = if(BuildUtils.isBielefeld()) entity.donation?.project?.user?.units ?: 0.0 else leftToDonate
        // Example outside Bielefeld: amount 23, units 4 and costPerUnit 2 give a total of 25,
        // which is two full units of 10. leftToDonate is then (25-20)*2 = 10, and diff is 20-10 =
        // 10. In Bielefeld, diff is costPerUnit minus units, for example 1.0-0.35 = 0.65.
        val diff = moreAmountToNextUnitForBackend - leftToDonateForBackend
        val diffCurrency = when (donationCurrency) {
            // cost type 2: amounts are in coins, otherwise in distance
            2 -> {
                // Bielefeld keeps the fractional coin amount, while the other build truncates it
                // to an Int.
                if(BuildUtils.isBielefeld()) Utils.formattedRecoinsAndUnitAbbrev(translation, diff.toFloat()) else Utils.formattedRecoinsAndUnit(translation, diff.toInt())
            }
            else -> Utils.formattedDistanceAndUnit(translation, Distance.fromMeters(diff.toInt()), App.distanceUnit)
        }
        // In Bielefeld the step slot in the string is left empty.
        val unitStepToNextUnitForBackend = if(BuildUtils.isBielefeld()) "" else Formatter.getFormattedNoDecimal(10)
        return Utils.fromHtml(translation.tr(R.string.widget_cashdonation_s_s_left_for_your_s_s_donation, diffCurrency.first, diffCurrency.second, unitStepToNextUnitForBackend, currencySymbol))
    }

    companion object {

        fun newInstance() = CashDonationWidget()

    }

}
