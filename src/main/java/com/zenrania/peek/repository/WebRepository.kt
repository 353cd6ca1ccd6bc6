/*
 * Fetches a page with Jsoup and builds a preview from it. It ends the repository chain and stores
 * nothing.
 */
package com.zenrania.peek.repository

import android.util.Log
import android.webkit.URLUtil

import com.zenrania.peek.model.WebsitePreview
import com.zenrania.peek.util.unprefixedUrlFrom
import com.zenrania.peek.util.WebpagePreviewBuilder

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class WebRepository : Repository<String, WebsitePreview>(null) {
    override fun performLoad(key: String): WebsitePreview? {
        val isHttps = URLUtil.isHttpsUrl(key)
        val normalizedUrl = unprefixedUrlFrom(key)

        val urlToParse = if (isHttps) {
            key
        } else {
            "https://$normalizedUrl"
        }

        val document: Document? = try {
            Jsoup.connect(urlToParse)
                .userAgent(System.getProperty("http.agent"))
                .get()
        } catch (e: Throwable) {
            Log.e("PEEK", "Cannot load preview", e)

            // If the first attempt throws for any reason, the key is fetched exactly as given. For
            // https keys, this repeats the same URL.
            try {
                Jsoup.connect(key)
                    .userAgent(System.getProperty("http.agent"))
                    .get()
            } catch (e: Throwable) {
                Log.e("PEEK", "Cannot load preview", e)
                null
            }
        }

        if (document != null) {
            // The builder receives the original key, not the URL that was actually fetched.
            return WebpagePreviewBuilder.buildFrom(document, key)
        }

        return null
    }

    /**
     * Saving does nothing here, so save calls stop at this level.
     */
    override fun performSave(key: String, value: WebsitePreview) {
        // no-op
    }
}
