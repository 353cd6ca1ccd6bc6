/*
 * Stand-in for MPAndroidChart's chart component (no registry serves the library), written from its
 * callers: a part of a BarChart (axis, legend, description) that can be switched off, with the size
 * (dp), colour and typeface of its text.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public class ComponentBase {
  private boolean enabled = true;
  private float textSize = 10f;
  private int textColor = Color.BLACK;
  private Typeface typeface;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public float getTextSize() {
    return textSize;
  }

  public void setTextSize(float size) {
    textSize = size;
  }

  public int getTextColor() {
    return textColor;
  }

  public void setTextColor(int color) {
    textColor = color;
  }

  public Typeface getTypeface() {
    return typeface;
  }

  public void setTypeface(Typeface typeface) {
    this.typeface = typeface;
  }
}
