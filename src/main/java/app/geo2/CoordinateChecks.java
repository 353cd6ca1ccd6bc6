/*
 * Inclusive degree-range checks for latitude and longitude.
 */
package app.geo2;

public final class CoordinateChecks {
  /**
   * -90.0 and 90.0 both pass; NaN fails, since every comparison with NaN is false.
   */
  public static final boolean isValidLatitude(double value) {
    return value >= -90.0 && value <= 90.0;
  }

  public static final boolean isValidLongitude(double value) {
    return value >= -180.0 && value <= 180.0;
  }
}
