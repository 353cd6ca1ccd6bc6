/*
 * Orders transactions by CO2 kilograms, largest first, by swapping the arguments to compareValues.
 */
package com.zenrania.changers.view.activity

import com.zenrania.changers.domain.model.activity.Transaction

class DescendingCo2Comparator : Comparator<Transaction> {
    override fun compare(o1: Transaction, o2: Transaction) =
        compareValues(o2.co2Sum.kg, o1.co2Sum.kg)

}
