/*
 * Reads and writes CustomActivityTimeframe as its integer code, using fromCode when reading and
 * the code property when writing.
 */
package com.zenrania.changers.data.web.typeadapters

import com.zenrania.changers.domain.model.activity.CustomActivityTimeframe
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class CustomActivityTimeframeAdapter : TypeAdapter<CustomActivityTimeframe>() {
    override fun write(out: JsonWriter?, value: CustomActivityTimeframe?) {
        out?.value(value?.code)
    }

    override fun read(reader: JsonReader): CustomActivityTimeframe? {
        // nextInt throws on JSON null, so a null token is not turned into a null timeframe here.
        val typeCodeAsInt = reader.nextInt()
        return CustomActivityTimeframe.fromCode(typeCodeAsInt)
    }

}
