/*
 * Persists previews in a DiskLruCache keyed by the SHA-1 of the URL, with one entry holding four
 * string values per preview. Loads read all four values back. Saves write them in a single edit
 * that is either committed or aborted.
 */
package com.zenrania.peek.repository

import com.zenrania.peek.model.WebsitePreview
import com.zenrania.peek.util.HashUtils
import com.bumptech.glide.disklrucache.DiskLruCache

import java.io.File

class DiskRepository(
    val directory: File,
    val maxSize: Int,
    next: Repository<String, WebsitePreview>?
) : Repository<String, WebsitePreview>(next) {
    /**
     * The cache is opened in the constructor, so creating this class touches disk. The value count
     * 4 must cover the four index constants below.
     */
    val diskCache =
        DiskLruCache.open(directory, 6918, 4, maxSize.toLong())

    override fun performLoad(key: String): WebsitePreview? {
        val snapshot = diskCache[hashOf(key)]
        if (snapshot != null) {
            val title = snapshot.getString(TITLE)
            val description = snapshot.getString(DESCRIPTION)
            val pictureUrl = snapshot.getString(PICTURE)
            val url = snapshot.getString(URL)

            return WebsitePreview(
                url = url,
                title = title,
                picture = pictureUrl.ifEmpty { null },
                description = description
            )
        }

        return null
    }

    override fun performSave(key: String, value: WebsitePreview) {
        // edit() returns null while another edit of this entry is open; this save is then skipped.
        val editor = diskCache.edit(hashOf(key)) ?: return

        try {
            editor[TITLE] = value.title
            editor[DESCRIPTION] = value.description
            editor[PICTURE] = value.picture ?: ""
            editor[URL] = value.url

            editor.commit()
        } finally {
            // This also runs after a successful commit. If any set or commit call throws, the
            // half-written edit is aborted rather than left open.
            editor.abortUnlessCommitted()
        }
    }

    private fun hashOf(url: String) = HashUtils.sha1(url)

    companion object {
        private const val TITLE = 0
        private const val DESCRIPTION = 1
        private const val PICTURE = 2
        private const val URL = 3
    }
}
