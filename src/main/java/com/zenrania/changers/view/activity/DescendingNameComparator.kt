/*
 * Orders transactions by custom activity name, reversed.
 */
package com.zenrania.changers.view.activity

import com.zenrania.changers.domain.model.activity.Transaction

class DescendingNameComparator : Comparator<Transaction> {
    override fun compare(o1: Transaction, o2: Transaction): Int {
        // A missing entity, activity or name counts as an empty string, so those sort last.
        return compareValues(o2.entity?.customActivity?.name ?: "", o1.entity?.customActivity?.name ?: "")
    }

}
