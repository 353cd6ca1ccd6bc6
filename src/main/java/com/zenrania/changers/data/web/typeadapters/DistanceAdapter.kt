/*
 * Reads a JSON number of metres into a Distance through Distance.fromMeters.
 */
package com.zenrania.changers.data.web.typeadapters

import com.zenrania.changers.domain.model.shared.Distance
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class DistanceAdapter : TypeAdapter<Distance>() {
    override fun write(out: JsonWriter?, value: Distance?) {
        TODO("not implemented")
    }

    override fun read(reader: JsonReader): Distance {
        // nextDouble also accepts a numeric string such as "12.5". JSON null or other text throws.
        return Distance.fromMeters(reader.nextDouble())
    }
}
