/*
 * Turns one batch of transactions into list rows. It splits them into six categories and keys each
 * category by local day. The fragment then merges those maps into days with month separators, and
 * the rows are appended to the adapter once the fragment is resumed. Transactions that match no
 * category are dropped, and each filter runs on its own.
 */
package com.zenrania.changers.view.activity

import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.data.web.shared.ServerConfig
import com.zenrania.changers.domain.model.activity.Transaction
import com.zenrania.changers.domain.model.tracking.isCustomActivity
import com.zenrania.changers.domain.model.tracking.isKudos
import com.zenrania.changers.domain.model.tracking.isLot
import com.zenrania.changers.domain.model.tracking.isMobility
import com.zenrania.changers.domain.model.tracking.isReferral
import com.zenrania.changers.domain.model.tracking.isTree
import com.zenrania.changers.domain.model.tracking.isVoucher
import com.zenrania.commonclient.shared.Logger
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Groups the transactions by category and by local date, then appends
 * the days grouped by month to the list adapter.
 */
class ActivitiesFragmentFillList(private val fragment: ActivitiesFragment, transactions: List<Transaction>) {
    private val transactions = transactions

    fun fill() {
        doFill()
    }

    private fun doFill() {
        val mobility = transactions.filter { it.transactionTypeId.isMobility() }
        val custom = transactions.filter { it.transactionTypeId.isCustomActivity() }
        val tree = transactions.filter { it.transactionTypeId.isTree() }
        val kudos = transactions.filter { it.transactionTypeId.isKudos() }
        val referral = transactions.filter { it.transactionTypeId.isReferral() }
        val purchased = transactions.filter { it.transactionTypeId.isVoucher() || it.transactionTypeId.isLot() }

        // Captured before the deferred insert, so the new rows are announced from the old end of
        // the list.
        val initialSize = fragment.adapter.items.size

        // Only mobility converts startTime in the server time zone; the other groups parse the
        // string with its own offset. Missing times fall back to 1970-01-01, so those transactions
        // still get a key.
        val mobilityByDate = mobility.groupBy { transaction ->
            transaction.startTime?.run { DateTime(this, ServerConfig.serverTimezone).toLocalDate() }
                ?: LocalDate(1970, 1, 1)
        }
        // A purchase is dated by entity.purchasedAt when present, otherwise by startTime,
        // otherwise by the 1970-01-01 fallback.
        val purchasedByDate = purchased.groupBy { transaction ->
            transaction.entity?.purchasedAt?.run { DateTime.parse(this).toLocalDate() }
                ?: transaction.startTime?.run { DateTime.parse(this).toLocalDate() }
                ?: LocalDate(1970, 1, 1)
        }
        val treeByDate = tree.groupBy { transaction ->
            transaction.startTime?.run { DateTime.parse(this).toLocalDate() }
                ?: LocalDate(1970, 1, 1)
        }
        val kudosByDate = kudos.groupBy { transaction ->
            transaction.startTime?.run { DateTime.parse(this).toLocalDate() }
                ?: LocalDate(1970, 1, 1)
        }
        val referralByDate = referral.groupBy { transaction ->
            transaction.startTime?.run { DateTime.parse(this).toLocalDate() }
                ?: LocalDate(1970, 1, 1)
        }

        Logger.logIfDebug(
            ActivitiesFragment::class.simpleName,
            "Days w/ mobility: ${mobilityByDate.keys}",
        )

        val customByDate = custom.groupBy { transaction ->
            transaction.startTime?.run { DateTime.parse(this).toLocalDate() }
                ?: LocalDate(1970, 1, 1)
        }

        Logger.logIfDebug(
            ActivitiesFragment::class.simpleName,
            "Days w/ custom: ${customByDate.keys}",
        )

        val daysWithMonthSeparators = fragment.datesGroupedByMonth(
            mobilityByDate,
            customByDate,
            purchasedByDate,
            treeByDate,
            kudosByDate,
            referralByDate,
        )

        // launchWhenResumed holds the insert until the fragment is resumed, so a batch filled
        // while the fragment is in the background is shown when it returns.
        fragment.lifecycleScope.launchWhenResumed {
            // Scrolling stays off only while the rows are added and announced.
            fragment.layoutManager.isScrollEnabled = false

            fragment.adapter.items.addAll(daysWithMonthSeparators)
            fragment.adapter.notifyItemRangeInserted(initialSize, daysWithMonthSeparators.size)

            fragment.layoutManager.isScrollEnabled = true

            // The check covers the whole adapter, so an empty batch keeps earlier rows visible.
            // Only an entirely empty list shows the empty view.
            if (fragment.adapter.items.isEmpty()) {
                fragment.showEmptyView()
            } else {
                fragment.hideEmptyView()
            }
        }
    }
}
