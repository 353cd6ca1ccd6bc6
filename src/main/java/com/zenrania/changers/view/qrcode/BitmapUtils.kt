package com.zenrania.changers.view.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat

/**
 * Turns drawables into bitmaps, for map markers.
 */
object BitmapUtils {

    private const val SELECTED_SCALE = 1.5f

    /**
     * The marker drawable at its own size, or half as large again when selected.
     */
    fun getMarkerIcon(context: Context, drawableRes: Int, selected: Boolean): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableRes)!!
        val scale = if (selected) SELECTED_SCALE else 1f
        val width = (drawable.intrinsicWidth.coerceAtLeast(1) * scale).toInt()
        val height = (drawable.intrinsicHeight.coerceAtLeast(1) * scale).toInt()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
