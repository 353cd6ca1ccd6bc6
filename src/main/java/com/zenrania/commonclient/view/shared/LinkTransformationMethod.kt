/*
 * Makes a TextView show its links as CustomTabUrlSpan instead of plain URLSpan. getTransformation
 * lets Linkify find phone numbers, web URLs, e-mail addresses and map addresses in the view's own
 * text. It then swaps each resulting URLSpan for a CustomTabUrlSpan over the same range with the
 * same URL.
 */
package com.zenrania.commonclient.view.shared

import android.graphics.Rect
import android.text.Spannable
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

class LinkTransformationMethod : TransformationMethod {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        if (view is TextView) {
            Linkify.addLinks(view, Linkify.PHONE_NUMBERS or Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.MAP_ADDRESSES)

            val text = view.text

            // Linkify edits the view's text in place, so results are read back from view.text and
            // not from source; text that is not Spannable cannot carry spans, so source is
            // returned as is.
            if (text == null || text !is Spannable) { return source }

            val spans = text.getSpans(0, view.length(), URLSpan::class.java)
            for (span in spans.reversed()) {
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                val url = span.url
                text.removeSpan(span)
                text.setSpan(CustomTabUrlSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            return text
        }

        return source
    }

    override fun onFocusChanged(
        view: View?, sourceText: CharSequence?, focused: Boolean,
        direction: Int, previouslyFocusedRect: Rect?
    ) {
    }
}
