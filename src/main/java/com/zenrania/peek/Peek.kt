/*
 * Sets up a cached preview lookup and exposes it as a single suspending call. init must run before
 * into, because both lateinit fields are assigned only there. init builds a chain: a RamRepository
 * whose next is a DiskRepository in the app cache directory, whose next is WebRepository. into
 * then walks that chain on the IO dispatcher.
 */
package com.zenrania.peek

import android.content.Context

import com.zenrania.peek.model.WebsitePreview
import com.zenrania.peek.repository.DiskRepository
import com.zenrania.peek.repository.RamRepository
import com.zenrania.peek.repository.Repository
import com.zenrania.peek.repository.WebRepository
import com.zenrania.peek.util.WebpagePreviewBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

import kotlin.math.max

object Peek {
    private const val ONE_MEGABYTE = 1024 * 1024

    private lateinit var runtime: Runtime

    private lateinit var repository: Repository<String, WebsitePreview>

    fun init(
        context: Context,
        options: PeekOptions = PeekOptions()
    ) {
        WebpagePreviewBuilder.setOptions(options)

        // This must be set before memoryCacheSizeFrom runs on the next line, since auto mode reads
        // free memory from it.
        runtime = Runtime.getRuntime()

        // The size is floored at 1 MB. For example, in auto mode with 10 MB free, 5% gives 524288
        // bytes, which is raised to 1048576.
        val memoryCacheSize = max(memoryCacheSizeFrom(options), ONE_MEGABYTE)
        val diskCacheSize = diskCacheSizeFrom(options)

        val directory = File(context.cacheDir, "peek")
        val webRepository = WebRepository()
        val diskRepository = DiskRepository(directory, diskCacheSize, webRepository)

        repository = RamRepository(memoryCacheSize, diskRepository)
    }

    private fun memoryCacheSizeFrom(options: PeekOptions) = if (options.autoMemory()) {
        // Use 5% of the currently free memory.
        (0.05f * runtime.freeMemory()).toInt();
    } else {
        options.memoryCacheSizeBytes
    }

    private fun diskCacheSizeFrom(options: PeekOptions): Int {
        return options.diskCacheSizeBytes
    }

    /**
     * This returns null when no level yields a preview. Calling it before init throws, because
     * repository is still uninitialized.
     */
    suspend fun into(url: String): WebsitePreview? {
        return withContext(Dispatchers.IO) { repository.load(url) }
    }
}
