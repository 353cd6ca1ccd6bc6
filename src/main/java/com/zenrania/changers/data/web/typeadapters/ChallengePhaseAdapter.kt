/*
 * Decodes a ChallengePhase from its integer code in JSON.
 */
package com.zenrania.changers.data.web.typeadapters

import com.zenrania.changers.domain.model.statistics.ChallengePhase
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ChallengePhaseAdapter : TypeAdapter<ChallengePhase>() {
    override fun read(reader: JsonReader): ChallengePhase {
        // nextInt throws on JSON null or non-numeric text, so a missing phase fails the parse.
        val phaseNumberAsInt = reader.nextInt()
        return ChallengePhase.fromCode(phaseNumberAsInt)
    }

    override fun write(out: JsonWriter?, value: ChallengePhase?) {}

}
