/*
 * Stand-in for MPAndroidChart's bar data set (no registry serves the library), written from its callers:
 * the bars of one series, their colours (used in turn, bar by bar) and whether their values are drawn.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarDataSet {
  private final List<BarEntry> entries;
  private final String label;
  private List<Integer> colors = Collections.singletonList(0xFF8CEAFF);
  private boolean drawValues = true;

  public BarDataSet(List<BarEntry> entries, String label) {
    this.entries = new ArrayList<>(entries);
    this.label = label;
  }

  public List<BarEntry> getEntries() {
    return entries;
  }

  public String getLabel() {
    return label;
  }

  public List<Integer> getColors() {
    return colors;
  }

  public void setColors(List<Integer> colors) {
    this.colors = new ArrayList<>(colors);
  }

  public int getColor(int index) {
    return colors.isEmpty() ? 0xFF8CEAFF : colors.get(index % colors.size());
  }

  public boolean isDrawValuesEnabled() {
    return drawValues;
  }

  public void setDrawValues(boolean enabled) {
    drawValues = enabled;
  }
}
