/*
 * Fetches a web page off the main thread and copies its Open Graph meta tags onto an
 * OpenGraphResult. The address gets a scheme if it lacks one, Jsoup downloads and parses the page,
 * and each recognised og: property fills one field. Callers get null when no title was found or
 * when any step throws.
 */
package com.zenrania.changers.shared.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

object LinkPreviewUtil {

    private val OG_SITE_NAME: String = "og:site_name"
    private val OG_TITLE: String = "og:title"
    private val OG_IMAGE: String = "og:image"
    private val OG_DESCRIPTION: String = "og:description"
    private val OG_TYPE: String = "og:type"

    private val PROPERTY: String = "property"
    private val OPEN_GRAPH_KEY: String = "content"
    /**
     * Selects every meta element whose property starts with og:, so og: properties not listed
     * above are selected but ignored by the when below.
     */
    private val DOC_SELECT_QUERY: String = "meta[property^=og:]"

    private val TIMEOUT = 10000
    private val AGENT = "Mozilla"
    private val REFERRER = "http://www.google.com"

    suspend fun getLinkPreview(initialUrl: String): OpenGraphResult? = withContext(Dispatchers.IO) {
        var url = initialUrl
        if (!url.contains("http") && !url.contains("https")) {
            url = "http://$url"
        }

        val result = OpenGraphResult()
        result.url = url

        try {
            val doc =
                Jsoup.connect(url).ignoreContentType(true).userAgent(AGENT).referrer(REFERRER)
                    .timeout(TIMEOUT).followRedirects(true).execute().parse()

            val metaTags = doc.select(DOC_SELECT_QUERY)
            if (!metaTags.isEmpty()) {
                for (metaTag in metaTags) {
                    // If a property appears twice, the later tag overwrites the earlier value.
                    when (metaTag.attr(PROPERTY)) {
                        OG_TYPE -> result.type = metaTag.attr(OPEN_GRAPH_KEY)
                        OG_IMAGE -> result.image = metaTag.attr(OPEN_GRAPH_KEY)
                        OG_TITLE -> result.title = metaTag.attr(OPEN_GRAPH_KEY)
                        OG_DESCRIPTION -> result.description = metaTag.attr(OPEN_GRAPH_KEY)
                        OG_SITE_NAME -> result.siteName = metaTag.attr(OPEN_GRAPH_KEY)
                    }
                }
            }
            // A page without og:title counts as no preview, even if other fields were filled.
            if (result.title != null) {
                return@withContext result
            } else {
                return@withContext null
            }
        } catch (e: Exception) {
            // Network, timeout and parse failures end here and are reported as null, the same as a
            // missing title.
            return@withContext null
        }
    }
}
