/*
 * Gives current + step, or null past range end or at positive infinity; e.g. end 1.0, step 0.5:
 * 0.5→1.0, 1.0→null.
 */
package com.zenrania.changers.view.profile

internal class StepSequence(private val range: ClosedRange<Double>, private val step: Double) : (Double) -> Double? {
    override fun invoke(current: Double): Double? {
        if (current == Double.POSITIVE_INFINITY) return null
        val next = current + step
        return if (next > range.endInclusive) null
        else next
    }
}
