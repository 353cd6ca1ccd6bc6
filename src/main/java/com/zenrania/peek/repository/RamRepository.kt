package com.zenrania.peek.repository

import android.util.LruCache
import com.zenrania.peek.model.WebsitePreview

/**
 * First level of the chain: previews kept in memory, the least recently used dropped once their
 * text passes maxSize bytes.
 */
class RamRepository(
    maxSize: Int,
    next: Repository<String, WebsitePreview>?
) : Repository<String, WebsitePreview>(next) {

    private val cache = object : LruCache<String, WebsitePreview>(maxSize) {
        // Two bytes per character of the key and of every text of the preview.
        override fun sizeOf(key: String, value: WebsitePreview): Int =
            2 * (key.length + value.url.length + value.title.length + value.description.length +
                    (value.picture?.length ?: 0))
    }

    override fun performLoad(key: String): WebsitePreview? = cache.get(key)

    override fun performSave(key: String, value: WebsitePreview) {
        cache.put(key, value)
    }
}
