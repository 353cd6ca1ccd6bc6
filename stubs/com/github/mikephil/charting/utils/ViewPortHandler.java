/*
 * Stand-in for MPAndroidChart's view port (no registry serves the library), written from its callers: the
 * area of the chart, in pixels, that the bars are drawn in; BarChart hands it to the value formatter.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
  private final RectF contentRect = new RectF();

  public RectF getContentRect() {
    return contentRect;
  }
}
