/*
 * Stand-in for Couchbase Lite (com.couchbase.lite:couchbase-lite-android 2.1.2), whose native LiteCore part is
 * built for Android devices only and does not load on the JVM that Robolectric runs on. It keeps only the members
 * that this project calls, and does the storage for real: each Database keeps its documents in memory and writes
 * them as JSON to <directory>/<name>.cblite2/db.json on every change; queries select documents by the property
 * conditions given in where().
 */
package com.couchbase.lite

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.UUID

/**
 * Unlike Couchbase Lite's own storage engine, each Database here holds all its documents as
 * property maps in memory, loads them from a single db.json inside the <name>.cblite2 folder when
 * constructed, and rewrites that whole file after each save or each delete that removed something.
 * Every read, save and query result works on a deep copy of the stored maps, so editing a returned
 * document changes nothing until it is saved again.
 */
class CouchbaseLiteException(message: String, cause: Throwable? = null) : Exception(message, cause)

enum class ConcurrencyControl { LAST_WRITE_WINS, FAIL_ON_CONFLICT }

class DatabaseConfiguration(context: Context) {
    var directory: String = context.filesDir.path
}

class Database(val name: String, config: DatabaseConfiguration) {
    private val file = File(File(config.directory, "$name.cblite2"), "db.json")
    private val documents: MutableMap<String, MutableMap<String, Any?>> = read()

    private fun read(): MutableMap<String, MutableMap<String, Any?>> {
        if (!file.exists()) return mutableMapOf()
        return try {
            gson.fromJson(file.readText(), type) ?: mutableMapOf()
        } catch (e: Exception) {
            throw CouchbaseLiteException("Cannot read database $name", e)
        }
    }

    private fun write() {
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(documents))
    }

    @Synchronized
    fun save(document: MutableDocument) = save(document, ConcurrencyControl.LAST_WRITE_WINS)

    @Synchronized
    fun save(document: MutableDocument, concurrencyControl: ConcurrencyControl): Boolean {
        // The concurrency mode is ignored and the save always returns true, so FAIL_ON_CONFLICT
        // never reports a conflict here, unlike Couchbase Lite, whose save returns false when the
        // stored document changed after it was read.
        documents[document.id] = deepCopy(document.map)
        write()
        return true
    }

    @Synchronized
    fun getDocument(id: String): Document? = documents[id]?.let { Document(id, deepCopy(it)) }

    @Synchronized
    fun delete(document: Document) {
        if (documents.remove(document.id) != null) write()
    }

    /** Deletes the whole database, its file included. */
    @Synchronized
    fun delete() {
        documents.clear()
        file.parentFile?.deleteRecursively()
    }

    @Synchronized
    internal fun snapshot(): List<Document> = documents.map { (id, map) -> Document(id, deepCopy(map)) }

    private companion object {
        val gson = GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
        val type = object : TypeToken<MutableMap<String, MutableMap<String, Any?>>>() {}.type
    }
}

@Suppress("UNCHECKED_CAST")
private fun deepCopy(value: Any?): Any? = when (value) {
    is Map<*, *> -> deepCopy(value as Map<String, Any?>)
    is List<*> -> value.map { deepCopy(it) }.toMutableList()
    is Dictionary -> deepCopy(value.map)
    is Array -> deepCopy(value.list)
    else -> value
}

private fun deepCopy(map: Map<String, Any?>): MutableMap<String, Any?> =
    map.mapValuesTo(mutableMapOf()) { deepCopy(it.value) }

/** Read access to a map of properties; Document derives from it. */
open class Dictionary internal constructor(internal val map: MutableMap<String, Any?>) {
    fun contains(key: String): Boolean = map.containsKey(key)
    fun getString(key: String): String? = map[key] as? String
    fun getLong(key: String): Long = (map[key] as? Number)?.toLong() ?: 0L
    fun getInt(key: String): Int = (map[key] as? Number)?.toInt() ?: 0
    fun getDouble(key: String): Double = (map[key] as? Number)?.toDouble() ?: 0.0
    fun getFloat(key: String): Float = (map[key] as? Number)?.toFloat() ?: 0f
    fun getBoolean(key: String): Boolean = map[key] as? Boolean ?: false

    @Suppress("UNCHECKED_CAST")
    fun getArray(key: String): Array? = (map[key] as? MutableList<Any?>)?.let { Array(it) }

    @Suppress("UNCHECKED_CAST")
    fun getDictionary(key: String): Dictionary? = (map[key] as? MutableMap<String, Any?>)?.let { Dictionary(it) }
}

class MutableDictionary : Dictionary(mutableMapOf()) {
    private fun put(key: String, value: Any?) = apply { map[key] = deepCopy(value) }
    fun setString(key: String, value: String?) = put(key, value)
    fun setLong(key: String, value: Long) = put(key, value)
    fun setInt(key: String, value: Int) = put(key, value)
    fun setDouble(key: String, value: Double) = put(key, value)
    fun setBoolean(key: String, value: Boolean) = put(key, value)
    fun setArray(key: String, value: Array?) = put(key, value)
    fun setDictionary(key: String, value: Dictionary?) = put(key, value)
}

open class Document internal constructor(val id: String, map: MutableMap<String, Any?>) : Dictionary(map) {
    fun toMutable(): MutableDocument = MutableDocument(id, deepCopy(map))
}

class MutableDocument internal constructor(id: String, map: MutableMap<String, Any?>) : Document(id, map) {
    constructor() : this(UUID.randomUUID().toString(), mutableMapOf())

    private fun put(key: String, value: Any?) = apply { map[key] = deepCopy(value) }
    fun setString(key: String, value: String?) = put(key, value)
    fun setLong(key: String, value: Long) = put(key, value)
    fun setInt(key: String, value: Int) = put(key, value)
    fun setDouble(key: String, value: Double) = put(key, value)
    fun setFloat(key: String, value: Float) = put(key, value)
    fun setBoolean(key: String, value: Boolean) = put(key, value)
    fun setArray(key: String, value: Array?) = put(key, value)
    fun setDictionary(key: String, value: Dictionary?) = put(key, value)
}

open class Array internal constructor(internal val list: MutableList<Any?>) {
    fun count(): Int = list.size
    fun getString(index: Int): String? = list[index] as? String
    fun getLong(index: Int): Long = (list[index] as? Number)?.toLong() ?: 0L
    fun getInt(index: Int): Int = (list[index] as? Number)?.toInt() ?: 0

    @Suppress("UNCHECKED_CAST")
    fun getDictionary(index: Int): Dictionary? = (list[index] as? MutableMap<String, Any?>)?.let { Dictionary(it) }
}

class MutableArray : Array(mutableListOf()) {
    private fun add(value: Any?) = apply { list.add(deepCopy(value)) }
    fun addString(value: String?) = add(value)
    fun addLong(value: Long) = add(value)
    fun addInt(value: Int) = add(value)
    fun addDictionary(value: Dictionary?) = add(value)
}

/** An expression evaluated against one document. */
open class Expression internal constructor(internal val evaluate: (Document) -> Any?) {
    fun equalTo(other: Expression) = Expression { same(evaluate(it), other.evaluate(it)) }
    fun and(other: Expression) = Expression { evaluate(it) == true && other.evaluate(it) == true }

    companion object {
        @JvmStatic fun property(name: String) = Expression { it.map[name] }
        @JvmStatic fun string(value: String?) = Expression { value }
        @JvmStatic fun longValue(value: Long) = Expression { value }

        private fun same(a: Any?, b: Any?): Boolean =
            if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b
    }
}

object Meta {
    @JvmField val id: Expression = Expression { it.id }
}

class SelectResult private constructor(internal val expression: Expression) {
    companion object {
        @JvmStatic fun expression(expression: Expression) = SelectResult(expression)
    }
}

class DataSource private constructor(internal val database: Database) {
    companion object {
        @JvmStatic fun database(database: Database) = DataSource(database)
    }
}

class Result internal constructor(private val values: List<Any?>) {
    fun getString(index: Int): String? = values[index] as? String
}

class ResultSet internal constructor(private val results: List<Result>) {
    fun allResults(): List<Result> = results
}

class Query internal constructor(private val select: List<SelectResult>) {
    private var source: DataSource? = null
    private var condition: Expression? = null

    fun from(dataSource: DataSource) = apply { source = dataSource }
    fun where(expression: Expression) = apply { condition = expression }

    fun execute(): ResultSet {
        val database = source?.database ?: throw CouchbaseLiteException("Query without a data source")
        return ResultSet(database.snapshot()
            .filter { document -> condition?.let { it.evaluate(document) == true } ?: true }
            .map { document -> Result(select.map { it.expression.evaluate(document) }) })
    }
}

object QueryBuilder {
    @JvmStatic fun select(vararg results: SelectResult) = Query(results.toList())
}
