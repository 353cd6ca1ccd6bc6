/*
 * Serializable value for a journey whose transaction type is not settled, carrying a nullable best
 * guess, candidate types, string time bounds and a distance.
 */
package com.zenrania.changers.domain.model.tracking

import com.zenrania.changers.domain.model.shared.Distance

import java.io.Serializable

data class UndefinedJourney(
        val id: Long,
        val userId: Long?,
        val bestGuess: TransactionType?,
        val activities: List<TransactionType>?,
        val startTime: String?,
        val endTime: String?,
        val distance: Distance?
) : Serializable
