/*
 * Draws a rectangle around one detected barcode on a GraphicOverlay, in green when the barcode
 * matched and white otherwise. The barcode's bounding box is passed through the overlay's
 * translateX and translateY for each edge, and then drawn with a stroke paint.
 */
package com.zenrania.changers.view.qrcode

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.zenrania.commonclient.shared.Logger
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode

/**
 * match is fixed when the object is built, so each graphic always draws in one colour.
 */
class QrCodeGraphic(overlay: GraphicOverlay, private val barcode: FirebaseVisionBarcode, val match: Boolean) : GraphicOverlay.Graphic(overlay) {

    private var rectPaint: Paint = Paint().apply {
        color = TEXT_COLOR
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH

    }
    private var barcodePaint: Paint = Paint().apply {
        color = TEXT_COLOR
        textSize = TEXT_SIZE
    }
    private var successPaint: Paint = Paint().apply {
        color = MATCH_COLOR
        textSize = TEXT_SIZE
    }

    @SuppressLint("FieldSetFromDrawMethod")
    override fun draw(canvas: Canvas?) {
        // The box is copied into a RectF, so the barcode's own box is not changed by the edge
        // mapping below.
        val rect = RectF(barcode.getBoundingBox())

        rect.left = translateX(rect.left)
        rect.top = translateY(rect.top)
        rect.right = translateX(rect.right)
        rect.bottom = translateY(rect.bottom)

        var url = barcode.getUrl()?.getUrl() ?: ""
        Logger.logIfDebug(QrCodeGraphic::class.simpleName, "URL: $url")
        // The paint colours are set again on every draw, and because match never changes each
        // frame looks the same.
        if (match) {
            rectPaint.color = MATCH_COLOR
            barcodePaint.color = MATCH_COLOR
        } else {
            rectPaint.color = TEXT_COLOR
            if (barcode.rawValue != null) {

            }
        }
        // A null canvas draws nothing.
        canvas?.drawRect(rect, rectPaint)
    }

    companion object {
        private const val TEXT_COLOR = Color.WHITE
        private const val MATCH_COLOR = Color.GREEN
        /**
         * Paint sizes are in pixels, so these values do not scale with screen density.
         */
        private const val TEXT_SIZE = 54.0f
        private const val STROKE_WIDTH = 4.0f
    }
}
