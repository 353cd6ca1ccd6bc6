/*
 * Stand-in for Google Fit's aggregation bucket (the Fit SDK is not served), written from its callers: the
 * aggregated data sets of one time slot, or of one activity over the read's time range.
 */
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class Bucket {
  private final long startMillis;
  private final long endMillis;
  private final String activity;
  private final List<DataSet> dataSets;

  public Bucket(long startMillis, long endMillis, String activity, List<DataSet> dataSets) {
    this.startMillis = startMillis;
    this.endMillis = endMillis;
    this.activity = activity;
    this.dataSets = Collections.unmodifiableList(dataSets);
  }

  public long getStartTime(TimeUnit unit) {
    return unit.convert(startMillis, TimeUnit.MILLISECONDS);
  }

  public long getEndTime(TimeUnit unit) {
    return unit.convert(endMillis, TimeUnit.MILLISECONDS);
  }

  /** The activity of the points in this bucket ("unknown" for time buckets and points outside any segment). */
  public String getActivity() {
    return activity;
  }

  public List<DataSet> getDataSets() {
    return dataSets;
  }

  /** This bucket's data set of dataType, or null. */
  public DataSet getDataSet(DataType dataType) {
    for (DataSet set : dataSets) {
      if (set.getDataType() == dataType) return set;
    }
    return null;
  }
}
