/*
 * Stand-in for Google Fit's data point (the Fit SDK is not served), written from its callers: the values
 * of one data source over a time interval.
 */
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
  private final DataSource dataSource;
  private final Map<Field, Value> values = new LinkedHashMap<>();
  private long startMillis;
  private long endMillis;

  DataPoint(DataSource dataSource) {
    this.dataSource = dataSource;
    for (Field field : dataSource.getDataType().getFields()) values.put(field, new Value(field.getFormat()));
  }

  public DataSource getDataSource() {
    return dataSource;
  }

  public DataType getDataType() {
    return dataSource.getDataType();
  }

  public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
    startMillis = unit.toMillis(start);
    endMillis = unit.toMillis(end);
    return this;
  }

  public long getStartTime(TimeUnit unit) {
    return unit.convert(startMillis, TimeUnit.MILLISECONDS);
  }

  public long getEndTime(TimeUnit unit) {
    return unit.convert(endMillis, TimeUnit.MILLISECONDS);
  }

  /** The value of field; throws when the point's type has no such field. */
  public Value getValue(Field field) {
    Value value = values.get(field);
    if (value == null) throw new IllegalArgumentException(field + " is not a field of " + getDataType());
    return value;
  }

  @Override
  public String toString() {
    return "DataPoint{" + getDataType().getName() + " " + values + " " + startMillis + "-" + endMillis + "}";
  }
}
