/*
 * Immutable airport record with required coordinates and optional codes, names, links and
 * elevation; it implements Serializable so instances can pass through Java serialization.
 */
package com.zenrania.changers.domain.model.manualentry

import java.io.Serializable

data class Airport(
    val id: Long,
    val ident: String?,
    val type: String?,
    val name: String?,
    val latitudeDeg: Double,
    val longitudeDeg: Double,
    val elevationFt: Double?,
    val continent: String?,
    val isoCountry: String?,
    val isoRegion: String?,
    val municipality: String?,
    val scheduledService: String?,
    val gpsCode: String?,
    val iataCode: String?,
    val localCode: String?,
    val homeLink: String?,
    val wikipediaLink: String?,
    val keywords: String?
) : Serializable
