/*
 * Plugs one activities query into the generic ReadEntity flow by passing the callback and both
 * coroutine scopes to the base class and supplying the remaining overrides. A fresh fetch and a
 * stored load both forward the same five filters to the repository, so the two paths differ only
 * in which repository method runs. The update and failure tables and the forceRefresh flag are
 * overrides taken straight from the constructor.
 */
package com.zenrania.changers.domain.model.activity

import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.ActivitiesRepository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope

class ReadActivities(
    callback: ReadEntity.Callback<ActivitiesRepository.ActivitiesQueryResponse>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    private val repo: ActivitiesRepository,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    private val fromDate: String,
    private val toDate: String,
    mobilityTypes: Set<TransactionType>,
    private val customCategories: Set<String>,
    private val voucherIds: Boolean,
    override val forceRefresh: Boolean,
) :
    ReadEntity<ActivitiesRepository.ActivitiesQueryResponse>(callback, executor, mainThread) {

    private val mobilityTypes: Set<TransactionType> = mobilityTypes
    /**
     * Includes both date bounds, so fromDate=A and toDate=B give "Activities+fromDate=A+toDate=B";
     * other filters are not part of the name.
     */
    override val entityName: String
        get() = "Activities+fromDate=$fromDate+toDate=$toDate"

    /**
     * Calls repo.fresh, where loadFunction calls repo.load with the same arguments.
     */
    override fun refreshFunction(): ActivitiesRepository.ActivitiesQueryResponse {
        return repo.fresh(
            fromDate,
            toDate,
            mobilityTypes,
            customCategories,
            voucherIds
        )
    }

    override fun loadFunction(): ActivitiesRepository.ActivitiesQueryResponse {
        return repo.load(
            fromDate,
            toDate,
            mobilityTypes,
            customCategories,
            voucherIds
        )
    }


}
