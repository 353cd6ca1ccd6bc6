/*
 * Stand-in for the swipe menu library's horizontal row (no registry serves the library), written from its
 * callers: a SwipeMenuLayout with the content filling the row, the begin menu just left of it and the end
 * menu just right of it, out of sight until the row is swiped.
 */
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeHorizontalMenuLayout extends SwipeMenuLayout {
  public SwipeHorizontalMenuLayout(Context context) {
    super(context);
  }

  public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int width = right - left;
    int height = bottom - top;
    if (contentView != null) contentView.layout(0, 0, width, height);
    if (beginMenu != null) beginMenu.layout(-beginMenu.getMeasuredWidth(), 0, 0, height);
    if (endMenu != null) endMenu.layout(width, 0, width + endMenu.getMeasuredWidth(), height);
  }
}
