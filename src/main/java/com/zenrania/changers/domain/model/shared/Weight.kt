/*
 * Stores a weight as kilograms and derives pounds on each access. The companion factories build a
 * weight from pounds or grams by dividing by the matching factor. For example, 1000 g gives 1.0
 * kg.
 */
package com.zenrania.changers.domain.model.shared

import java.io.Serializable

data class Weight(
    val kg: Double
) : Serializable {
    val pounds: Double
        get() = kg * ONE_KG_IN_POUNDS

    companion object {
        private const val ONE_KG_IN_POUNDS = 2.20462262185
        private const val ONE_KG_IN_GRAMS = 1000

        fun fromPounds(pounds: Double): Weight = Weight(pounds / ONE_KG_IN_POUNDS)

        fun fromGrams(grams: Double): Weight = Weight(grams / ONE_KG_IN_GRAMS)
    }
}
