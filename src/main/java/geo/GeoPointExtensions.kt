/*
 * Distance from this point to another, delegated unchanged to GeoDistance.distance.
 */
package geo

fun GeoPoint.distanceTo(other: GeoPoint): Double = GeoDistance.distance(this, other)
