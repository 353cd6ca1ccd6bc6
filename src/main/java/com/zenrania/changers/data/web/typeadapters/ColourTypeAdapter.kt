/*
 * Converts a Colour to and from a "#"-prefixed hex string. read accepts RGB, RRGGBB or RRGGBBAA,
 * defaults alpha to 255, and packs the channels as ARGB into the Int that Colour holds. write
 * emits eight hex digits in RRGGBBAA order, or JSON null for a null value.
 */
package com.zenrania.changers.data.web.typeadapters

import com.zenrania.changers.domain.model.theming.Colour
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ColourTypeAdapter : TypeAdapter<Colour>() {
    override fun write(out: JsonWriter?, value: Colour?) {
        val hexZeroPad = 8
        val hexStringPrefix = "#"
        val written = value?.let {
            // Writes RRGGBBAA, as read takes it, padded to eight hex digits, e.g. 0xff00 becomes
            // "#00ff0000".
            val hexWithoutPrefix = Integer.toHexString((it.asInt shl 8) or it.a).padStart(hexZeroPad, '0')
            out?.value(hexStringPrefix + hexWithoutPrefix)
        }
        // let yields null when value is null, so a null colour is written as JSON null.
        written ?: out?.nullValue()
    }

    override fun read(reader: JsonReader?): Colour {
        val hex = (reader?.nextString()?.removePrefix("#") ?: "")
        var alpha: Long = 255
        var red: Long = 0
        var green: Long = 0
        var blue: Long = 0
        // Any other length matches no branch and leaves opaque black: alpha 255 and all channels
        // 0.
        when {
            // Shorthand form: each digit is doubled, so "f80" reads as red ff, green 88, blue 00.
            hex.length == 3 -> {
                red = "${hex.subSequence(0, 1)}".repeat(2).toLong(16)
                green = "${hex.subSequence(1, 2)}".repeat(2).toLong(16)
                blue = "${hex.subSequence(2, 3)}".repeat(2).toLong(16)
            }
            hex.length == 6 -> {
                red = "${hex.subSequence(0, 2)}".toLong(16)
                green = "${hex.subSequence(2, 4)}".toLong(16)
                blue = "${hex.subSequence(4, 6)}".toLong(16)
            }
            hex.length == 8 -> {
                alpha = "${hex.subSequence(6, 8)}".toLong(16)
                red = "${hex.subSequence(0, 2)}".toLong(16)
                green = "${hex.subSequence(2, 4)}".toLong(16)
                blue = "${hex.subSequence(4, 6)}".toLong(16)
            }
        }
        val alphaOffset = 24
        val redOffset = 16
        val greenOffset = 8
        // Packed in a Long so that alpha 255 shifted by 24 stays positive. toInt then keeps the
        // low 32 bits; for example, "#ff8000" gives 0xFFFF8000.
        val colour = (alpha shl alphaOffset) or (red shl redOffset) or (green shl greenOffset) or blue

        return Colour(colour.toInt())
    }
}
