/*
 * Stand-in for Google Fit's read request (the Fit SDK is not served), written from its callers: a time
 * range, the data types to aggregate (each input type or source into an output type) and how the range
 * is cut into buckets: by fixed time slots or by activity.
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {
  public static final int BUCKET_NONE = 0;
  public static final int BUCKET_BY_TIME = 1;
  public static final int BUCKET_BY_ACTIVITY_TYPE = 2;

  /** One aggregation: points of input are summed into a data set of output. */
  public static final class Aggregate {
    public final DataType input;
    public final DataType output;

    Aggregate(DataType input, DataType output) {
      this.input = input;
      this.output = output;
    }
  }

  private final long startMillis;
  private final long endMillis;
  private final List<Aggregate> aggregates;
  private final int bucketType;
  private final long bucketMillis;
  private final boolean serverQueriesEnabled;

  private DataReadRequest(Builder builder) {
    startMillis = builder.startMillis;
    endMillis = builder.endMillis;
    aggregates = Collections.unmodifiableList(new ArrayList<>(builder.aggregates));
    bucketType = builder.bucketType;
    bucketMillis = builder.bucketMillis;
    serverQueriesEnabled = builder.serverQueriesEnabled;
  }

  public long getStartTime(TimeUnit unit) {
    return unit.convert(startMillis, TimeUnit.MILLISECONDS);
  }

  public long getEndTime(TimeUnit unit) {
    return unit.convert(endMillis, TimeUnit.MILLISECONDS);
  }

  public List<Aggregate> getAggregates() {
    return aggregates;
  }

  public int getBucketType() {
    return bucketType;
  }

  /**
   * The length of a time bucket; for activity buckets, the shortest activity asked for (not applied: every
   * activity gets its bucket).
   */
  public long getBucketDuration(TimeUnit unit) {
    return unit.convert(bucketMillis, TimeUnit.MILLISECONDS);
  }

  public boolean isServerQueriesEnabled() {
    return serverQueriesEnabled;
  }

  public static final class Builder {
    private long startMillis;
    private long endMillis;
    private final List<Aggregate> aggregates = new ArrayList<>();
    private int bucketType = BUCKET_NONE;
    private long bucketMillis;
    private boolean serverQueriesEnabled;

    public Builder setTimeRange(long start, long end, TimeUnit unit) {
      startMillis = unit.toMillis(start);
      endMillis = unit.toMillis(end);
      return this;
    }

    public Builder aggregate(DataType input, DataType output) {
      aggregates.add(new Aggregate(input, output));
      return this;
    }

    public Builder aggregate(DataSource input, DataType output) {
      return aggregate(input.getDataType(), output);
    }

    /** An aggregate type read on its own: summed from the recorded points of that same type. */
    public Builder aggregate(DataType aggregateType) {
      return aggregate(aggregateType, aggregateType);
    }

    public Builder bucketByTime(int duration, TimeUnit unit) {
      bucketType = BUCKET_BY_TIME;
      bucketMillis = unit.toMillis(duration);
      return this;
    }

    public Builder bucketByActivityType(int minDuration, TimeUnit unit) {
      bucketType = BUCKET_BY_ACTIVITY_TYPE;
      bucketMillis = unit.toMillis(minDuration);
      return this;
    }

    /** Here all data is on this device, so this only is noted. */
    public Builder enableServerQueries() {
      serverQueriesEnabled = true;
      return this;
    }

    public DataReadRequest build() {
      return new DataReadRequest(this);
    }
  }
}
