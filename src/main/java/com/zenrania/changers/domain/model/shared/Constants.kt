/*
 * Shared numeric constants: the savings-per-tree figure, a 0.8 meters-per-step factor, and a
 * snackbar duration of 7000 ms.
 */
package com.zenrania.changers.domain.model.shared

import java.util.concurrent.TimeUnit

object Constants {
    const val SAVINGS_PER_TREE = 300.0
    const val STEP_TO_METER_FACTOR = 0.8
    val SNACKBAR_DURATION = TimeUnit.SECONDS.toMillis(7).toInt()
}
