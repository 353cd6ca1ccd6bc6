/*
 * Parses nullable date-time strings from JSON into Joda DateTime values.
 */
package com.zenrania.changers.data.web.typeadapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.joda.time.DateTime

class DateTimeAdapter : TypeAdapter<DateTime?>() {

    override fun read(reader: JsonReader): DateTime? {
        // JSON null is consumed with nextNull and mapped to null. Any other token is read as a
        // string and handed to the DateTime constructor, which parses ISO-8601 text.
        return if (reader.peek() != JsonToken.NULL) {
            DateTime(reader.nextString())
        } else {
            reader.nextNull()
            null
        }
    }

    override fun write(out: JsonWriter, value: DateTime?) {}
}
