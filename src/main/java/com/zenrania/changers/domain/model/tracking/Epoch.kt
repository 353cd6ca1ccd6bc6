package com.zenrania.changers.domain.model.tracking

/**
 * A point in time, in milliseconds since 1970-01-01 UTC.
 */
typealias Epoch = Long
