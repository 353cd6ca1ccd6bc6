/*
 * Declares string lookup by resource id or key, with optional format arguments and quantity-based
 * plurals.
 */
package com.zenrania.commonclient.service.translation

interface ITranslationService {
    fun tr(id: Int): String
    fun tr(id: Int, vararg args: String): String
    fun tr(idString: String): String

    fun plural(id: Int, quantity: Int): String
    fun plural(id: Int, quantity: Int, vararg args: String): String
}
