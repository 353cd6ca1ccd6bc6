/*
 * Stand-in for Google Fit's history client (the Fit SDK is not served), written from its callers:
 * insertData records data points; readData cuts the request's time range into buckets (fixed time slots,
 * or one bucket per activity, the activity of a point being that of the activity segment it starts in)
 * and in each bucket sums, field by field, the recorded points of each aggregated input type into one
 * point of the output type (a data set with no point when nothing was recorded).
 */
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Keeps inserted data points in a list in this process's memory, shared through the Fitness store,
 * so they are lost when the process ends, unlike Google Fit, whose service stores them; each call
 * returns a Task that is already complete, where the real client completes later.
 */
public final class HistoryClient {
  private static final String UNKNOWN = "unknown";

  private final Fitness.Store store;

  HistoryClient(Fitness.Store store) {
    this.store = store;
  }

  public Task<Void> insertData(DataSet dataSet) {
    synchronized (store.recorded) {
      store.recorded.addAll(dataSet.getDataPoints());
    }
    return Tasks.forResult(null);
  }

  public Task<DataReadResponse> readData(DataReadRequest request) {
    List<DataPoint> all;
    synchronized (store.recorded) {
      all = new ArrayList<>(store.recorded);
    }
    long start = request.getStartTime(TimeUnit.MILLISECONDS);
    long end = request.getEndTime(TimeUnit.MILLISECONDS);
    List<Bucket> buckets = new ArrayList<>();
    if (request.getBucketType() == DataReadRequest.BUCKET_BY_TIME) {
      long step = request.getBucketDuration(TimeUnit.MILLISECONDS);
      for (long from = start; from < end; from += step) {
        long to = Math.min(from + step, end);
        buckets.add(new Bucket(from, to, UNKNOWN, aggregate(request, within(all, from, to), from, to)));
      }
    } else if (request.getBucketType() == DataReadRequest.BUCKET_BY_ACTIVITY_TYPE) {
      Map<String, List<DataPoint>> byActivity = new LinkedHashMap<>();
      for (DataPoint point : within(all, start, end)) {
        if (point.getDataType() == DataType.TYPE_ACTIVITY_SEGMENT) continue;
        String activity = activityAt(all, point.getStartTime(TimeUnit.MILLISECONDS));
        if (!byActivity.containsKey(activity)) byActivity.put(activity, new ArrayList<>());
        byActivity.get(activity).add(point);
      }
      for (Map.Entry<String, List<DataPoint>> entry : byActivity.entrySet()) {
        buckets.add(new Bucket(start, end, entry.getKey(), aggregate(request, entry.getValue(), start, end)));
      }
    } else {
      buckets.add(new Bucket(start, end, UNKNOWN, aggregate(request, within(all, start, end), start, end)));
    }
    return Tasks.forResult(new DataReadResponse(buckets));
  }

  private static List<DataPoint> within(List<DataPoint> points, long from, long to) {
    List<DataPoint> result = new ArrayList<>();
    for (DataPoint point : points) {
      long time = point.getStartTime(TimeUnit.MILLISECONDS);
      if (time >= from && time < to) result.add(point);
    }
    return result;
  }

  private static String activityAt(List<DataPoint> points, long time) {
    for (DataPoint point : points) {
      if (point.getDataType() == DataType.TYPE_ACTIVITY_SEGMENT
          && point.getStartTime(TimeUnit.MILLISECONDS) <= time && time < point.getEndTime(TimeUnit.MILLISECONDS)) {
        return point.getValue(Field.FIELD_ACTIVITY).asActivity();
      }
    }
    return UNKNOWN;
  }

  private static List<DataSet> aggregate(DataReadRequest request, List<DataPoint> points, long from, long to) {
    List<DataSet> sets = new ArrayList<>();
    for (DataReadRequest.Aggregate aggregate : request.getAggregates()) {
      DataSet set = DataSet.create(new DataSource.Builder().setDataType(aggregate.output)
          .setType(DataSource.TYPE_DERIVED).setStreamName("aggregated").build());
      List<DataPoint> matching = new ArrayList<>();
      for (DataPoint point : points) {
        if (point.getDataType() == aggregate.input) matching.add(point);
      }
      if (!matching.isEmpty()) {
        DataPoint sum = set.createDataPoint().setTimeInterval(from, to, TimeUnit.MILLISECONDS);
        for (Field field : aggregate.output.getFields()) addUp(sum.getValue(field), field, matching);
        set.add(sum);
      }
      sets.add(set);
    }
    return sets;
  }

  /**
   * Every output field is summed here, whereas Google Fit summarises some types differently, for
   * example heart-rate summaries give average, maximum and minimum rather than totals.
   */
  private static void addUp(Value total, Field field, List<DataPoint> points) {
    int ints = 0;
    float floats = 0f;
    for (DataPoint point : points) {
      if (!point.getDataType().getFields().contains(field) || !point.getValue(field).isSet()) continue;
      if (field.getFormat() == Field.FORMAT_INT32) ints += point.getValue(field).asInt();
      else if (field.getFormat() == Field.FORMAT_FLOAT) floats += point.getValue(field).asFloat();
    }
    if (field.getFormat() == Field.FORMAT_INT32) total.setInt(ints);
    else if (field.getFormat() == Field.FORMAT_FLOAT) total.setFloat(floats);
  }
}
