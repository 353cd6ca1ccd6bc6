/*
 * Keeps graphics that can be replaced from any thread while the UI thread draws them, since every
 * change and the draw loop hold the lock on the list. setCameraInfo and clear use postInvalidate,
 * which works off the UI thread, and so request a redraw. add does not request one, so a new
 * graphic appears on the next redraw.
 */
package com.zenrania.changers.view.qrcode

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * Draws graphics over the camera preview. Graphics give their positions in preview frame
 * coordinates; translateX and translateY scale them to this view.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val graphics = mutableListOf<Graphic>()
    private var previewWidth = 0
    private var previewHeight = 0

    abstract class Graphic(private val overlay: GraphicOverlay) {

        abstract fun draw(canvas: Canvas?)

        /**
         * Example: previewWidth 640 and a view 1280 wide map x = 100 to 200. Before setCameraInfo
         * the size is 0 and x passes through unchanged.
         */
        fun translateX(x: Float): Float =
            if (overlay.previewWidth == 0) x else x * overlay.width / overlay.previewWidth

        fun translateY(y: Float): Float =
            if (overlay.previewHeight == 0) y else y * overlay.height / overlay.previewHeight
    }

    fun setCameraInfo(previewWidth: Int, previewHeight: Int) {
        synchronized(graphics) {
            this.previewWidth = previewWidth
            this.previewHeight = previewHeight
        }
        postInvalidate()
    }

    fun clear() {
        synchronized(graphics) { graphics.clear() }
        postInvalidate()
    }

    fun add(graphic: Graphic) {
        synchronized(graphics) { graphics.add(graphic) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(graphics) { graphics.forEach { it.draw(canvas) } }
    }
}
