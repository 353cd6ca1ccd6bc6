/*
 * Stand-in for Google Fit's field value (the Fit SDK is not served), written from its callers: the value
 * of one field of a data point, in that field's format.
 */
package com.google.android.gms.fitness.data;

public final class Value {
  private final int format;
  private boolean set;
  private int intValue;
  private float floatValue;
  private String stringValue;

  Value(int format) {
    this.format = format;
  }

  public int getFormat() {
    return format;
  }

  public boolean isSet() {
    return set;
  }

  public int asInt() {
    check(Field.FORMAT_INT32);
    return intValue;
  }

  public float asFloat() {
    check(Field.FORMAT_FLOAT);
    return floatValue;
  }

  public String asActivity() {
    check(Field.FORMAT_STRING);
    return stringValue;
  }

  public void setInt(int value) {
    check(Field.FORMAT_INT32);
    intValue = value;
    set = true;
  }

  public void setFloat(float value) {
    check(Field.FORMAT_FLOAT);
    floatValue = value;
    set = true;
  }

  public void setActivity(String activity) {
    check(Field.FORMAT_STRING);
    stringValue = activity;
    set = true;
  }

  private void check(int wanted) {
    if (format != wanted) throw new IllegalStateException("Value has format " + format + ", not " + wanted);
  }

  @Override
  public String toString() {
    if (!set) return "unset";
    return format == Field.FORMAT_INT32 ? String.valueOf(intValue)
        : format == Field.FORMAT_FLOAT ? String.valueOf(floatValue) : stringValue;
  }
}
