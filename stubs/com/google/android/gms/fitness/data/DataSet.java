/*
 * Stand-in for Google Fit's data set (the Fit SDK is not served), written from its callers: the data
 * points of one data source.
 */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {
  private final DataSource dataSource;
  private final List<DataPoint> dataPoints = new ArrayList<>();

  private DataSet(DataSource dataSource) {
    this.dataSource = dataSource;
  }

  public static DataSet create(DataSource dataSource) {
    return new DataSet(dataSource);
  }

  public DataSource getDataSource() {
    return dataSource;
  }

  public DataType getDataType() {
    return dataSource.getDataType();
  }

  /** A new point of this set's source, not yet added to it. */
  public DataPoint createDataPoint() {
    return new DataPoint(dataSource);
  }

  public void add(DataPoint point) {
    if (point.getDataType() != getDataType()) {
      throw new IllegalArgumentException(point + " does not belong to " + getDataType());
    }
    dataPoints.add(point);
  }

  public List<DataPoint> getDataPoints() {
    return Collections.unmodifiableList(dataPoints);
  }
}
