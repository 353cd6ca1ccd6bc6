/*
 * Holds cache sizes and text length limits. A memory size of zero or below, which is the auto
 * default, makes Peek derive the size from free memory.
 */
package com.zenrania.peek

class PeekOptions(
    val memoryCacheSizeBytes: Int = auto,
    val diskCacheSizeBytes: Int = 8 * 1024 * 1024, // 8 MB default disk cache size.
    val maxTitleLength: Int = 100,
    val maxDescriptionLength: Int = 300,
    val maxImageUrlLength: Int = 100,
    val maxUrlLength: Int = 100
) {
    fun autoMemory() = memoryCacheSizeBytes <= 0

    companion object {
        const val auto = 0
    }
}
