/*
 * Holds an ARGB colour as a single Int and derives channel values, a lightness test and
 * alpha-scaled copies from it. fromHex builds instances from 3, 6 or 8 hex digits, with an
 * optional leading #.
 */
package com.zenrania.changers.domain.model.theming

/**
 * A colour implementation that has no android dependencies.
 * - [asInt] representation of the colour as an ARGB int
 * - components
 * - helper props
 * - companion object with a [fromHex] constructor
 */
data class Colour(val asInt: Int) {

    /**
     * Lets literals such as 0xFFFFFFFFL, which exceed Int range, be passed; toInt keeps the low 32
     * bits.
     */
    constructor(value: Long) : this(value.toInt())

    /**
     * Masking through Long keeps alpha within 0..255 even when asInt is negative, for example
     * 0xFF000000 gives 255.
     */
    val a = (asInt.toLong() and 0xff000000L shr 24).toInt()
    val r = asInt and 0xff0000 shr 16
    val g = asInt and 0xff00 shr 8
    val b = asInt and 0xff

    /**
     * Weighted luma ignores alpha, so pure green (0,255,0) scores 0.587 and counts as light.
     */
    val isLight = ((r * 0.299 + g * 0.587 + b * 0.114) / 255) > 0.5

    override fun toString(): String {
        return "#${Integer.toHexString(asInt)}"
    }

    fun withAlpha(alpha: Double): Colour {
        // Scales the existing alpha, so 0.5 on 255 gives 127.
        val alphaInt = (alpha * a).toInt()
        return Colour((b) or (g shl 8) or (r shl 16) or (alphaInt shl 24))
    }

    companion object {
        val BLACK = Colour(0L)
        val WHITE = Colour(0xFFFFFFFFL)

        fun fromHex(colHexa: String): Colour {
            if (colHexa.startsWith("#"))
                return fromHex(colHexa.removePrefix("#"))

            var a = 255L
            var r = 0L
            var g = 0L
            var b = 0L
            // Three digits are doubled, so "f0a" becomes ff, 00, aa; any other length leaves
            // opaque black.
            if (colHexa.length == 3) {
                r = colHexa.subSequence(0, 1).repeat(2).toLong(16)
                g = colHexa.subSequence(1, 2).repeat(2).toLong(16)
                b = colHexa.subSequence(2, 3).repeat(2).toLong(16)
            } else if (colHexa.length == 6) {
                r = colHexa.subSequence(0, 2).toString().toLong(16)
                g = colHexa.subSequence(2, 4).toString().toLong(16)
                b = colHexa.subSequence(4, 6).toString().toLong(16)
            } else if (colHexa.length == 8) {
                r = colHexa.subSequence(0, 2).toString().toLong(16)
                g = colHexa.subSequence(2, 4).toString().toLong(16)
                b = colHexa.subSequence(4, 6).toString().toLong(16)
                a = colHexa.subSequence(6, 8).toString().toLong(16)
            }
            return Colour((b or (g shl 8) or (r shl 16) or (a shl 24)).toInt())
        }
    }
}
