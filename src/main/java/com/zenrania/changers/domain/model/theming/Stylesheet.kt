/*
 * Immutable map of style names to values; mergeWith returns a new sheet where the argument's
 * entries override same-named keys.
 */
package com.zenrania.changers.domain.model.theming

/**
 * Style declarations held in
 *  - [styles]
 */
data class Stylesheet(
        val styles: Map<String, String>
) {
    fun mergeWith(s: Stylesheet): Stylesheet {
        val d = styles.toMutableMap()
        for (e in s.styles.entries) {
            d[e.key] = e.value
        }
        return Stylesheet(d)
    }

    operator fun get(s: String): String? = styles[s]
}
