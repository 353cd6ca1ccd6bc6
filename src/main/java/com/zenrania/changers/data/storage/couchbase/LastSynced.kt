/*
 * Process-wide table of per-entity last-sync timestamps that forwards to an assigned
 * LastSyncedDatabase; without one, get returns 0 and set is ignored.
 */
package com.zenrania.changers.data.storage.couchbase

import com.zenrania.changers.domain.repository.StringVersusTimestampTable

object LastSynced : StringVersusTimestampTable {

    var database: LastSyncedDatabase? = null

    override fun get(entityName: String): Long {
        return database?.load(entityName) ?: 0L
    }

    override fun set(entityName: String, instant: Long) {
        database?.save(entityName, instant)
    }
}
