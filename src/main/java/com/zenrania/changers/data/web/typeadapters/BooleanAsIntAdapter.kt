/*
 * Reads a Boolean? from a JSON boolean, number, string or null, and writes it back as a JSON
 * boolean or null.
 */
package com.zenrania.changers.data.web.typeadapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BooleanAsIntAdapter : TypeAdapter<Boolean?>() {
    override fun write(out: JsonWriter, value: Boolean?) {
        if (value == null) {
            out.nullValue()
        } else {
            // Written as true or false, not as 0 or 1.
            out.value(value)
        }
    }

    override fun read(`in`: JsonReader): Boolean? {
        return when (`in`.peek()) {
            JsonToken.NUMBER -> {
                // Any non-zero int is true, so 0 gives false and both 1 and -1 give true. A
                // fractional number such as 1.5 makes nextInt throw.
                `in`.nextInt() != 0
            }
            JsonToken.BOOLEAN -> {
                `in`.nextBoolean()
            }
            JsonToken.STRING -> {
                // Kotlin's toBoolean gives true only for "true", ignoring case, so "1" and "yes"
                // read as false.
                `in`.nextString().toBoolean()
            }
            JsonToken.NULL -> {
                `in`.nextNull()
                null
            }
            else -> {
                throw IllegalStateException("Expected BOOLEAN or NUMBER but was ${`in`.peek()}")
            }
        }
    }
}
