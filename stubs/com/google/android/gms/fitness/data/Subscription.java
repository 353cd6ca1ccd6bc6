/*
 * Stand-in for Google Fit's recording subscription (the Fit SDK is not served), written from its
 * callers: the app's standing request that one data type be recorded.
 */
package com.google.android.gms.fitness.data;

public final class Subscription {
  private final DataType dataType;

  public Subscription(DataType dataType) {
    this.dataType = dataType;
  }

  public DataType getDataType() {
    return dataType;
  }
}
