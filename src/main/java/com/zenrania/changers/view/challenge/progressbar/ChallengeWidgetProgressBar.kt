/*
 * A frame view that places an icon where zero falls between min and max, stretches a tinted bar
 * from the icon toward the progress value, and sets a text label next to the bar's end. Setting
 * min, max or progress calls reposition, which requests a new layout. onLayout first gets the
 * icon's span from iconPosition, then picks one of three layout helpers by the sign of progress.
 * The label text comes from valueFormatter when progress is set. textClass and barClass restyle
 * the label and the bar tint.
 */
package com.zenrania.changers.view.challenge.progressbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.removeSelf
import com.zenrania.commonclient.view.theming.StyleUtils
import kotlin.math.abs
import kotlin.math.roundToInt

class ChallengeWidgetProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val iconImageView: ImageView
    private val progressTextView: StyleableTextView
    private val barView: View

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_challenge_progress, this, true)
        iconImageView = rootView.findViewById(R.id.view_challenge_progress_icon)
        progressTextView = rootView.findViewById(R.id.view_challenge_progress_text)
        barView = rootView.findViewById(R.id.view_challenge_progress_bar)
        removeSelf()
    }

    /**
     * Changing min or max does not re-check the current progress against the new range.
     */
    var min = 0F
        set(value) {
            field = value
            reposition()
        }
    var max = 100F
        set(value) {
            field = value
            reposition()
        }
    /**
     * No setter, so a new pivot only takes effect at the next layout that something else requests.
     */
    var pivot = CENTER
    /**
     * The image loads asynchronously through Coil. Setting null disposes any request still in
     * flight for the view.
     */
    var icon: Drawable? = null
        set(value) {
            field = value
            if (value != null){
                Coil.imageLoader(iconImageView.context).enqueue(
                    ImageRequest.Builder(iconImageView.context)
                        .data(value)
                        .target(iconImageView)
                        .build()
                )
            } else {
                CoilUtils.dispose(iconImageView)
            }
        }
    var progress = 0F
        set(value) {
            // The check uses the current bounds, so widen min or max before assigning a value
            // outside them. For example, with min 0, progress -5 throws.
            if (value !in min..max)
                throw IllegalArgumentException("progress($value) must be in range min($min)..max($max)")
            field = value
            // For zero and negative values, every '-' in the formatted text is removed, so the
            // label shows only the magnitude.
            if(value > 0)
                Applanga.setText(progressTextView, valueFormatter(context, value))
            else
                Applanga.setText(progressTextView, valueFormatter(context, value).replace("-", ""))
            reposition()
        }

    /**
     * A property initializer does not run its setter, so this default is applied to the label only
     * after textClass is assigned.
     */
    var textClass = ".challenge-widget-bar-distance-value"
        set(value) {
            field = value
            progressTextView.styleInfo.styleClasses = listOf(value)
            progressTextView.applyStyles()
        }

    /**
     * As with textClass, the default tint is applied only when barClass is assigned.
     */
    var barClass = ".challenge-widget-my-saving-bar"
        set(value) {
            field = value
            barView.backgroundTintList = ViewUtils.toColorStateList(StyleUtils.backgroundFrom(value))
        }

    /**
     * Used only inside the progress setter, so a new formatter shows up only after progress is set
     * again.
     */
    var valueFormatter: (Context, Float) -> String = { _, v -> Formatter.getFormattedDecimal(v) }

    private fun reposition() {
        requestLayout()
        invalidate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val iconLeftEdge = l + paddingLeft + ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
        val iconRightEdge = r - paddingRight - ((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
        val (iconLeftPos, iconRightPos) = iconPosition(iconLeftEdge, iconRightEdge)

        val height = b - t
        iconImageView.layout(iconLeftPos, 0, iconRightPos, height - paddingBottom - ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))

        when {
            // Children are laid out in this view's own coordinates, so the width r - l and top 0
            // are passed instead of the parent's l, t, r.
            progress > 0 -> onLayoutPositiveValue(r - l, height, 0, iconLeftPos, iconRightPos)
            progress < 0 -> onLayoutNegativeValue(0, height, 0, iconLeftPos, iconRightPos)
            else -> onLayoutZero(height, 0, iconLeftPos, iconRightPos)
        }
    }

    // Positive values start at the right of the icon
    private fun onLayoutPositiveValue(r: Int, b: Int, t: Int, iconLeft: Int, iconRight: Int) {
        val rightEdge = r - ((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) - paddingRight
        // The bar reaches full length at progress == max. For example, with rightEdge 300,
        // iconRight 100, max 100 and progress 50, myOffset is 100 and rightPos is 200.
        val vrange = max - 0
        val hrange = rightEdge - iconRight
        val myOffset = (hrange * progress / vrange).toInt()
        val rightPos = iconRight + myOffset
        // The bar starts at the icon's left edge, so it also runs underneath the icon.
        barView.layout(iconLeft, 0, rightPos, b)

        val textWidth = progressTextView.measuredWidth
        val textHeight = progressTextView.measuredHeight
        val offset = ViewUtils.dpToPx(context, 10)
        // The label sits inside the bar's end if the bar past the icon is wider than the label
        // plus two gaps. Otherwise it sits just outside, to the right.
        val horizontalPos = if (2 * offset + textWidth < myOffset) rightPos - textWidth - offset else rightPos + offset
        val verticalPos = (b - t - textHeight) / 2
        progressTextView.layout(horizontalPos, verticalPos, horizontalPos + textWidth, verticalPos + textHeight)
    }

    private fun onLayoutNegativeValue(l: Int, b: Int, t: Int, iconLeft: Int, iconRight: Int) {
        val leftEdge = l + paddingLeft + ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
        val vrange = 0 - min
        val hrange = iconLeft - leftEdge
        // progress is negative and vrange is positive, so the negation makes myOffset positive.
        // For example, with iconLeft 200, leftEdge 0, min -100 and progress -25, myOffset is 50
        // and leftPos is 150.
        val myOffset = -(hrange * progress / vrange).toInt()
        val leftPos = iconLeft - myOffset
        barView.layout(leftPos, 0, iconRight, b)

        val textWidth = progressTextView.measuredWidth
        val textHeight = progressTextView.measuredHeight
        val offset = ViewUtils.dpToPx(context, 10)
        // The label goes left of leftPos when myOffset is smaller than the label plus two gaps.
        // Otherwise it goes inside the bar at leftPos + offset.
        val horizontalPos = if (2 * offset + textWidth > myOffset) leftPos - textWidth - offset else leftPos + offset
        val verticalPos = (b - t - textHeight) / 2
        progressTextView.layout(horizontalPos, verticalPos, horizontalPos + textWidth, verticalPos + textHeight)
    }

    // At zero the text position depends on the icon and the relevant max/min value
    private fun onLayoutZero(b: Int, t: Int, iconLeft: Int, iconRight: Int) {
        barView.layout(iconLeft, 0, iconRight, b)

        val textWidth = progressTextView.measuredWidth
        val textHeight = progressTextView.measuredHeight
        val offset = ViewUtils.dpToPx(context, 10)
        // At zero, the label sits on the side whose bound has the larger magnitude.
        val horizontalPos =
            if (abs(max) >= abs(min)) iconRight + offset
            else iconLeft - offset - textWidth
        val verticalPos = (b - t - textHeight) / 2
        progressTextView.layout(horizontalPos, verticalPos, horizontalPos + textWidth, verticalPos + textHeight)
    }

    private fun iconPosition(left: Int, right: Int): Pair<Int, Int> {
        // Falling back to 1 avoids dividing by zero when min equals max.
        val range = if (max != min) max - min else 1F
        val maxW = right - left
        val width = iconImageView.measuredWidth
        // h is the fraction of the width at which zero falls. For example, with min -50, max 50
        // and maxW 400, h is 200. The result is not offset by left.
        val h = (0 - min) * (maxW / range)
        var leftPosition = h.roundToInt()

        // CENTER centres the icon on zero. RIGHT puts the icon's right edge at zero. LEFT, or any
        // positive value, leaves its left edge at zero.
        if (pivot <= 0) {
            if(pivot == CENTER)
                leftPosition -= width / 2
            else
                leftPosition -= width
        }

        val rightPosition = leftPosition + width

        return leftPosition to rightPosition
    }

    companion object {
        const val CENTER = 0
        const val LEFT = 1
        const val RIGHT = -1
    }
}
