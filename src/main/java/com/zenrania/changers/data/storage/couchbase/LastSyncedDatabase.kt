/*
 * Stores named Long timestamps as properties of one Couchbase Lite document with type
 * LastSyncTimeTable and entity_id 1. load and save first find that document through getDocumentId,
 * which creates it on first use, so even a read can write an empty document. Failures are printed
 * and dropped.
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

class LastSyncedDatabase(
    val database: Database
) {

    companion object {
        private const val TYPE = "LastSyncTimeTable"
        private const val KEY_ID = "entity_id"
        private const val KEY_TYPE = "type"

        private const val ID = 1L
    }

    /**
     * Looking up before creating keeps one document per type and ID. Returns null only when the
     * query finds nothing and the save that follows also fails.
     */
    private fun getDocumentId(): String? {
        return queryDocumentId() ?: createDocument()
    }

    private fun createDocument(): String? = try {
        val document = MutableDocument().apply {
            setLong(KEY_ID, ID)
            setString(KEY_TYPE, TYPE)
        }
        database.save(document)
        document.id
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Matches on both type and entity_id. If several documents match, the first id returned is
     * used.
     */
    private fun queryDocumentId(): String? = try {
        QueryBuilder.select(SelectResult.expression(Meta.id))
            .from(DataSource.database(database))
            .where(
                Expression.property(KEY_TYPE)
                    .equalTo(Expression.string(TYPE))
                    .and(
                        Expression.property(KEY_ID)
                            .equalTo(Expression.longValue(ID))
                    )
            ).execute().allResults()
            .asSequence()
            .mapNotNull { result -> result?.getString(0) }
            .firstOrNull()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * A key that was never saved gives 0, and so does any failure to find or read the document, so
     * callers cannot tell an unset key from a stored 0.
     */
    fun load(key: String): Long = getDocumentId()?.let { database.getDocument(it) }?.let {
        if (it.contains(key)) {
            it.getLong(key)
        } else {
            0L
        }
    } ?: 0L

    fun save(key: String, instant: Long) {
        try {
            val documentId = getDocumentId()
            val document = documentId?.let { database.getDocument(documentId)?.toMutable() }
                ?.apply { setLong(key, instant) }
            // LAST_WRITE_WINS lets this save replace a copy changed after it was read instead of
            // failing on the conflict.
            document?.let { database.save(it, ConcurrencyControl.LAST_WRITE_WINS) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes by type alone, so documents with any entity_id are removed. The next load or save
     * makes a fresh empty document.
     */
    fun clear() {
        queryAll().forEach { result ->
            result.getString(0)?.let { database.getDocument(it) }?.let { database.delete(it) }
        }
    }

    private fun queryAll(): List<Result> = try {
        QueryBuilder.select(SelectResult.expression(Meta.id))
            .from(DataSource.database(database))
            .where(Expression.property(KEY_TYPE).equalTo(Expression.string(TYPE)))
            .execute().allResults()
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
