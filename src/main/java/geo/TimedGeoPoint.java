/*
 * Extends a coordinate with a timestamp in milliseconds for that point.
 */
package geo;

public interface TimedGeoPoint extends GeoPoint {

    long getTimestampMs();
}
