/*
 * Builds a spanned copy of a string in which one range takes its text color, size and font from a
 * Stylesheet, then passes the result to Applanga to set on the view. Each private helper reads one
 * stylesheet key and returns a span for it, or null when that key is absent.
 */
package com.zenrania.changers.shared.utils.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.applanga.android.Applanga
import com.zenrania.changers.CustomTypefaceSpan
import com.zenrania.changers.domain.model.theming.Stylesheet
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.commonclient.view.theming.IStyleable

/**
 * Applies the specified stylesheet to the given text range with spans for text color, text size and text font.
 * Will change view text.
 * @param stylesheet Stylesheet to be applied
 */
fun StyleableTextView.applySpannedStylesheet(str: String, stylesheet: Stylesheet, firstIndex: Int, endIndex: Int) {
  val builder = SpannableStringBuilder()
  builder.append(str)

  // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range does not take on the
  // style.
  builder.setSpan(getTextColorSpan(stylesheet), firstIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)

  builder.setSpan(getTextSizeSpan(stylesheet, context), firstIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)

  builder.setSpan(getTextFontSpan(stylesheet), firstIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)

  // SpannedString freezes the builder's text and spans into an immutable copy before it is set.
  Applanga.setText(this, SpannedString(builder))
}

private fun getTextColorSpan(stylesheet: Stylesheet): ForegroundColorSpan? {
  val color = stylesheet.get("text-color")

  color?.let {
    // The text-color value must be a form that Color.parseColor accepts, such as "#RRGGBB", or
    // this call throws.
    return ForegroundColorSpan(Color.parseColor(color))
  }

  return null
}

@Suppress("MagicNumber")
private fun getTextSizeSpan(stylesheet: Stylesheet, context: Context): AbsoluteSizeSpan? {
  stylesheet.get("text-size")?.let {
    // A text-size that is not numeric makes toFloat throw. The adjusted size is then truncated, so
    // 15.8 becomes 15, and the true flag reads it as dp.
    val size = IStyleable.adjustedFontSize(it.toFloat(), context)
    return AbsoluteSizeSpan(size.toInt(), true)
  }

  return null
}

private fun getTextFontSpan(stylesheet: Stylesheet): CustomTypefaceSpan? {
  val fontVariant = stylesheet.get("font-variant")

  fontVariant?.let {
    // Any other font-variant value falls back to the regular typeface.
    val typeface: Typeface = when (it) {
      "medium" -> FontCreatorImpl.medium
      "bold" -> FontCreatorImpl.bold
      "regular_condensed" -> FontCreatorImpl.regular_condensed
      else -> FontCreatorImpl.regular
    }

    return CustomTypefaceSpan(null, typeface)
  }

  return null
}
