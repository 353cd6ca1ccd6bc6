package com.zenrania.changers.domain.model.statistics

/**
 * The user statistics as the local database stores them.
 */
typealias UserStatisticsLocalDb = UserStatistics
