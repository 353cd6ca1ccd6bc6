package com.zenrania.changers.shared.utils.extensions

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView

/**
 * Converts colored image to black & white colors and sets its opacity to .5
 */
fun ImageView.applyBlackAndWhite() {
  ColorMatrix().let {
    // Zero saturation turns every pixel grey. This replaces any colour filter already set.
    it.setSaturation(0f)
    colorFilter = ColorMatrixColorFilter(it)
  }

  alpha = 0.5f
}

/**
 * Removes color filter added by [applyBlackAndWhite] and sets opacity back to 1.
 */
fun ImageView.clearBlackAndWhite() {
  // This clears any colour filter, not only the one set by applyBlackAndWhite.
  clearColorFilter()
  alpha = 1f
}
