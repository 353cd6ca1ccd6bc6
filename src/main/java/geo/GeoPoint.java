/*
 * Read-only latitude and longitude pair, in degrees as GeoDistance treats them.
 */
package geo;

public interface GeoPoint {

    double getLongitude();
    double getLatitude();
}
