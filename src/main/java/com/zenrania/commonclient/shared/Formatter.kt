/*
 * Formats numbers for display with grouping separators and picks the precision by size: two
 * decimals below one, none for zero or a thousand and up, and one otherwise. Extensions then trim
 * a trailing fractional zero by comparing against zero as the locale formats it. A separate helper
 * renders a count of seconds as hours and minutes.
 */
package com.zenrania.commonclient.shared

import java.text.DecimalFormat

object Formatter {
    private val oneDecimalFormatter = DecimalFormat("#,##0.0")
    private val twoDecimalFormatter = DecimalFormat("#,##0.00")
    private val noDecimalFormatter = DecimalFormat("#,##0")

    private fun oneDecimal(value: Double): String =
        oneDecimalFormatter.format(value).removeZeroFromOneDecimal()

    private fun oneDecimal(value: Float): String =
        oneDecimalFormatter.format(value.toDouble()).removeZeroFromOneDecimal()

    fun twoDecimal(value: Double): String =
        twoDecimalFormatter.format(value).removeZeroFromTwoDecimal()

    fun twoDecimal(value: Float): String =
        twoDecimalFormatter.format(value.toDouble()).removeZeroFromTwoDecimal()

    /**
     * For example, 0.5 gives "0.50" and then "0.5", and 1234.6 gives "1,235". Anything else,
     * including negatives, uses one decimal, so 12.0 gives "12.0" and then "12".
     */
    fun getFormattedDecimal(value: Double): String {
        return when {
            value > 0 && value < 1 -> twoDecimal(value)
            value == 0.0 || value >= 1000 -> getFormattedNoDecimal(value)
            else -> oneDecimal(value)
        }
    }

    fun getFormattedDecimal(value: Float): String {
        return when {
            value > 0 && value < 1 -> twoDecimal(value)
            value == 0f || value >= 1000 -> getFormattedNoDecimal(value)
            else -> oneDecimal(value)
        }
    }

    fun getFormattedNoDecimal(value: Double): String = noDecimalFormatter.format(value)
    fun getFormattedNoDecimal(value: Int): String = noDecimalFormatter.format(value.toLong())
    fun getFormattedNoDecimal(value: Long): String = noDecimalFormatter.format(value)
    fun getFormattedNoDecimal(value: Float): String = noDecimalFormatter.format(value.toDouble())

    /**
     * Worked example: 3725 gives minutes 62 % 60 = 2 and hours 1, so the result is "1h 2m " with a
     * trailing space; 3600 gives "1h ".
     */
    fun getFormattedTimeFromSeconds(value: Long) : String{
        if (value < 60)
            return "0m"

        val minutes = (value / 60) % 60
        val hours = (value / 60) / 60

        var result = ""
        if (hours > 0)
            result += "${hours}h "
        if (minutes > 0)
            result += "${minutes}m "

        return result
    }

    private fun String.removeZeroFromOneDecimal(): String {
        // Formatting 0 with the no-decimal pattern gives the locale's zero digit. When the text
        // ends in it, the last two characters, the separator and the zero, are dropped, so "100.0"
        // becomes "100".
        val zero = noDecimalFormatter.format(0)
        return when {
            this.endsWith(zero) ->
                this.substring(0, lastIndex - 1)
            else -> this
        }
    }

    private fun String.removeZeroFromTwoDecimal(): String {
        val zero = noDecimalFormatter.format(0)
        return when {
            // Only the final character is dropped, so "0.50" becomes "0.5".
            this.endsWith(zero) -> this.substring(0, lastIndex)
            else -> this
        }
    }
}
