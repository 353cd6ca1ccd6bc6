/*
 * Draws a horizontal bar split into colored segments, one per entry of values, each as wide as its
 * share of the sum, with a drawable resting on the segment's right end and a percentage label to
 * the drawable's left. Values, colors and drawables are parallel lists read from XML array
 * resources or set in code. Setting values, drawables or textPadding rebuilds the DrawInfo list,
 * while setting colors does not. onDraw recomputes widths on every frame: it first widens the bar
 * so every icon and label fits, then grows small segments at the expense of larger ones so each
 * can hold its icon and text.
 */
package com.zenrania.changers.view.shared

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.zenrania.changers.R
import com.zenrania.commonclient.shared.Formatter

class ChallengeResultProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * One segment: index is its position in values, and weigth is its fraction of the content
     * width; weigth is mutable because onDraw resets it from values and then shifts it between
     * segments.
     */
    data class DrawInfo(val index: Int, var weigth: Float, val drawable: Drawable?, val text: String, val color: Int)

    var textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var textWidth: Float = 0f
    private var textHeight: Float = 0f
    private var textBottom: Float = 0f

    var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Bar height in pixels, read from the thickness attribute; the space above the bar is left for
     * drawables and labels.
     */
    var thickness: Float = 10.0f

    var total: Float = 0.0f
    private var contentWidth: Int = 0
    private var contentHeight: Int = 0
    private var drawableLeft: Int = 0
    private var drawableRight: Int = 0
    private var drawableTop: Int = 0
    private var drawableBottom: Int = 0
    private var drawableHeight: Int = 0
    private var drawableWidth: Int = 0
    private var minRequiredWidth: Int = 0
    private var nonZeroActivities: Int = 0
    private var requiredWidth: Float = 0f
    private var calculatedWidth: Float = 0f

    private var dleft: Float = 0f
    private var dright: Float = 0f
    private var dbottom: Float = 0f
    private var dtop: Float = 0f

    private var _values : List<Float> = listOf()

    var values : List<Float>
        get() = _values
        set(value) {
            _values = value
            invalidateTextPaintAndMeasurements()
        }

    private var _drawablePadding : Int = 5

    /**
     * Padding in pixels on each side of a label, backed by _drawablePadding with a default of 5.
     */
    var textPadding : Int
        get() = _drawablePadding
        set(value) {
            _drawablePadding = value
            invalidateTextPaintAndMeasurements()
        }

    private var _colors : List<Int> = listOf()

    var colors : List<Int>
        get() = _colors
        set(value) {
            // Only stores the list; the colors are copied into DrawInfo on the next rebuild
            // triggered by values, drawables or textPadding.
            _colors = value
        }

    private var _drawables : List<Drawable?> = listOf()

    var drawables : List<Drawable?>
        get() = _drawables
        set(value) {
            _drawables = value
            invalidateTextPaintAndMeasurements()
        }


    private var drawInfo = mutableListOf<DrawInfo>()

    /**
     * Fraction of the padded width used for the bar before onDraw raises it to the minimum needed;
     * it stays 0.0 during init and is set to 1.0 at the end of init.
     */
    var widthPercent = 0.0

    init {


        // Load attributes
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.CustomProgressBar, defStyleAttr, 0
        )

        val b = context.obtainStyledAttributes(
            attrs, R.styleable.ChallengeResultProgressBar, defStyleAttr, 0
        )

        thickness = a.getDimension(
            R.styleable.CustomProgressBar_thickness,
            thickness
        )

        if (b.hasValue(R.styleable.ChallengeResultProgressBar_values)) {
            // The attribute points at an array whose items are themselves resource references,
            // each resolved to a float through TypedValue.
            val resourceId: Int = b.getResourceId(R.styleable.ChallengeResultProgressBar_values, 0)
            var valuesTypedArray: TypedArray = context.resources.obtainTypedArray(resourceId)
            // Colors and drawables are not loaded yet; measurements are computed once after all attributes
            _values = (0.. valuesTypedArray.length() -1).map {i ->
                val typedValue = TypedValue()
                resources.getValue(valuesTypedArray.getResourceId(i, 0), typedValue, true)
                typedValue.float
            }.toList()
            valuesTypedArray.recycle()
        }

        if (b.hasValue(R.styleable.ChallengeResultProgressBar_colors)) {
            val resourceId: Int = b.getResourceId(R.styleable.ChallengeResultProgressBar_colors, 0)
            var colorsTypedArray: TypedArray = context.resources.obtainTypedArray(resourceId)
            // Assigned through the setter, which rebuilds nothing, so the values read above are
            // not yet matched with colors at this point.
            colors = (0.. colorsTypedArray.length() -1).map {i ->
                ContextCompat.getColor(context, colorsTypedArray.getResourceId(i, 0))
            }.toList()
            colorsTypedArray.recycle()
        }

        if (b.hasValue(R.styleable.ChallengeResultProgressBar_drawables)) {
            val resourceId: Int = b.getResourceId(R.styleable.ChallengeResultProgressBar_drawables, 0)
            var drawablesTypedArray: TypedArray = context.resources.obtainTypedArray(resourceId)
            _drawables = (0.. drawablesTypedArray.length() -1).map {i ->
                ContextCompat.getDrawable(context, drawablesTypedArray.getResourceId(i, 0))
            }.toList()
            drawablesTypedArray.recycle()
        }

        b.recycle()
        a.recycle()

        // DrawInfo is built once here, after all three lists are loaded; each value index is
        // looked up in colors and drawables, so both lists need at least as many entries as
        // values.
        invalidateTextPaintAndMeasurements()

        widthPercent = 1.0
    }

    private fun invalidateTextPaintAndMeasurements() {
        // A fresh list on each rebuild, so weights adjusted by earlier draws are discarded.
        drawInfo = mutableListOf<DrawInfo>()

        total = 0.0f

        total = values.sum()

        // A segment holding the whole total gets an empty label.
        values.forEachIndexed { i: Int, fl: Float ->
            drawInfo.add(DrawInfo(i, fl / total, drawables[i], if (fl / total < 1.0) Formatter.getFormattedNoDecimal(100 * values[i] / total) + "%" else "", colors[i]))
        }

        if (drawInfo.size > 1) {
            // Ascending order lets onDraw fix the smallest segments first and take their extra
            // width from the larger ones after them; zero-valued segments sort first and are
            // skipped when drawing.
            drawInfo.sortBy { it.weigth }
        }

        textPaint.textSize = ViewUtils.spToPx(context, 14).toFloat()
        textPaint.typeface = FontCreatorImpl.regular_condensed
        textPaint.color = ContextCompat.getColor(context, R.color.blue_fiord)
        val metrics = textPaint.getFontMetrics()
        // Full line height, used in onDraw to center the label within the drawable's height.
        this.textHeight = metrics.descent - metrics.ascent
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        contentHeight = height - paddingTop - paddingBottom
        // widthPercent scales the padded width, and the result may still be raised to
        // minRequiredWidth below.
        contentWidth = ((width - paddingLeft - paddingRight) * widthPercent).toInt()

        minRequiredWidth = 0
        nonZeroActivities = 0

        // Drawables fill the height above the bar.
        drawableHeight = (contentHeight - thickness).toInt()

        for (i in 0..drawInfo.lastIndex) {
            val el = drawInfo[i]
            // Weights are reset from values on every draw because the correction step below
            // changes them in place.
            el.weigth = values[el.index] / total
            if (el.weigth > 0f) {
                // The scaled drawable width keeps the intrinsic aspect ratio: a 20x40 drawable at
                // drawableHeight 40 takes 20 px, and a null drawable takes 0.
                minRequiredWidth += drawableHeight * (el.drawable?.intrinsicWidth ?: 0) / (el.drawable?.intrinsicHeight ?: 1)
                nonZeroActivities++
            }
        }

        if (nonZeroActivities > 1) {
            // With more than one visible segment, each needs room for a label as wide as "99%"
            // plus padding on both sides.
            minRequiredWidth += (nonZeroActivities * (textPaint.measureText("99%") + textPadding * 2)).toInt()
        }

        // The width is only ever grown, so it may exceed the view's bounds.
        contentWidth = contentWidth.coerceAtLeast(minRequiredWidth)

        for (i in 0..drawInfo.lastIndex) {
            val el = drawInfo[i]
            if (el.weigth > 0f) {
                drawableWidth = drawableHeight * (el.drawable?.intrinsicWidth ?: 0) / (el.drawable?.intrinsicHeight ?: 1)
                textWidth = textPaint.measureText(el.text)

                requiredWidth = (drawableWidth + textWidth + textPadding * 2)
                calculatedWidth = contentWidth * el.weigth
                // The last segment is never widened, because no segment after it could give up
                // width.
                if (requiredWidth > calculatedWidth && i < drawInfo.lastIndex) {
                    // The deficit, as a fraction of the width, is split evenly over the segments
                    // after this one. With contentWidth 300, weights 0.1, 0.3 and 0.6, and
                    // requiredWidth 60 against 30, each later weight drops by 0.05, to 0.25 and
                    // 0.55, while this one becomes 0.2.
                    val correction = (requiredWidth - calculatedWidth) / contentWidth / (drawInfo.lastIndex - i)
                    for (k in i+1..drawInfo.lastIndex) {
                        drawInfo[k].weigth -= correction
                    }
                    el.weigth = requiredWidth / contentWidth
                }
            }
        }

        // The bar occupies the bottom thickness pixels of the content area.
        dbottom = paddingTop + contentHeight.toFloat()
        dtop = dbottom - thickness
        dleft = paddingLeft.toFloat()

        // Segments are drawn in original value order, left to right, each starting where the
        // previous one ended.
        drawInfo.sortedBy { it.index }.forEach { el ->
            if (el.weigth > 0f) {

                dright = dleft + el.weigth * contentWidth

                paint.color = el.color
                canvas.drawRect(dleft, dtop, dright, dbottom, paint)

                drawableRight = dright.toInt()
                // The drawable's bottom rests on the top of the bar, and its right edge sits on
                // the segment's right end.
                drawableBottom = dbottom.toInt() - thickness.toInt()
                drawableTop = drawableBottom - drawableHeight
                drawableWidth = drawableHeight * (el.drawable?.intrinsicWidth ?: 0) / (el.drawable?.intrinsicHeight ?: 1)
                drawableLeft = drawableRight - drawableWidth
                // The smaller y wins: the baseline centers the text within the drawable's height
                // but stays at least textPadding above the bar.
                textBottom = Math.min(drawableBottom - textPadding.toFloat(),
                    drawableBottom - ((drawableHeight) - textHeight) / 2)

                el.drawable?.setBounds(drawableLeft, drawableTop, drawableRight, drawableBottom)
                el.drawable?.draw(canvas)

                val width = textPaint.measureText(el.text)
                // The label is right-aligned, textPadding to the left of the drawable.
                canvas.drawText(el.text, (drawableLeft - width - textPadding), textBottom, textPaint)

                dleft = dright
            }
        }

    }


}
