/*
 * Serializable record of a city or company entry; the companion constants give the type_id values
 * for a company (1) and a city (2).
 */
package com.zenrania.changers.domain.model.challenge

import java.io.Serializable

data class CityCompany(
    val id: Int,
    val display_name: String,
    val public_url: String,
    val admin_url: String,
    val logo: String,
    val public: Boolean,
    val type_id: Int
) : Serializable {

    companion object {
        const val TYPE_COMPANY = 1
        const val TYPE_CITY = 2
    }

}
