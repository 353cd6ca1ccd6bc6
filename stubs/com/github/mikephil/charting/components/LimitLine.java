/*
 * Stand-in for MPAndroidChart's limit line (no registry serves the library), written from its callers: a
 * horizontal line at a y value, with its colour, width in dp and label.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {
  private final float limit;
  private final String label;
  private int lineColor = Color.RED;
  private float lineWidth = 2f;

  public LimitLine(float limit, String label) {
    this.limit = limit;
    this.label = label;
  }

  public float getLimit() {
    return limit;
  }

  public String getLabel() {
    return label;
  }

  public int getLineColor() {
    return lineColor;
  }

  public void setLineColor(int color) {
    lineColor = color;
  }

  public float getLineWidth() {
    return lineWidth;
  }

  public void setLineWidth(float width) {
    lineWidth = width;
  }
}
