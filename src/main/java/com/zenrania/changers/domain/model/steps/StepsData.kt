package com.zenrania.changers.domain.model.steps

/**
 * The date is a plain String and its format is not checked here; steps and the reboot total are
 * Int.
 */
data class StepsData (
    val steps: Int,
    val date: String,
    val totalStepsSinceLastReboot: Int,
    val lastReadMilliseconds: Long,
    val activeMilliseconds: Long,
    val isSynced: Boolean
)
