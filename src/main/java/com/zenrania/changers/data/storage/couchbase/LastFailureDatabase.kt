/*
 * Stores every timestamp as a Long field on a single Couchbase Lite document, found by its type
 * marker plus entity_id 1 and created on demand. Each load or save re-resolves that document id,
 * then reads the field or writes it back with last-write-wins; clear removes every document
 * carrying the type marker.
 */
package com.zenrania.changers.data.storage.couchbase

import com.couchbase.lite.ConcurrencyControl
import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.couchbase.lite.Expression
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Result
import com.couchbase.lite.SelectResult

class LastFailureDatabase(val database: Database) {

    companion object {
        private const val ID = 1L

        private const val KEY_ID = "entity_id"
        private const val KEY_TYPE = "type"
        private const val TYPE = "LastFailureTimeTable"
    }

    /**
     * Evaluated on each access: a query first, then document creation when the query finds
     * nothing; null only when both fail.
     */
    private val documentId: String? get() = queryDocumentId() ?: createDocument()

    private fun createDocument(): String? {
        return try {
            val mutableDocument = MutableDocument()
            mutableDocument.setLong(KEY_ID, ID)
            mutableDocument.setString(KEY_TYPE, TYPE)
            database.save(mutableDocument)
            mutableDocument.id
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun queryDocumentId(): String? {
        return try {
            QueryBuilder
                .select(SelectResult.expression(Meta.id))
                .from(DataSource.database(database))
                .where(Expression.property(KEY_TYPE).equalTo(Expression.string(TYPE))
                    .and(Expression.property(KEY_ID).equalTo(Expression.longValue(ID)))
                )
                .execute()
                .allResults()
                .asSequence()
                .mapNotNull { it?.getString(0) }
                .firstOrNull()
        } catch (e: Exception) {
            // Query errors are swallowed, so documentId falls through to creating a new document.
            null
        }
    }

    fun load(key: String): Long {
        // A missing document or an absent key both give 0, e.g. load("x") before any save of "x"
        // returns 0.
        return documentId?.run { database.getDocument(this) }?.takeIf {
            it.contains(key)
        }?.getLong(key) ?: 0L
    }

    fun save(key: String, instant: Long) {
        try {
            documentId?.run {
                database.getDocument(this)?.toMutable()
            }?.apply {
                setLong(key, instant)
            }?.run {
                // LAST_WRITE_WINS lets this save replace the stored revision even if it changed
                // after being read.
                database.save(this, ConcurrencyControl.LAST_WRITE_WINS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clear() {
        // Deletes every document of this type, not only the entity_id 1 one; the next documentId
        // access then creates a fresh empty document.
        queryAll().forEach {
            it.getString(0)?.run { database.getDocument(this) }?.run { database.delete(this) }
        }
    }

    private fun queryAll(): List<Result> = try {
        QueryBuilder
            .select(SelectResult.expression(Meta.id))
            .from(DataSource.database(database))
            .where(Expression.property(KEY_TYPE).equalTo(Expression.string(TYPE)))
            .execute()
            .allResults() ?: emptyList()
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
