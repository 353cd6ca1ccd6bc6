/*
 * Formats numbers with the default locale's currency pattern but an empty currency symbol, so the
 * locale's grouping and fraction digits remain; for a US locale, 1234.5 gives 1,234.50.
 */
package com.zenrania.changers.shared.utils

import java.text.DecimalFormat

object MoneyUtils {
    fun formatAsMoney(value: Double): String {
        val formatter = DecimalFormat.getCurrencyInstance() as DecimalFormat
        val symbols = formatter.decimalFormatSymbols
        symbols.currencySymbol = ""
        formatter.decimalFormatSymbols = symbols
        return formatter.format(value)
    }
    fun formatAsMoney(value: Int): String {
        val formatter = DecimalFormat.getCurrencyInstance() as DecimalFormat
        val symbols = formatter.decimalFormatSymbols
        symbols.currencySymbol = ""
        formatter.decimalFormatSymbols = symbols
        return formatter.format(value)
    }
}
