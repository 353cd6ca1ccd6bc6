/*
 * Reads a NotificationCategory from its string slug in JSON through NotificationCategory.fromSlug.
 */
package com.zenrania.changers.data.web.typeadapters

import com.zenrania.changers.domain.model.notification.NotificationCategory
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class NotificationCategoryAdapter : TypeAdapter<NotificationCategory?>() {
    override fun read(reader: JsonReader): NotificationCategory? {
        // nextString also returns a number token as its text, but throws on JSON null.
        val slug = reader.nextString()
        return NotificationCategory.fromSlug(slug)
    }

    override fun write(out: JsonWriter?, value: NotificationCategory?) {}

}
