/*
 * Stand-in for Google Fit's data type (the Fit SDK is not served), written from its callers: a kind of
 * fitness data, with the fields its points hold and the Fit permission scope it falls under. The sum of
 * a delta type over a bucket is the same delta type, so each AGGREGATE_..._DELTA (and the move minutes)
 * is its TYPE_ constant; the summaries are types of their own.
 */
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DataType {
  private static final String ACTIVITY = "activity";
  private static final String LOCATION = "location";

  public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("step_count_delta", ACTIVITY, Field.FIELD_STEPS);
  public static final DataType TYPE_STEP_COUNT_CUMULATIVE =
      new DataType("step_count_cumulative", ACTIVITY, Field.FIELD_STEPS);
  public static final DataType TYPE_STEP_COUNT_CADENCE = new DataType("step_count_cadence", ACTIVITY);
  public static final DataType TYPE_CYCLING_PEDALING_CADENCE = new DataType("cycling_pedaling_cadence", ACTIVITY);
  public static final DataType TYPE_CYCLING_WHEEL_REVOLUTION = new DataType("cycling_wheel_revolution", LOCATION);
  public static final DataType TYPE_CYCLING_WHEEL_RPM = new DataType("cycling_wheel_rpm", LOCATION);
  public static final DataType TYPE_WORKOUT_EXERCISE = new DataType("workout_exercise", ACTIVITY);
  public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType("activity_segment", ACTIVITY, Field.FIELD_ACTIVITY);
  public static final DataType TYPE_MOVE_MINUTES = new DataType("move_minutes", ACTIVITY, Field.FIELD_DURATION);
  public static final DataType TYPE_DISTANCE_DELTA = new DataType("distance_delta", LOCATION, Field.FIELD_DISTANCE);
  public static final DataType TYPE_SPEED = new DataType("speed", LOCATION);

  public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;
  public static final DataType AGGREGATE_DISTANCE_DELTA = TYPE_DISTANCE_DELTA;
  public static final DataType AGGREGATE_MOVE_MINUTES = TYPE_MOVE_MINUTES;
  public static final DataType AGGREGATE_ACTIVITY_SUMMARY = new DataType("activity_summary", ACTIVITY);
  public static final DataType AGGREGATE_SPEED_SUMMARY = new DataType("speed_summary", LOCATION);

  private final String name;
  private final String scopeCategory;
  private final List<Field> fields;

  private DataType(String name, String scopeCategory, Field... fields) {
    this.name = name;
    this.scopeCategory = scopeCategory;
    this.fields = Collections.unmodifiableList(Arrays.asList(fields));
  }

  public String getName() {
    return name;
  }

  public List<Field> getFields() {
    return fields;
  }

  /** The OAuth scope that reading (or writing) this type needs. */
  public String getScope(boolean write) {
    return "https://www.googleapis.com/auth/fitness." + scopeCategory + (write ? ".write" : ".read");
  }

  @Override
  public String toString() {
    return "DataType{" + name + "}";
  }
}
