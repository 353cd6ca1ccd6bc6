/*
 * Stand-in for MPAndroidChart's y axis (no registry serves the library), written from its callers: an
 * axis that can also draw the line at zero.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
  private boolean drawZeroLine;

  public boolean isDrawZeroLineEnabled() {
    return drawZeroLine;
  }

  public void setDrawZeroLine(boolean enabled) {
    drawZeroLine = enabled;
  }
}
