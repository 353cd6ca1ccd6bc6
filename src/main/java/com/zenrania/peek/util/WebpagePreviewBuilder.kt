package com.zenrania.peek.util

import com.zenrania.peek.PeekOptions
import com.zenrania.peek.model.WebsitePreview
import org.jsoup.nodes.Document

/**
 * Builds a preview from a page's Open Graph tags, falling back to its title and description meta
 * tag, with each text cut to the length the options allow.
 */
object WebpagePreviewBuilder {
    private var options = PeekOptions()

    fun setOptions(options: PeekOptions) {
        this.options = options
    }

    private fun Document.meta(vararg names: String): String? = names.asSequence()
        .mapNotNull { name -> select("meta[property=$name], meta[name=$name]").firstOrNull()?.attr("content") }
        .firstOrNull { it.isNotBlank() }

    /**
     * Null when the page has neither a title nor a description.
     */
    fun buildFrom(document: Document, url: String): WebsitePreview? {
        val title = document.meta("og:title") ?: document.title()
        val description = document.meta("og:description", "description") ?: ""
        if (title.isBlank() && description.isBlank()) return null
        // An image URL longer than allowed is left out, since a cut URL would not load.
        val picture = document.meta("og:image")?.takeIf { it.length <= options.maxImageUrlLength }
        return WebsitePreview(
            url = url.take(options.maxUrlLength),
            title = title.take(options.maxTitleLength),
            picture = picture,
            description = description.take(options.maxDescriptionLength)
        )
    }
}
