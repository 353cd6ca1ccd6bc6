/*
 * Stand-in for MPAndroidChart's bar value formatter (no registry serves the library), written from its
 * callers: turns a bar's value into the text that BarChart draws at the bar.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
  String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
