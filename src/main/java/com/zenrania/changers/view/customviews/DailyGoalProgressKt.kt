/*
 * Binding adapter that, once the given view has laid out, sizes a circular progress indicator to
 * it: the indicator diameter takes the view's measured width, and the layout params take its width
 * and height.
 */
@file:JvmName("DailyGoalProgressKt")

package com.zenrania.changers.view.customviews

import android.view.View
import androidx.databinding.BindingAdapter
import com.google.android.material.progressindicator.CircularProgressIndicator

@BindingAdapter("bindProgressSizeToViewWidth")
fun bindProgressSizeToViewWidth(
    circularProgressIndicator: CircularProgressIndicator,
    v: View?
) {
    // post defers the work until measured sizes exist; a null view leaves the indicator unchanged.
    v?.post {
        circularProgressIndicator
            .setIndicatorSize(
                v.measuredWidth
            )
        val layoutParams =
            circularProgressIndicator.layoutParams
        layoutParams.width = v.measuredWidth
        layoutParams.height = v.measuredHeight
        circularProgressIndicator.layoutParams = layoutParams
    }
}
