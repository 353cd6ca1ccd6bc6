/*
 * Stand-in for the CircleMenu library's CircleLayout (no registry serves the library), written from its
 * callers: a ViewGroup that lays its children, in the order they were added, evenly on a circle, the
 * first at the top and the rest clockwise, each centred on the circle, which fits the layout.
 */
package com.szugyi.circlemenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CircleLayout extends ViewGroup {
  public CircleLayout(Context context) {
    super(context);
  }

  public CircleLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CircleLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    // With no bound on its height (a scrolling column), the circle is as high as it is wide.
    int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
        ? width : getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int width = right - left - getPaddingLeft() - getPaddingRight();
    int height = bottom - top - getPaddingTop() - getPaddingBottom();
    int largestChild = 0;
    int shown = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) continue;
      shown++;
      largestChild = Math.max(largestChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
    }
    float radius = Math.max(0, Math.min(width, height) - largestChild) / 2f;
    float centreX = getPaddingLeft() + width / 2f;
    float centreY = getPaddingTop() + height / 2f;
    int index = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) continue;
      double angle = -Math.PI / 2 + 2 * Math.PI * index++ / shown;
      int x = Math.round(centreX + (float) (radius * Math.cos(angle)) - child.getMeasuredWidth() / 2f);
      int y = Math.round(centreY + (float) (radius * Math.sin(angle)) - child.getMeasuredHeight() / 2f);
      child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
    }
  }
}
