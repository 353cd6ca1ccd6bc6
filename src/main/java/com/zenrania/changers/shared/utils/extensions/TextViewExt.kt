package com.zenrania.changers.shared.utils.extensions

import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Extension that allows to combine setting drawables in Kotlin in single line and without specifying variable names.
 * @param start Drawable placed at start.
 * @param top Drawable placed at top.
 * @param end Drawable placed at end.
 * @param bottom Drawable placed at bottom.
 */
fun TextView.setDrawables(
  @DrawableRes start: Int = 0,
  @DrawableRes top: Int = 0,
  @DrawableRes end: Int = 0,
  @DrawableRes bottom: Int = 0
) {
  // A value of 0 leaves that side without a drawable. Start and end follow the layout direction.
  setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}

/**
 * Check if text has been ellipsized.
 */
fun TextView.isEllipsized(): Boolean {
  // layout is null until the view has been laid out, so the function returns false then.
  layout?.run {
    if (lineCount > 0) {
      // Only the last line is checked, since truncation shows up there.
      val ellipsisCount = getEllipsisCount(lineCount - 1)

      if (ellipsisCount > 0) {
        return true
      }
    }
  }

  return false
}
