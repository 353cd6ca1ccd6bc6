/*
 * Draws a horizontal progress bar with a value range, an optional marker drawable at the bar's
 * end, a progress label beside it, and min and max labels under the bar. Values come from XML
 * attributes in init or from the property setters. Most setters clamp progress into the range,
 * remeasure the label texts and recompute the bar geometry. invalidateTextPaintAndMeasurements
 * sets the label widths and height, which updateMeasurements turns into bar, drawable and text
 * positions for onMeasure and onDraw. onDraw reruns updateMeasurements on each draw, so the
 * geometry follows the view's current width, height and padding.
 */
package com.zenrania.changers.view.shared

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CustomMarkerProgressBar : View {
    /**
     * init maps the integer value of the completionDrawableTextAlignment attribute through
     * fromCode; first throws NoSuchElementException for any code other than 1, 2 or 4, so an
     * unknown value makes init fail.
     */
    enum class DrawableAlignment(val code: Int) {
        LEFT(1), CENTER(2), RIGHT(4);

        companion object {
            fun fromCode(code: Int) = values().first { it.code == code }
        }
    }
    companion object {
        /**
         * Runs once, when the class is first used, and turns on AppCompat's loading of vector
         * drawables from resources for the whole process, before any marker drawable is loaded.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    private var mTitle: String = ""
    private var mProgress = 0f
    private var mMin = 0f
    private var mMax = 100f
    private var mProgressAtBottom = false
    private var mUsePercent = false
    private var _unit: String = ""
    private var mTextSize = 12f
    /**
     * Colour of the progress label. init also uses it as the fallback for the min and max label
     * colours, which are copied at that point and do not follow later changes to this property.
     */
    @ColorInt
    var textColor: Int = 0xFF000000.toInt()

    private var mOverlapBar = false
    private var mShowProgress = true
    private var mShowMax = true
    private var mShowMin = true
    /**
     * One paint serves both bar rectangles; onDraw switches its colour before each one.
     */
    private var mPaint: Paint? = null
    private var mTextPaint: TextPaint? = null
    private var mDrawableAlignment = DrawableAlignment.CENTER
    private var mDrawablePadding = 0f
    @ColorInt
    private var mForegroundColor = Color.BLUE
    @ColorInt
    private var mBackgroundColor = Color.DKGRAY
    private var mThickness = 2f
    @ColorInt
    private var mTextColorMax = 0
    @ColorInt
    private var mTextColorMin = 0
    @ColorInt
    var drawableTint: Int? = null
    /**
     * Built on the first draw that has both a tint and a drawable, then reused. A later change to
     * drawableTint has no effect until this is set back to null.
     */
    var mColorFilter: ColorFilter? = null
    /**
     * Label extents in pixels, set by invalidateTextPaintAndMeasurements and read by
     * updateMeasurements and the size overrides.
     */
    private var mTextWidth = 0f
    private var mTextHeight = 0f
    private var mMaxValueWidth = 0f
    private var mMinValueWidth = 0f
    private var mTextPadding = 0f
    /**
     * Bar length in pixels: the content width minus the room kept for the marker drawable.
     */
    private var mAvailableWidth = 0
    private var mAvailableHeight = 0
    private var mTotalHeight = 0f
    private var mShowDecimalPlaces = false

    /**
     * Positions recomputed by updateMeasurements and read by onDraw when drawing the bar, drawable
     * and labels.
     */
    private var mBarTop = 0f
    private var mBarBottom = 0f
    private var mBarEnd = 0f
    private var mDrawableStart = 0f
    private var mDrawableEnd = 0f
    private var mDrawableTop = 0f
    private var mDrawableBottom = 0f
    private var mTextStart = 0f

    private var mMarkerDrawable: Drawable? = null
    /**
     * Padding cached by updateMeasurements for onDraw.
     */
    private var mPaddingLeft = 0
    private var mPaddingRight = 0
    private var mPaddingTop = 0
    private var mPaddingBottom = 0

    /**
     * Every constructor runs init with the style arguments it has; this one passes no attribute
     * set, so each value comes from the style defaults or the literal defaults in init.
     */
    constructor(context: Context) : super(context) {
        init(null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyle,
        defStyleRes
    ) {
        init(attrs, defStyle, defStyleRes)
    }

    var overlapBar: Boolean
        get() = mOverlapBar
        set(value) {
            mOverlapBar = value

            // Clamping runs first so the text widths and bar end are computed from the final
            // progress; requestLayout inside the second call lets a changed label width change the
            // measured size.
            adjustProgressToBounds()
            invalidateTextPaintAndMeasurements()
            updateMeasurements()
        }

    var drawableAlignment: DrawableAlignment
        get() = mDrawableAlignment
        set(value) {
            mDrawableAlignment = value

            adjustProgressToBounds()
            invalidateTextPaintAndMeasurements()
            updateMeasurements()
        }

    var foregroundColor: Int
        get() = mForegroundColor
        set(value) {
            mForegroundColor = value

            adjustProgressToBounds()
            invalidateTextPaintAndMeasurements()
            updateMeasurements()
        }

    var barBackgroundColor: Int
        get() = mBackgroundColor
        set(value) {
            // onDraw sets the paint color from it on each draw.
            mBackgroundColor = value
            invalidate()
        }

    var markerDrawable: Drawable?
        get() = mMarkerDrawable
        set(value) {
            mMarkerDrawable = value

            adjustProgressToBounds()
            invalidateTextPaintAndMeasurements()
            updateMeasurements()
        }

    /**
     * Progress is clamped against the current bounds at every set, so set the range before
     * progress: with max 100, setting progress 150 stores 100, and a later max of 200 does not
     * bring back 150.
     */
    var min: Float
        get() = mMin
        set(value) {
            mMin = value

            adjustProgressToBounds()
            invalidateTextPaintAndMeasurements()
            updateMeasurements()
        }

    var usePercent: Boolean
        get() = mUsePercent
        set(value) {
            mUsePercent = value

            adjustProgressToBounds()
            invalidateTextPaintAndMeasurements()
            updateMeasurements()
        }

    var max: Float
        get() = mMax
        set(value) {
            mMax = value

            adjustProgressToBounds()
            invalidateTextPaintAndMeasurements()
            updateMeasurements()
        }

    var progress: Float
        get() = mProgress
        set(value) {
            mProgress = value

            adjustProgressToBounds()
            invalidateTextPaintAndMeasurements()
            updateMeasurements()
        }

    private fun adjustProgressToBounds() {
        // For example, min 0 and max 100 turn 130 into 100 and -5 into 0. If min is above max the
        // result is always min: min 50, max 10 and progress 30 give 50.
        mProgress = max(min(mProgress, mMax), mMin)
    }

    var unit: String
        get() = _unit
        set(value) {
            _unit = value
            // Only the text is remeasured here; the geometry that depends on the new width is
            // recomputed by updateMeasurements on the next onDraw.
            invalidateTextPaintAndMeasurements()
        }

    var progressAtBottom: Boolean
        get() = mProgressAtBottom
        set(value) {
            mProgressAtBottom = value
            invalidateTextPaintAndMeasurements()
        }

    private fun init(attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        // Load attributes
        val defaults = context.obtainStyledAttributes(
            attrs,
            R.styleable.CustomProgressBar,
            defStyle,
            defStyleRes
        )
        // Both styleable sets are read from the same attributes: defaults supplies the text size,
        // background colour and thickness, thisAttrs everything else. Both are recycled below and
        // must not be read afterwards.
        val thisAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.CustomMarkerProgressBar,
            defStyle,
            defStyleRes
        )
        // A string resource is passed by its entry name and a literal string as is to
        // Applanga.getString, with an empty default; a null result becomes an empty title.
        mTitle = Applanga.getString(
            if (thisAttrs.getResourceId(R.styleable.CustomMarkerProgressBar_title, -1) == -1) thisAttrs.getString(
                R.styleable.CustomMarkerProgressBar_title
            ) else thisAttrs.resources.getResourceEntryName(
                thisAttrs.getResourceId(R.styleable.CustomMarkerProgressBar_title, -1)
            ),
            ""
        ) ?: ""
        // Read as given; init does not clamp it, so it is clamped into the range only when a
        // setter next runs.
        mProgress = thisAttrs.getFloat(R.styleable.CustomMarkerProgressBar_progress, 0f)
        mMin = thisAttrs.getFloat(R.styleable.CustomMarkerProgressBar_minValue, 0f)
        mMax = thisAttrs.getFloat(R.styleable.CustomMarkerProgressBar_maxValue, 100f)
        mProgressAtBottom =
            thisAttrs.getBoolean(R.styleable.CustomMarkerProgressBar_progressAtBottom, false)
        mUsePercent = thisAttrs.getBoolean(R.styleable.CustomMarkerProgressBar_usePercent, false)
        // Resolved like the title, but only if the attribute is present; without it there is no
        // unit suffix.
        _unit = if (thisAttrs.hasValue(R.styleable.CustomMarkerProgressBar_unit)) {
            Applanga.getString(
                if (thisAttrs.getResourceId(R.styleable.CustomMarkerProgressBar_unit, -1) == -1) thisAttrs.getString(
                    R.styleable.CustomMarkerProgressBar_unit
                ) else thisAttrs.resources.getResourceEntryName(
                    thisAttrs.getResourceId(R.styleable.CustomMarkerProgressBar_unit, -1)
                ),
                ""
            ) ?: ""
        } else ""
        // If reading fails, the error is logged and the field keeps its initial 12f.
        try {
            mTextSize = defaults.getDimension(
                R.styleable.CustomProgressBar_labelTextSize,
                12f
            )
        } catch (e: Exception) {
            Logger.e(CustomMarkerProgressBar::class.simpleName, "TEXTSIZE", e)
        }
        textColor = thisAttrs.getColor(
            R.styleable.CustomMarkerProgressBar_labelTextColor,
            Color.TRANSPARENT
        )
        // Defaults to CENTER when the attribute is absent.
        mDrawableAlignment = DrawableAlignment.fromCode(
            thisAttrs.getInt(
                R.styleable.CustomMarkerProgressBar_completionDrawableTextAlignment,
                DrawableAlignment.CENTER.code
            )
        )
        mOverlapBar = thisAttrs.getBoolean(R.styleable.CustomMarkerProgressBar_overlapBar, false)
        mShowProgress =
            thisAttrs.getBoolean(R.styleable.CustomMarkerProgressBar_showProgressText, true)
        mShowMin = thisAttrs.getBoolean(R.styleable.CustomMarkerProgressBar_showMinText, true)
        mShowMax = thisAttrs.getBoolean(R.styleable.CustomMarkerProgressBar_showMaxText, true)
        // Null when no completionDrawable is set; every layout branch then treats the drawable as
        // absent.
        mMarkerDrawable = getDrawable(thisAttrs)
        mBackgroundColor = defaults.getColor(R.styleable.CustomProgressBar_backgroundColor, 0)
        mForegroundColor = thisAttrs.getColor(R.styleable.CustomMarkerProgressBar_foregroundColor, 0)
        // An absent attribute gives 10 px, while a failed read leaves the field at its initial 2f.
        try {
            mThickness =
                defaults.getDimension(R.styleable.CustomProgressBar_thickness, 10f)
        } catch (e: Exception) {
            Logger.e(CustomMarkerProgressBar::class.simpleName, "THICKNESS", e)
        }

        try {
            mDrawablePadding =
                thisAttrs.getDimension(
                    R.styleable.CustomMarkerProgressBar_completionDrawablePadding,
                    0f
                )
        } catch (e: Exception) {
            Logger.e(CustomMarkerProgressBar::class.simpleName, "DRAWABLE PADDING", e)
        }
        // Absent gives 10 px; a failed read leaves 0.
        try {
            mTextPadding = thisAttrs.getDimension(
                R.styleable.CustomMarkerProgressBar_labelPadding,
                10f
            )
        } catch (e: Exception) {
            Logger.e(CustomMarkerProgressBar::class.simpleName, "TEXT PADDING", e)
        }

        mShowDecimalPlaces = if (thisAttrs.hasValue(R.styleable.CustomMarkerProgressBar_showDecimalPlaces)) {
            thisAttrs.getBoolean(R.styleable.CustomMarkerProgressBar_showDecimalPlaces, false)
        } else false
        // Min and max label colours each fall back to textColor when their attribute is absent.
        mTextColorMax = if (thisAttrs.hasValue(R.styleable.CustomMarkerProgressBar_textColorMax)) {
            thisAttrs.getColor(R.styleable.CustomMarkerProgressBar_textColorMax, textColor)
        } else {
            textColor
        }
        mTextColorMin = if (thisAttrs.hasValue(R.styleable.CustomMarkerProgressBar_textColorMin)) {
            thisAttrs.getColor(R.styleable.CustomMarkerProgressBar_textColorMin, textColor)
        } else {
            textColor
        }
        // Null means no colour filter is applied in onDraw; a present attribute becomes a multiply
        // filter there.
        drawableTint = if (thisAttrs.hasValue(R.styleable.CustomMarkerProgressBar_drawableTint)) {
            thisAttrs.getColor(R.styleable.CustomMarkerProgressBar_drawableTint, 0)
        } else {
            null
        }
        defaults.recycle()
        thisAttrs.recycle()

        // The paints are created only after all attributes are read, because the text paint takes
        // textColor and is needed for the first measurement.
        mPaint = Paint()
        mPaint?.color = mBackgroundColor

        mTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
        mTextPaint?.color = textColor
        mTextPaint?.textAlign = Paint.Align.LEFT

        // Before the first layout width and height are 0, so this pass only sets text extents and
        // heights; onDraw recomputes the positions with real sizes.
        invalidateTextPaintAndMeasurements()
        updateMeasurements()
    }

    /**
     * A resource id of 0 means the attribute is absent.
     */
    private fun getDrawable(thisAttrs: TypedArray): Drawable? {
        val id = thisAttrs.getResourceId(R.styleable.CustomMarkerProgressBar_completionDrawable, 0)
        return if (id != 0) {
            ContextCompat.getDrawable(context, id)
        } else null
    }

    /**
     * Applies font, size and colour to the text paint and measures the three labels with it; every
     * setter that changes text or layout calls this.
     */
    private fun invalidateTextPaintAndMeasurements() {
        mTextPaint?.typeface = FontCreatorImpl.regular_condensed
        mTextPaint?.textSize = mTextSize
        mTextPaint?.color = textColor
        // A percent label is measured without the unit, a raw value with it.
        mTextWidth = mTextPaint?.measureText(if (usePercent) progressText() else withUnit(progressText())) ?: 0f
        val textFontMetrics = mTextPaint?.fontMetrics
        // Ascent is negative, so this is the full line height: ascent -12 and descent 4 give 16.
        mTextHeight = (textFontMetrics?.descent ?: 0f) - (textFontMetrics?.ascent ?: 0f)
        mMaxValueWidth = mTextPaint?.measureText(if (usePercent) maxText() else withUnit(maxText())) ?: 0f
        mMinValueWidth = mTextPaint?.measureText(if (usePercent) minText() else withUnit(minText())) ?: 0f
        // The texts' sizes feed the measured size, and every value and colour shows in the drawing.
        requestLayout()
        invalidate()
    }

    private fun minText(): String = formatted(mMin)

    private fun maxText(): String = formatted(mMax)

    private fun progressText(): String = formatted(mProgress)

    private fun formatted(value: Float): String {
        // Percent is the value's share of the range from min, so min 20, max 120 and value 70 give
        // 50 %; if max is not above min the percent is 0.
        val percent = if (max > min) 100 * (value - mMin) / (mMax - mMin) else 0f
        // usePercent picks the percent or the raw value and mShowDecimalPlaces picks the Formatter
        // call; only a percent gets the " %" suffix, and a raw value gets its unit later in
        // withUnit.
        return if (usePercent && mShowDecimalPlaces) {
            Formatter.getFormattedDecimal(percent) + " %"
        } else if (usePercent) {
            Formatter.getFormattedNoDecimal(percent) + " %"
        } else if (mShowDecimalPlaces) {
            Formatter.getFormattedDecimal(value)
        } else {
            Formatter.getFormattedNoDecimal(value)
        }
    }

    /**
     * An empty unit leaves the text unchanged; otherwise a space joins them, so "42" and "kg" give
     * "42 kg".
     */
    private fun withUnit(value: String): String = if (!TextUtils.isEmpty(unit)) "$value $unit" else value

    /**
     * resolveSize uses the exact size when the parent fixes it, the smaller of the suggested and
     * allowed size under an upper limit, and the suggested size when unconstrained.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            View.resolveSize(suggestedMinimumWidth, widthMeasureSpec),
            View.resolveSize(suggestedMinimumHeight, heightMeasureSpec)
        )
    }

    /**
     * mTotalHeight is set by updateMeasurements, so this height is only as current as the last
     * call to it.
     */
    override fun getSuggestedMinimumHeight() =
        (mTotalHeight).toInt() + paddingTop + paddingBottom

    /**
     * Room for max label, the wider of progress label and drawable, two text paddings and the min
     * label: widths 40, 30, 24, 10 and 20 with no padding give 40 + 30 + 20 + 20 = 110 px.
     */
    override fun getSuggestedMinimumWidth() =
        (paddingStart + mMaxValueWidth +
                maxOf(mTextWidth, mMarkerDrawable?.intrinsicWidth?.toFloat() ?: 0f) +
                2 * mTextPadding +
                mMinValueWidth + paddingEnd).toInt()

    /**
     * Geometry is recomputed on every draw, because width and height are only known after layout
     * and setters such as unit do not recompute it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        updateMeasurements()
        // The filter multiplies the drawable's colours by the tint and is assigned on every draw
        // that has a tint.
        drawableTint?.let {
            if (mMarkerDrawable != null && mColorFilter == null) {
                mColorFilter = PorterDuffColorFilter(
                    it,
                    PorterDuff.Mode.MULTIPLY
                )
            }
            mMarkerDrawable?.colorFilter = mColorFilter
        }

        // The background spans the whole available width and the foreground, drawn over it, stops
        // at mBarEnd, so the uncovered part shows the remaining range.
        mPaint?.color = mBackgroundColor
        mPaint?.let { canvas.drawRect(mPaddingLeft.toFloat(), mBarTop, (mPaddingLeft + mAvailableWidth).toFloat(), mBarBottom, it) }
        mPaint?.color = mForegroundColor
        mPaint?.let { canvas.drawRect(mPaddingLeft.toFloat(), mBarTop, mBarEnd, mBarBottom, it) }
        mMarkerDrawable?.let {
            it.setBounds(
                mDrawableStart.toInt(),
                mDrawableTop.toInt(),
                mDrawableEnd.toInt(),
                mDrawableBottom.toInt()
            )
            it.draw(canvas)
        }
        // Above the bar the baseline is lifted by the descent, so the text's bottom sits one text
        // padding above the bar top; below it the baseline drops by the ascent, so its top sits
        // one padding under the bar bottom. A missing text paint ends the draw here.
        if (mShowProgress) {
            mTextPaint?.color = textColor
            canvas.drawText(
                withUnit(progressText()),
                mTextStart,
                (if (progressAtBottom) (mBarBottom + mTextPadding) else (mBarTop - mTextPadding)) - (if (progressAtBottom) {
                    (mTextPaint?.fontMetrics
                        ?: return).ascent
                } else (mTextPaint?.fontMetrics ?: return).descent),
                mTextPaint!!
            )
        }
        // The min label starts at the left padding, one text padding under the bar.
        if (mShowMin) {
            mTextPaint?.color = mTextColorMin
            canvas.drawText(
                withUnit(minText()),
                mPaddingLeft.toFloat(),
                (mBarBottom + mTextPadding) - (mTextPaint?.fontMetrics ?: return).ascent,
                mTextPaint!!
            )
        }
        // The max label is right-aligned to the right padding by subtracting its measured width.
        if (mShowMax) {
            mTextPaint?.color = mTextColorMax
            canvas.drawText(
                withUnit(maxText()),
                (width - mPaddingRight) - mMaxValueWidth,
                (mBarBottom + mTextPadding) - (mTextPaint?.fontMetrics ?: return).ascent,
                mTextPaint!!
            )
        }
    }

    /**
     * Turns the text extents, drawable size and current view size into the bar rectangle, drawable
     * bounds and progress label position.
     */
    private fun updateMeasurements() {
        mPaddingLeft = paddingLeft
        mPaddingTop = paddingTop
        mPaddingRight = paddingRight
        mPaddingBottom = paddingBottom
        val contentWidth = width - paddingLeft - paddingRight

        // Room is kept for the part of the drawable that passes the bar end. For example, width
        // 320 with padding 8 on each side gives content 304; a 48 px drawable with 8 px padding,
        // centred, leaves 304 - (8 + 24) = 272 px.
        mAvailableWidth = contentWidth - when (drawableAlignment) {
            DrawableAlignment.LEFT -> mDrawablePadding.roundToInt() + (mMarkerDrawable?.intrinsicWidth ?: 0)
            DrawableAlignment.CENTER -> mDrawablePadding.roundToInt() + (mMarkerDrawable?.intrinsicWidth ?: 0) / 2
            DrawableAlignment.RIGHT -> 0
        }
        mAvailableHeight = height - paddingTop - paddingBottom

        // Uses the drawable's intrinsic height, or 0 without a drawable.
        val drawableHeight = when {
            mMarkerDrawable != null -> mMarkerDrawable?.intrinsicHeight?.toFloat()
                ?: -(mThickness + mDrawablePadding)
            else -> 0f
        }
        // Space above the bar: progress text below the bar adds up, above it shares the drawable's space
        val topBottomHeight = if (mShowProgress && mProgressAtBottom) {
            // With a 24 px drawable, text height 16 and padding 10, this gives 50; progress above
            // the bar gives max(24, 26) = 26; hidden progress gives 24.
            drawableHeight + mTextHeight + mTextPadding
        } else if (mShowProgress) {
            max(drawableHeight, mTextHeight + mTextPadding)
        } else drawableHeight
        val labelBarHeight = mThickness + topBottomHeight
        // The row under the bar exists if any label is drawn there; progress at the bottom shares
        // that row with the min and max labels.
        val minMaxHeight = if (progressAtBottom) {
            if (mShowMax or mShowProgress or mShowMin) {
                mTextHeight + mTextPadding
            } else 0f
        } else {
            if (mShowMax or mShowMin) {
                mTextHeight + mTextPadding
            } else 0f
        }
        mTotalHeight = labelBarHeight + minMaxHeight
        // The whole block is centred in the content height and the bar placed below its top part:
        // height 100, thickness 10 and top part and row each 26 give a total of 62, a bar top of
        // 19 + 26 = 45 and a bar bottom of 55.
        mBarTop =
            paddingTop + (mAvailableHeight - mTotalHeight) / 2 + topBottomHeight
        mBarBottom = mBarTop + mThickness
        // Bar end is proportional to progress within the range: min 0, max 100, progress 25 on a
        // 272 px bar ends 68 px from the left padding. An empty range (max not above min) ends
        // it at the left padding, as its percent is 0.
        mBarEnd = mPaddingLeft + (if (mMax > mMin) (mProgress - mMin) / (mMax - mMin) else 0f) * mAvailableWidth

        // Without a drawable the label is centred on the bar end; with one, its position depends
        // on the alignment and on whether the label is drawn below the bar.
        mTextStart = if (mMarkerDrawable == null) {
            mBarEnd - mTextWidth / 2
        } else {
            when (drawableAlignment) {
                DrawableAlignment.LEFT -> {
                    mDrawableStart = mBarEnd + mDrawablePadding
                    mDrawableEnd = mDrawableStart + (mMarkerDrawable?.intrinsicWidth ?: 0)
                    // The drawable's bottom sits one drawable padding above the bar top, or above
                    // the bar bottom when overlapBar lets it overlap the bar.
                    val alignBottom = if (overlapBar) mBarBottom else mBarTop
                    mDrawableTop =
                        alignBottom - (mMarkerDrawable?.intrinsicHeight ?: 0) - mDrawablePadding
                    mDrawableBottom = alignBottom - mDrawablePadding
                    // Above the bar the label ends at the bar end, left of the drawable; below it
                    // is centred on the bar end.
                    mBarEnd - (if (progressAtBottom) mTextWidth / 2 else mTextWidth)
                }
                DrawableAlignment.CENTER -> {
                    mDrawableStart = mBarEnd - ((mMarkerDrawable?.intrinsicWidth ?: 0) / 2)
                    mDrawableEnd = mDrawableStart + (mMarkerDrawable?.intrinsicWidth ?: 0)
                    val alignBottom = if (overlapBar) mBarBottom else mBarTop
                    mDrawableTop =
                        alignBottom - (mMarkerDrawable?.intrinsicHeight ?: 0) - mDrawablePadding
                    mDrawableBottom = alignBottom - mDrawablePadding
                    // Above the bar the label ends one text padding before the drawable's left
                    // edge.
                    if (progressAtBottom) mBarEnd - mTextWidth / 2 else mDrawableStart - mTextWidth - mTextPadding
                }
                DrawableAlignment.RIGHT -> {
                    // The drawable's right edge sits at the bar end, but its left edge never goes
                    // below 0, so near the start it can extend past the bar end.
                    mDrawableStart =
                        max(mBarEnd - (mMarkerDrawable?.intrinsicWidth ?: 0), 0f)
                    mDrawableEnd = mDrawableStart + (mMarkerDrawable?.intrinsicWidth ?: 0)
                    val alignBottom = if (overlapBar) mBarBottom else mBarTop
                    mDrawableTop =
                        alignBottom - (mMarkerDrawable?.intrinsicHeight ?: 0) - mDrawablePadding
                    mDrawableBottom = alignBottom - mDrawablePadding
                    if (progressAtBottom) mBarEnd - mTextWidth / 2 else mDrawableStart - mTextWidth - mTextPadding
                }
            }
        }
        // A label pushed past the left padding moves to the right of the drawable. Without a
        // drawable mDrawableEnd keeps its previous value, which is 0 unless a drawable was laid
        // out before.
        if (mTextStart < paddingLeft) {
            mTextStart = mDrawableEnd + mDrawablePadding
        }
    }
}
