/*
 * Describes a lottery as a row in the Room table lotteries; every field is nullable with a
 * default, so an instance can be built empty and filled in later.
 */
package com.zenrania.changers.domain.model.rewards

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Room does not store the ignored prize and result lists in this row, and a null id lets Room
 * generate one on insert.
 */
@Entity(tableName = "lotteries")
data class Lottery(
    var activated_at: String? = null,
    var default: Boolean? = null,
    var description: String? = null,
    var editable: Boolean? = null,
    var enabled: Boolean? = null,
    var end_date: String? = null,
    var how_to: String? = null,
    @PrimaryKey(autoGenerate = true) var id: Int? = null,
    var image: String? = null,
    var lots_purchased: Int? = null,
    @Ignore var lottery_result: List<LotteryResult>? = null,
    @Ignore var prizes: List<LotteryPrize>? = null,
    var order: Int? = null,
    var recoins: Double? = null,
    var terms: String? = null,
    var title: String? = null,
    var website_name: String? = null,
    var website_url: String? = null
)
