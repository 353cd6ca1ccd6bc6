package com.zenrania.commonclient.view.shared

import android.text.style.URLSpan
import android.view.View

/**
 * A link that opens in a Custom Tab instead of the default handler.
 */
class CustomTabUrlSpan(url: String) : URLSpan(url) {
    override fun onClick(widget: View) {
        launchChromeTab(widget.context, url)
    }
}
