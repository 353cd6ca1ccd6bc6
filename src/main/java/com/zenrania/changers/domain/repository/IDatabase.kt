/*
 * Generic storage for IEntity types keyed by Long ids. save and saveAll return ids, and delete may
 * throw CouchbaseLiteException.
 */
package com.zenrania.changers.domain.repository

import com.zenrania.changers.domain.model.IEntity
import com.couchbase.lite.CouchbaseLiteException

interface IDatabase<T : IEntity>
{
    fun load(id: Long): T?
    fun loadAll(): List<T>
    fun save(entity: T): Long
    fun saveAll(entities: Collection<T>): List<Long>
    @Throws(CouchbaseLiteException::class)
    fun delete(id: Long)
    fun clear()
}
