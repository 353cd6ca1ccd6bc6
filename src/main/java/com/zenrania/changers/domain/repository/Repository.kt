/*
 * Generic data source: fresh may throw IOException, and load and save complete it.
 */
package com.zenrania.changers.domain.repository

import java.io.IOException

interface Repository<T>
{
    @Throws(IOException::class)
    fun fresh(): T?
    fun load(): T?
    fun save(entity: T)
}
