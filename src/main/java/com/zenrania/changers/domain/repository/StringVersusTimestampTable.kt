/*
 * Maps an entity name to a Long timestamp through get and set.
 */
package com.zenrania.changers.domain.repository

interface StringVersusTimestampTable
{
    fun get(entityName: String): Long
    fun set(entityName: String, instant: Long)
}
