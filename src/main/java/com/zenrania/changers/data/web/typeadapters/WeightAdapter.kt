/*
 * Decodes a Weight from a plain JSON number taken as grams, so 1500 in the JSON becomes
 * Weight.fromGrams(1500.0); a JSON null makes nextDouble throw.
 */
package com.zenrania.changers.data.web.typeadapters

import com.zenrania.changers.domain.model.shared.Weight
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

@Suppress("unused")
class WeightAdapter : TypeAdapter<Weight>() {

    override fun write(out: JsonWriter?, value: Weight?) {
        TODO("not implemented")
    }

    override fun read(reader: JsonReader): Weight =
        reader.nextDouble().let(Weight.Companion::fromGrams)
}
