/*
 * Stand-in for MPAndroidChart's bar data (no registry serves the library), written from its callers: the
 * data sets a BarChart draws, the bar width in x units and how the bar values are written.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;
import com.github.mikephil.charting.formatter.IValueFormatter;
import java.util.Arrays;
import java.util.List;

public class BarData {
  private final List<BarDataSet> dataSets;
  private float barWidth = 0.85f;
  private int valueTextColor = Color.BLACK;
  private float valueTextSize = 9f;
  private Typeface valueTypeface;
  private IValueFormatter valueFormatter;

  public BarData(BarDataSet... dataSets) {
    this.dataSets = Arrays.asList(dataSets);
  }

  public List<BarDataSet> getDataSets() {
    return dataSets;
  }

  public float getBarWidth() {
    return barWidth;
  }

  public void setBarWidth(float barWidth) {
    this.barWidth = barWidth;
  }

  public int getValueTextColor() {
    return valueTextColor;
  }

  public void setValueTextColor(int color) {
    valueTextColor = color;
  }

  /** In dp. */
  public float getValueTextSize() {
    return valueTextSize;
  }

  public void setValueTextSize(float size) {
    valueTextSize = size;
  }

  public Typeface getValueTypeface() {
    return valueTypeface;
  }

  public void setValueTypeface(Typeface typeface) {
    valueTypeface = typeface;
  }

  public IValueFormatter getValueFormatter() {
    return valueFormatter;
  }

  public void setValueFormatter(IValueFormatter formatter) {
    valueFormatter = formatter;
  }
}
