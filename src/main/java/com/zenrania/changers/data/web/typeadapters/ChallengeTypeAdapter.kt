/*
 * Decodes a ChallengeType from its integer code in JSON.
 */
package com.zenrania.changers.data.web.typeadapters

import com.zenrania.changers.domain.model.statistics.ChallengeType
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ChallengeTypeAdapter : TypeAdapter<ChallengeType>() {
    override fun read(reader: JsonReader): ChallengeType? {
        // nextInt throws on JSON null or non-numeric text, so the nullable result can come only
        // from fromCode.
        val typeCodeAsInt = reader.nextInt()
        return ChallengeType.fromCode(typeCodeAsInt)
    }

    override fun write(out: JsonWriter?, value: ChallengeType?) {}

}
