/*
 * Decodes a TrackingSource from a JSON integer code by reading the next token with nextInt and
 * mapping it through TrackingSource.fromCode; a JSON null or non-integer token makes nextInt
 * throw.
 */
package com.zenrania.changers.data.web.typeadapters

import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

@Suppress("unused")
internal class TrackingSourceAdapter : TypeAdapter<TrackingSource>() {

    override fun read(reader: JsonReader): TrackingSource =
        reader.nextInt().let(TrackingSource.Companion::fromCode)

    override fun write(out: JsonWriter?, value: TrackingSource?) {
        // Writing is not supported
    }
}
