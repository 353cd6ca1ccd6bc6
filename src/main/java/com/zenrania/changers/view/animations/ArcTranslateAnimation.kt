package com.zenrania.changers.view.animations

import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Moves a view from (fromXDelta, fromYDelta) to (toXDelta, toYDelta), in pixels from its own place,
 * along a quadratic arc whose control point lies at the end's x and the start's y.
 */
class ArcTranslateAnimation(
    private val fromXDelta: Float,
    private val toXDelta: Float,
    private val fromYDelta: Float,
    private val toYDelta: Float
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val rest = 1f - interpolatedTime
        val x = rest * rest * fromXDelta + 2f * rest * interpolatedTime * toXDelta + interpolatedTime * interpolatedTime * toXDelta
        val y = rest * rest * fromYDelta + 2f * rest * interpolatedTime * fromYDelta + interpolatedTime * interpolatedTime * toYDelta
        t.matrix.setTranslate(x, y)
    }
}
