/*
 * Holds one rewards offer as both a Room row in the offers table and a Gson-parsed server object;
 * the JSON "id" lands in offerId, which is stored in the column "id". Room skips the
 * climate_partners list, so the secondary constructor builds rows with an empty list. The stored
 * partner links live in OfferClimatePartnerCrossRef and are joined back by
 * OfferWithClimatePartners. The image_file fields are flattened into this table, with column names
 * prefixed by "i_".
 */
package com.zenrania.changers.domain.model.rewards

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Rows are keyed by the locally generated cachedId, not by the server offerId, so the key does not
 * reject two rows with the same offerId; a cachedId of 0 lets Room assign a new value on insert.
 */
@Entity(tableName = "offers")
data class Offer(
    @Ignore
    val climate_partners: List<ClimatePartner>,
    val co2_avoided: Int,
    val cost: Double,
    val created_at: String?,
    val deleted_at: String?,
    val description: String?,
    val enabled: Boolean,
    val expires_at: String?,
    val how_to: String?,
    @SerializedName("id")
    @ColumnInfo(name = "id")
    val offerId: Int,
    @PrimaryKey(autoGenerate = true)
    val cachedId: Long,
    @Embedded(prefix = "i_")
    val image_file: ImageFile?,
    val limit_per_user: Int,
    val limit_timeframe: Int,
    val offer_codes: String?,
    val offer_display_format_id: Int,
    val offer_stats: String?,
    val offer_type_id: Int,
    val remaining: Int,
    val terms: String?,
    val title: String?,
    val updated_at: String?,
    val website_name: String?,
    val website_url: String?,
    val wishlisted: Boolean
) {
    /**
     * Offer types **/

    companion object {
        const val TYPE_OFF_SITE = 1
        const val TYPE_ON_SITE = 2
    }

    /**
     * Room uses this constructor when reading rows, since climate_partners is ignored and has no
     * column; the list starts empty, so partners must be loaded through the relation class.
     */
    constructor(
        co2_avoided: Int,
        cost: Double,
        created_at: String?,
        deleted_at: String?,
        description: String?,
        enabled: Boolean,
        expires_at: String?,
        how_to: String?,
        offerId: Int,
        cachedId: Long,
        image_file: ImageFile?,
        limit_per_user: Int,
        limit_timeframe: Int,
        offer_codes: String?,
        offer_display_format_id: Int,
        offer_stats: String?,
        offer_type_id: Int,
        remaining: Int,
        terms: String?,
        title: String?,
        updated_at: String?,
        website_name: String?,
        website_url: String?,
        wishlisted: Boolean
    ) : this(
        climate_partners = emptyList(),
        co2_avoided = co2_avoided,
        cost = cost,
        created_at = created_at,
        deleted_at = deleted_at,
        description = description,
        enabled = enabled,
        expires_at = expires_at,
        how_to = how_to,
        offerId = offerId,
        cachedId = cachedId,
        image_file = image_file,
        limit_per_user = limit_per_user,
        limit_timeframe = limit_timeframe,
        offer_codes = offer_codes,
        offer_display_format_id = offer_display_format_id,
        offer_stats = offer_stats,
        offer_type_id = offer_type_id,
        remaining = remaining,
        terms = terms,
        title = title,
        updated_at = updated_at,
        website_name = website_name,
        website_url = website_url,
        wishlisted = wishlisted
    )

}
