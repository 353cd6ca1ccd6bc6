/*
 * Immutable, serializable coordinate pair held in two final fields.
 */
package geo;

import java.io.Serializable;

public class SimpleGeoPoint implements GeoPoint, Serializable {

    private static final long serialVersionUID = 3349682934407388093L;
    private final double latitude;
    private final double longitude;

    public SimpleGeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads both values from the given point once, so later changes to that point do not reach
     * this one; a null point throws NullPointerException.
     */
    public SimpleGeoPoint(GeoPoint point) {
        this.latitude = point.getLatitude();
        this.longitude = point.getLongitude();
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }
}
