package com.zenrania.changers.domain.model.tracking

/**
 * A length of time.
 */
typealias Milliseconds = Long
