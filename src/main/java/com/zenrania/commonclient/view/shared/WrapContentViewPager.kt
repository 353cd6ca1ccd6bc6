/*
 * A ViewPager whose height follows its tallest child rather than the height spec it is given.
 */
package com.zenrania.commonclient.view.shared

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.makeMeasureSpec
import androidx.viewpager.widget.ViewPager

class WrapContentViewPager
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount: Int = childCount
        var maxHeight = 0
        if (childCount > 0) {
            // Each child is measured with the pager's width spec and an unspecified height, so it
            // reports its natural height; children 120 px and 300 px tall give an exact height of
            // 300, and no children give 0.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.measure(
                    widthMeasureSpec,
                    makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                val h = child.measuredHeight
                if (h > maxHeight) maxHeight = h
            }
        }
        // final measurements
        super.onMeasure(
            widthMeasureSpec,
            makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        )
    }
}
