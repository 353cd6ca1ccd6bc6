/*
 * Stand-in for the swipe menu library's list (no registry serves the library), written from its callers:
 * a RecyclerView whose rows are SwipeMenuLayouts; each row takes its own sideways swipes.
 */
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {
  public SwipeMenuRecyclerView(Context context) {
    super(context);
  }

  public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
