/*
 * Orders transactions by CO2 sum in kilograms, smallest first, via compareValues.
 */
package com.zenrania.changers.view.activity

import com.zenrania.changers.domain.model.activity.Transaction

class AscendingCo2Comparator : Comparator<Transaction> {
    override fun compare(o1: Transaction, o2: Transaction) =
        compareValues(o1.co2Sum.kg, o2.co2Sum.kg)

}
