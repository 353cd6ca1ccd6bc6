/*
 * Keeps named Long timestamps as properties of one Couchbase Lite document with type
 * CustomActivityTimetable and entity_id 1, which load or save creates on first access. Unlike
 * LastSyncedDatabase, nothing here catches exceptions, so query and save failures reach the
 * caller.
 */
package com.zenrania.changers.data.storage.couchbase.customactivities

import com.couchbase.lite.ConcurrencyControl
import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.couchbase.lite.Expression
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Result
import com.couchbase.lite.SelectResult

class CustomActivityTimetable(
    val database: Database
) {

    companion object {
        private const val TYPE = "CustomActivityTimetable"
        private const val KEY_ID = "entity_id"
        private const val KEY_TYPE = "type"

        private const val ID = 1L
    }

    /**
     * Never null: when the query finds no match, a new document is saved and its id returned.
     */
    private fun getDocumentId(): String = queryDocumentId() ?: createDocument()

    private fun createDocument(): String {
        val document = MutableDocument().apply {
            setLong(KEY_ID, ID)
            setString(KEY_TYPE, TYPE)
        }
        database.save(document)

        return document.id
    }

    private fun queryDocumentId(): String? = QueryBuilder.select(SelectResult.expression(Meta.id))
        .from(DataSource.database(database))
        .where(
            Expression.property(KEY_TYPE)
                .equalTo(Expression.string(TYPE))
                .and(Expression.property(KEY_ID).equalTo(Expression.longValue(ID)))
        )
        .execute()
        .allResults()
        .asSequence()
        .mapNotNull { result -> result?.getString(0) }
        .firstOrNull()

    /**
     * An unset key and a document that cannot be read both give 0.
     */
    fun load(key: String): Long = database.getDocument(getDocumentId()).let {
        if (it?.contains(key) == true) {
            it.getLong(key)
        } else {
            0
        }
    }

    fun save(key: String, instant: Long) {
        val document = database.getDocument(getDocumentId())?.toMutable()
        document?.setLong(key, instant)
        // Saving with LAST_WRITE_WINS overwrites any change made since the read rather than
        // failing.
        document?.let { database.save(it, ConcurrencyControl.LAST_WRITE_WINS) }
    }

    /**
     * Removes every document of this type whatever its entity_id. A later load or save recreates
     * one.
     */
    fun clear() {
        queryAll().forEach { result ->
            val snapshot = result.getString(0)?.let { database.getDocument(it) }
            snapshot?.let { database.delete(it) }
        }
    }

    private fun queryAll(): List<Result> = QueryBuilder.select(SelectResult.expression(Meta.id))
        .from(DataSource.database(database))
        .where(Expression.property(KEY_TYPE).equalTo(Expression.string(TYPE)))
        .execute()
        .allResults() ?: emptyList()
}
