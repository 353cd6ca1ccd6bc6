package geo;

import app.geo.GeoMath;

/**
 * Great-circle distance between two points, in meters.
 */
public final class GeoDistance {

    public static <T extends GeoPoint> double distance(T source, T target) {
        return distanceMeters(source, target);
    }

    private static <T extends GeoPoint> double distanceMeters(T source, T target) {
        // 6371009 m is the mean Earth radius. Example: a central angle of 0.001 rad gives about
        // 6371 m.
        return 6.371009E06 * centralAngle(source, target);
    }

    private static <T extends GeoPoint> double centralAngle(T source, T target) {
        return GeoDistance.haversine(
                Math.toRadians(source.getLatitude()),
                Math.toRadians(source.getLongitude()),
                Math.toRadians(target.getLatitude()),
                Math.toRadians(target.getLongitude())
        );
    }

    /**
     * Central angle between two points.
     *
     * <p>{@code lat1, lon1} are latitude and longitude of the first point, {@code lat2, lon2} of the
     * second one, all in <b>radians</b>.</p>
     */
    private static double haversine(double lat1, double lon1, double lat2, double lon2) {
        // Both latitudes are passed unchanged, together with the longitude difference.
        return GeoMath.centralAngle(GeoMath.haversine(lat1, lat2, lon1 - lon2));
    }
}
