/*
 * Pairs a slug with icons whose columns Room flattens into the owning table.
 */
package com.zenrania.changers.domain.model.rewards

import androidx.room.Embedded

data class BusinessType(
    @Embedded val icons: Icons?,
    val slug: String?
)
