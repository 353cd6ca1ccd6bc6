/*
 * Stand-in for MPAndroidChart's bar entry (no registry serves the library), written from its callers: one
 * bar, its x position and its height.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
  public BarEntry(float x, float y) {
    super(x, y);
  }
}
