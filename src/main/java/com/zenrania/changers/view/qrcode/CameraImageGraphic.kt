package com.zenrania.changers.view.qrcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

/**
 * Draws the camera frame the results were found in, stretched over the whole overlay.
 */
class CameraImageGraphic(private val overlay: GraphicOverlay, private val bitmap: Bitmap) : GraphicOverlay.Graphic(overlay) {

    override fun draw(canvas: Canvas?) {
        canvas?.drawBitmap(bitmap, null, Rect(0, 0, overlay.width, overlay.height), null)
    }
}
