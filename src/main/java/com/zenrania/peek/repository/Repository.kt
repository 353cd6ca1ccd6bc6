package com.zenrania.peek.repository

/**
 * Chains cache levels. load tries this level, then the next level, and copies a value found
 * further down into this level. save writes through every level.
 */
abstract class Repository<K, V>(
    val next: Repository<K, V>?
) {

    fun load(key: K): V? {
        performLoad(key)?.let { return it }

        if (next != null) {
            val value = next.load(key)
            if (value != null) {
                performSave(key, value)
                return value
            }
        }

        return null
    }

    fun save(key: K, value: V) {
        performSave(key, value)

        next?.save(key, value)
    }

    protected abstract fun performLoad(key: K): V?
    protected abstract fun performSave(key: K, value: V)
}
