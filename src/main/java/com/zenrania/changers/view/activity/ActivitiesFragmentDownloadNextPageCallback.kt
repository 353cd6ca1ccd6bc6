/*
 * Pages through transactions one chunk at a time: each fetched page, fresh or cached, is appended
 * to the running list and the next download is scheduled. A failure stops the paging and shows the
 * empty view.
 */
package com.zenrania.changers.view.activity

import com.zenrania.changers.domain.model.activity.Transaction
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.commonclient.shared.Logger
import org.joda.time.LocalDate

class ActivitiesFragmentDownloadNextPageCallback(
    private val fragment: ActivitiesFragment,
    private val month: LocalDate,
    private val fetched: Int,
    private val limit: Int,
    private val transactions: List<Transaction>,
) :
    ReadEntity.Callback<List<Transaction>> {
    override fun onCannotRefresh(
        throwable: Throwable,
        cachedVersion: List<Transaction>,
    ) {
        Logger.e(ActivitiesFragment::class.simpleName, throwable)
        // A failed refresh still counts as a page, so the cached list is used and paging
        // continues.
        handleActivities(cachedVersion)
    }

    override fun onSuccess(entity: List<Transaction>) {
        handleActivities(entity)
    }

    override fun onError(throwable: Throwable) {
        fragment.failedAfterError = true
        ErrorReportService.report(throwable)
        fragment.showEmptyView()
    }

    private fun handleActivities(
        activities: List<Transaction>,
    ) {
        // Marks this month as loaded before the next page is scheduled.
        fragment.metadata[month] = true

        // If the view is already gone, nothing is posted and paging stops here.
        fragment.view?.postDelayed({
            fragment.downloadNextPage(
                fetched + activities.size,
                limit,
                transactions + activities,
            )
        }, 100)
    }
}
