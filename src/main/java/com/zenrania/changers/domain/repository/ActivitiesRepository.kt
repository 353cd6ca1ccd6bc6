/*
 * Defines how to query activities in a time window, returning mobility activities, custom
 * activities and purchased lotteries together in one ActivitiesQueryResponse.
 */
package com.zenrania.changers.domain.repository

import com.zenrania.changers.domain.model.activity.CreateCustomActivityResponse
import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse
import com.zenrania.changers.domain.model.rewards.PurchasedLottery
import com.zenrania.changers.domain.model.tracking.TransactionType

interface ActivitiesRepository
{
    data class ActivitiesQueryResponse(
        val mobility: List<CreateMobilityActivityResponse>,
        val custom:   List<CreateCustomActivityResponse>,
        val vouchers: List<PurchasedLottery>
    )
    // fresh and load take the same arguments. The type and category sets may be null, and
    // voucherIds is a flag, not a list of ids.
    fun fresh(startTime: String, endTime: String, mobilityTypes: Set<TransactionType>?, customCategories: Set<String>?, voucherIds: Boolean): ActivitiesQueryResponse
    fun load(startTime: String, endTime: String, mobilityTypes: Set<TransactionType>?, customCategories: Set<String>?, voucherIds: Boolean): ActivitiesQueryResponse
}
