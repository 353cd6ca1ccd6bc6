/*
 * Decodes an organisation account type from a JSON numeric code: read takes the next token with
 * nextLong and returns AccountType.fromCode of it, nullable by signature; a JSON null or
 * non-numeric token makes nextLong throw.
 */
package com.zenrania.changers.data.web.typeadapters

import com.zenrania.changers.domain.model.profile.Profile
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

@Suppress("unused")
internal class OrganisationAccountTypeAdapter : TypeAdapter<Profile.Organisation.AccountType>() {

    override fun read(reader: JsonReader): Profile.Organisation.AccountType? =
        reader.nextLong().let(Profile.Organisation.AccountType.Companion::fromCode)

    override fun write(out: JsonWriter?, value: Profile.Organisation.AccountType?) {
        // Writing is not supported
    }
}
