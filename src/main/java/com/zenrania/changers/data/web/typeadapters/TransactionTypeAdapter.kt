/*
 * Decodes a TransactionType from a JSON integer code via nextInt and TransactionType.fromCode,
 * returning a nullable result; a JSON null or non-integer token makes nextInt throw.
 */
package com.zenrania.changers.data.web.typeadapters

import com.zenrania.changers.domain.model.tracking.TransactionType
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

@Suppress("unused")
internal class TransactionTypeAdapter : TypeAdapter<TransactionType>() {

    override fun read(reader: JsonReader): TransactionType? =
        reader.nextInt().let(TransactionType.Companion::fromCode)

    override fun write(out: JsonWriter?, value: TransactionType?) {
        // Writing is not supported
    }
}
