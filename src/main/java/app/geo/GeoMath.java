/*
 * Provides spherical-distance helpers in radians plus two float utilities. haversine yields the
 * haversine term a for two points, and centralAngle turns that term into the angle between them.
 */
package app.geo;

import kotlin.jvm.JvmStatic;

public final class GeoMath {
    public static final GeoMath INSTANCE = new GeoMath();
    private GeoMath() {}

    @JvmStatic
    public static final double centralAngle(double a) {
        // c = 2·asin(√a). For example, a = 0 gives 0 and a = 1 gives π, the antipodal angle.
        return 2.0 * Math.asin(Math.sqrt(a));
    }

    private final double haversineTerm(double angle) {
        double sinHalf = Math.sin(angle * 0.5);
        return sinHalf * sinHalf;
    }

    @JvmStatic
    public static final double haversine(
            double latRad1,
            double latRad2,
            double dLonRad
    ) {
        // h1 is sin²(Δlat/2) and h2 is sin²(Δlon/2). For example, equal latitudes with dLon 0 make
        // both terms 0, so the result is 0.
        double h1 = INSTANCE.haversineTerm(latRad1 - latRad2);
        double h2 = INSTANCE.haversineTerm(dLonRad);
        return h1 + h2 * Math.cos(latRad1) * Math.cos(latRad2);
    }

    @JvmStatic
    public static final float vectorLength(float x, float y, float z) {
        // Computed in float, so for example (3, 4, 0) gives 5.0f.
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    @JvmStatic
    public static final float truncateTo2Decimals(float f) {
        // The int cast truncates toward zero. For example, 3.14159 becomes 314 and then 3.14, and
        // −1.239 becomes −1.23.
        return (float) (int) (f * 100.0f) / 100.0f;
    }
}
