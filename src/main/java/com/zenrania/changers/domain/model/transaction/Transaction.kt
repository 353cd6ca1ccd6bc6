package com.zenrania.changers.domain.model.transaction

/**
 * The transactions table's rows, under the package that reads them.
 */
typealias Transaction = com.zenrania.changers.domain.model.activity.Transaction
