/*
 * Describes one climate partner that serves both as a Room row in the climate_partners table and
 * as a Gson-parsed JSON object. The JSON key id fills climatePartnerId, which is also the primary
 * key stored in column id.
 */
package com.zenrania.changers.domain.model.rewards

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "climate_partners")
data class ClimatePartner(
    val address: String?,
    val business_type_id: Int,
    val city: String?,
    val country: String?,
    val created_at: String?,
    val deleted_at: String?,
    val distance: Double?,
    val district_court: String?,
    val email: String?,
    @SerializedName("id") @PrimaryKey @ColumnInfo(name = "id") val climatePartnerId: Int,
    val latitude: Double,
    val longitude: Double,
    val name: String?,
    val parent: String?,
    val parent_id: String?,
    val phone_number: String?,
    val postal_code: String?,
    val registration_number: String?,
    val updated_at: String?,
    val website: String?,
    val logo_file: ImageFile?,
    @Embedded val business_type: BusinessType?
)
