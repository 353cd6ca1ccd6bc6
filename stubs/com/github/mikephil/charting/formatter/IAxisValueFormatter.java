/*
 * Stand-in for MPAndroidChart's axis label formatter (no registry serves the library), written from its
 * callers: turns an axis value into the label that BarChart draws.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
  String getFormattedValue(float value, AxisBase axis);
}
