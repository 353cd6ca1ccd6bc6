/*
 * Contract for a recorded activity that carries its owner, timing, source and CO2 figures.
 */
package com.zenrania.changers.domain.model.activity

import com.zenrania.changers.domain.model.IEntity
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.tracking.TrackingSource

interface IActivity : IEntity {
    val organizationId: Long
    val userId: Long
    val createdAt: String?
    val updatedAt: String?
    val amount: Int?
    val startTime: String?
    val co2Avoided: Weight?
    val co2Emission: Weight?
    val recoins: Double?
    val endTime: String?
    val sourceId: TrackingSource?
    val challengeId: Long

    /**
     * Net CO2 is avoided minus emitted, with a missing value counted as 0 kg; for example, 2.5 kg
     * avoided and 1.0 kg emitted give 1.5 kg, and the result can be negative.
     */
    fun getCo2Sum(): Weight = Weight((co2Avoided?.kg ?: 0.0) - (co2Emission?.kg ?: 0.0))
}
