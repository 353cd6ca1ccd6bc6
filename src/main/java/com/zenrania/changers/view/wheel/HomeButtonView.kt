/*
 * Builds a round home-wheel button that inflates an image plus a progress bar and configures both
 * from XML attributes. init reads the styled attributes, applies the image and progress colour,
 * then either animates progress from 0 to 100 or hides the bar. The progressVisible setter starts
 * the same 5-second animation when switched on and hides the bar when switched off. The backing
 * fields hold the current state, and setEnabled mirrors the enabled flag onto the image.
 */
package com.zenrania.changers.view.wheel

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.zenrania.changers.R
import com.zenrania.changers.databinding.HomeWheelButtonBinding

class HomeButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned first in init, because the imageDrawable and progressVisible setters called during
     * attribute loading both touch it.
     */
    private val binding: HomeWheelButtonBinding

    private var _imageDrawable: Drawable? = null
    private var progressColor = 0
    private var _isProgressVisible = false
    private var _isProgressContinuous = false


    init {

        // attachToParent is true, so the inflated views become children of this FrameLayout
        // itself.
        binding = HomeWheelButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        // Load attributes
        attrs?.let {
            // Skipped entirely when attrs is null, leaving the progress bar as the layout defines
            // it.
            val array = context.theme.obtainStyledAttributes(
                attrs, R.styleable.HomeButtonView, 0, 0
            )
            try {
                imageDrawable = array.getDrawable(R.styleable.HomeButtonView_image)
                progressColor =
                    array.getColor(R.styleable.HomeButtonView_progressColor, Color.WHITE)
                // Goes through the property setter, which returns early when the attribute is
                // false because the field already defaults to false.
                progressVisible =
                    array.getBoolean(R.styleable.HomeButtonView_progressVisible, false)
                _isProgressContinuous =
                    array.getBoolean(R.styleable.HomeButtonView_progressContinuous, false)
            } finally {
                // In finally, so the TypedArray is recycled even if one of the reads throws.
                array.recycle()
            }

            // Falls back to Color.WHITE when the progressColor attribute is absent.
            binding.homeButtonProgressBar.setColor(progressColor)
            binding.homeButtonImage.setImageDrawable(imageDrawable)

            if (_isProgressVisible) {
                // ObjectAnimator looks up the setter for the "progress" property on the bar by
                // reflection, so the bar's class needs a float setProgress. It moves from 0 to 100
                // over 5000 ms and slows down near the end because of DecelerateInterpolator.
                val progressAnimator = ObjectAnimator.ofFloat(
                    binding.homeButtonProgressBar, "progress", 0.0f, 100.0f
                )
                progressAnimator.duration = 5000
                progressAnimator.interpolator = DecelerateInterpolator()
                progressAnimator.start()

            } else {
                binding.homeButtonProgressBar.visibility = INVISIBLE
            }
        }
    }

    /**
     * Gets the drawable shown in the button.
     * Sets the drawable to show in the button.
     */
    var imageDrawable: Drawable?
        get() = _imageDrawable
        set(value) {
            _imageDrawable = value
            binding.homeButtonImage.setImageDrawable(_imageDrawable)
        }

    /**
     * Sets the progress visible, starting animation from 0% to 100%
     */
    var progressVisible: Boolean
        get() = _isProgressVisible
        set(value) {
            // Setting the current value again does nothing, so assigning true twice does not
            // restart the animation.
            if (value == _isProgressVisible) {
                return
            }

            _isProgressVisible = value

            if (_isProgressVisible) {
                binding.homeButtonProgressBar.visibility = VISIBLE
                val progressAnimator = ObjectAnimator.ofFloat(
                    binding.homeButtonProgressBar, "progress", 0.0f, 100.0f
                )
                progressAnimator.duration = 5000
                progressAnimator.interpolator = DecelerateInterpolator()
                progressAnimator.start()

            } else {
                binding.homeButtonProgressBar.visibility = INVISIBLE
                binding.homeButtonProgressBar.clearAnimation()
            }

            // Redraws the view and requests a new layout pass after the visibility change.
            invalidate()
            requestLayout()
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // ViewGroup.setEnabled does not pass the flag to child views, so the image is updated
        // explicitly to show its enabled or disabled state.
        binding.homeButtonImage.isEnabled = enabled
    }

}
