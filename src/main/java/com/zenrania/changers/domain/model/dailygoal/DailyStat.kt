/*
 * Wraps a nullable, reassignable list of Stat entries.
 */
package com.zenrania.changers.domain.model.dailygoal

data class DailyStat(
    var daily: List<Stat>? = null
){

}
