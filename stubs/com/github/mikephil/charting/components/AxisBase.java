/*
 * Stand-in for MPAndroidChart's axis (no registry serves the library), written from its callers: what of
 * the axis BarChart draws (labels, grid lines, axis line, limit lines), the label formatter and the fixed
 * minimum and maximum of its range (NaN: taken from the data).
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import java.util.ArrayList;
import java.util.List;

public class AxisBase extends ComponentBase {
  private boolean drawGridLines = true;
  private boolean drawAxisLine = true;
  private boolean drawLabels = true;
  private IAxisValueFormatter valueFormatter;
  private float axisMinimum = Float.NaN;
  private float axisMaximum = Float.NaN;
  private final List<LimitLine> limitLines = new ArrayList<>();

  public boolean isDrawGridLinesEnabled() {
    return drawGridLines;
  }

  public void setDrawGridLines(boolean enabled) {
    drawGridLines = enabled;
  }

  public boolean isDrawAxisLineEnabled() {
    return drawAxisLine;
  }

  public void setDrawAxisLine(boolean enabled) {
    drawAxisLine = enabled;
  }

  public boolean isDrawLabelsEnabled() {
    return drawLabels;
  }

  public void setDrawLabels(boolean enabled) {
    drawLabels = enabled;
  }

  public IAxisValueFormatter getValueFormatter() {
    return valueFormatter;
  }

  public void setValueFormatter(IAxisValueFormatter formatter) {
    valueFormatter = formatter;
  }

  /** The label of value: the formatter's, else the number without trailing zeros. */
  public String getFormattedLabel(float value) {
    if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
    return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
  }

  public float getAxisMinimum() {
    return axisMinimum;
  }

  public void setAxisMinimum(float min) {
    axisMinimum = min;
  }

  public float getAxisMaximum() {
    return axisMaximum;
  }

  public void setAxisMaximum(float max) {
    axisMaximum = max;
  }

  public void addLimitLine(LimitLine line) {
    limitLines.add(line);
  }

  public void removeAllLimitLines() {
    limitLines.clear();
  }

  public List<LimitLine> getLimitLines() {
    return limitLines;
  }
}
