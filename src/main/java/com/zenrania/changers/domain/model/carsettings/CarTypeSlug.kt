package com.zenrania.changers.domain.model.carsettings

import java.util.Locale

enum class CarTypeSlug(val slug: String) {
    PETROL("petrol"),
    DIESEL("diesel"),
    ELECTRICITY_MIX("electricity_mix"),
    ELECTRICITY_RENEWABLE("electricity_renewable");

    companion object {
        /** Matches the trimmed, lower-cased slug; null when no entry has it. */
        fun fromSlug(slug: String): CarTypeSlug? {
            // Fixed locale so lower-casing ignores the device locale; Turkish rules would
            // otherwise turn "I" into a dotless i.
            val normalizedSlug = slug.trim().lowercase(Locale.US)
            return values().firstOrNull { it.slug == normalizedSlug }
        }
    }
}
