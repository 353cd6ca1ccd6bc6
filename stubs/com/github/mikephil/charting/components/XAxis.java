/*
 * Stand-in for MPAndroidChart's x axis (no registry serves the library), written from its callers: where
 * BarChart writes the x labels (one per whole x value) and whether the first and last label are kept
 * inside the chart.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
  public enum XAxisPosition { TOP, BOTTOM }

  private XAxisPosition position = XAxisPosition.TOP;
  private boolean avoidFirstLastClipping;

  public XAxisPosition getPosition() {
    return position;
  }

  public void setPosition(XAxisPosition position) {
    this.position = position;
  }

  public boolean isAvoidFirstLastClippingEnabled() {
    return avoidFirstLastClipping;
  }

  public void setAvoidFirstLastClipping(boolean enabled) {
    avoidFirstLastClipping = enabled;
  }
}
