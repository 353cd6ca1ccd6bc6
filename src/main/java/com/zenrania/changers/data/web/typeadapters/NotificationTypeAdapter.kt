/*
 * Turns one notification JSON object into a Notification in a single streaming pass. read walks
 * the object's members and keeps each known field in a nullable local. Only after the closing
 * brace does it hand the collected category and raw data object to dataFrom, which picks a payload
 * shape from the category. That shape is either an id reference pulled by parseRef or a nested
 * object decoded by parseBadge, parseCommunity or parseInvitedUser with the snake_case gson field.
 * Each field read and each payload parse catches its own failure, logs it and leaves null, so one
 * bad value does not abort the whole notification.
 */
package com.zenrania.changers.data.web.typeadapters

import android.util.Log
import com.zenrania.changers.data.web.shared.gsonWithTypeAdapters
import com.zenrania.changers.domain.model.badges.Badge
import com.zenrania.changers.domain.model.notification.Notification
import com.zenrania.changers.domain.model.notification.NotificationCategory
import com.zenrania.changers.domain.model.notification.NotificationData
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

internal class NotificationTypeAdapter : TypeAdapter<Notification>() {

    /** Json parser for loose models */
    val gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()

    /**
     * Expects the reader at the start of a JSON object. Members may come in any order, a repeated
     * member overwrites the earlier value, and absent members stay null in the result.
     */
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Notification {
        var id: String? = null
        var title: String? = null
        var body: String? = null
        var image: String? = null
        var link: String? = null
        var icon: String? = null
        var read: Boolean? = null
        var seen: Boolean? = null
        var date: String? = null
        var type: String? = null
        var category: NotificationCategory? = null
        var data: JsonObject? = null

        reader.beginObject()
        while (reader.hasNext()) {
            var nextName: String? = null
            // Inside an object the next token should be a name; if it is not, nextName stays null
            // and the when falls through to else, which skips the value.
            val token = reader.peek()
            if (token == JsonToken.NAME) {
                nextName = reader.nextName()
            }
            val valueToken = reader.peek()
            // An explicit JSON null must still be consumed, or the next loop would peek it instead
            // of a name; the local keeps its null.
            if (valueToken == JsonToken.NULL) {
                reader.skipValue()
                continue
            }
            // A failing read of one member, such as nextBoolean on a string, is caught, logged
            // with the member name, and the loop moves on with that field left null.
            val res = runCatching {
                // data is kept as a raw JsonObject because its shape depends on category, which
                // may appear before or after it in the object.
                when (nextName) {
                    "category" -> category = NotificationCategory.fromSlug(reader.nextString())
                    "data" -> data = gsonWithTypeAdapters().fromJson(reader, JsonObject::class.java)
                    "id" -> id = reader.nextString()
                    "title" -> title = reader.nextString()
                    "body" -> body = reader.nextString()
                    "image" -> image = reader.nextString()
                    "link" -> link = reader.nextString()
                    "icon" -> icon = reader.nextString()
                    "read" -> read = reader.nextBoolean()
                    "seen" -> seen = reader.nextBoolean()
                    "date" -> date = reader.nextString()
                    "type" -> type = reader.nextString()

                    else -> reader.skipValue()
                }
            }
            res.onFailure {
                Log.e(
                    NotificationTypeAdapter::class.simpleName,
                    "CANNOT PARSE $nextName",
                    it
                )
            }
        }
        // dataFrom runs only here, once both category and data are known whatever their order in
        // the JSON.
        reader.endObject()
        return Notification(
            id,
            title,
            body,
            image,
            link,
            dataFrom(category, data),
            icon,
            read,
            seen,
            date,
            type,
            category
        )
    }

    override fun write(out: JsonWriter?, value: Notification?) {
        // Writing is not supported
    }

    /**
     * Returns a typed NotificationData, a Badge, the raw JsonObject or null, hence Any?. For
     * id-based categories a missing or unreadable id falls back to the raw object: TREE with data
     * {"tree_planting_id": 42} gives TreePlanting(42), while data without that key comes back
     * unchanged.
     */
    private fun dataFrom(
        category: NotificationCategory?,
        data: JsonObject?
    ): Any? = runCatching {
        when (category) {
            // Without a category there is no known shape, so the raw object is kept.
            null -> data

            NotificationCategory.TREE ->
                parseRef("tree_planting_id", data)?.let { NotificationData.TreePlanting(it) } ?: data

            NotificationCategory.DONATION ->
                parseRef("donation_id", data)?.let { NotificationData.Donation(it) } ?: data

            NotificationCategory.MARKETPLACE ->
                parseRef("lottery_id", data)?.let { NotificationData.Lottery(it) } ?: data

            // Admin messages take their reference from a plain id key rather than a *_id name.
            NotificationCategory.ADMIN ->
                parseRef("id", data)?.let { NotificationData.Message(it) } ?: data

            NotificationCategory.CHALLENGE ->
                parseRef("challenge_id", data)?.let { NotificationData.Challenge(it) } ?: data

            // Badge, community and referral payloads have no raw fallback: a missing key or failed
            // decode gives null.
            NotificationCategory.BADGE ->
                parseBadge(data)

            NotificationCategory.COMMUNITY ->
                parseCommunity(data)

            NotificationCategory.REFERRAL ->
                parseInvitedUser(data)

            // These categories carry no typed payload and keep the raw object.
            NotificationCategory.ACTIVITY, NotificationCategory.RECOGNITION -> data
        }
    }.onFailure {
        // Any exception escaping the when is logged here and the whole payload becomes null.
        Log.e(NotificationTypeAdapter::class.simpleName, "CANNOT PARSE data", it)
    }.getOrNull()

    /**
     * Decodes the entire data object as a Community with the snake_case gson; a null object gives
     * null.
     */
    private fun parseCommunity(jsonObject: JsonObject?): NotificationData.Community? = runCatching {
        jsonObject
            ?.asJsonObject
            ?.let { gson.fromJson(it, NotificationData.Community::class.java) }
    }.onFailure {
        Log.e(
            NotificationTypeAdapter::class.simpleName,
            "CANNOT PARSE Notification.EntityReference from $jsonObject",
            it
        )
    }.getOrNull()

    /**
     * Reads only the nested badge member; if it is absent the result is null without an error.
     */
    private fun parseBadge(jsonObject: JsonObject?): Badge? = runCatching {
        jsonObject
            ?.get("badge")
            ?.let { gson.fromJson(it, Badge::class.java) }
    }.onFailure {
        Log.e(
            NotificationTypeAdapter::class.simpleName,
            "CANNOT PARSE Notification.EntityReference from $jsonObject",
            it
        )
    }.getOrNull()

    private fun parseInvitedUser(jsonObject: JsonObject?): NotificationData.Invitee? =
        runCatching {
            // getAsJsonObject returns null when invited_user is absent but throws
            // ClassCastException when it is not an object; that is caught, logged and turned into
            // null.
            jsonObject
                ?.getAsJsonObject("invited_user")
                ?.asJsonObject
                ?.let { gson.fromJson(it, NotificationData.Invitee::class.java) }
        }.onFailure {
            Log.e(
                NotificationTypeAdapter::class.simpleName,
                "CANNOT PARSE Notification.EntityReference from $jsonObject",
                it
            )
        }.getOrNull()

    /**
     * A numeric string such as "42" also parses to 42 through asLong. A non-numeric string or a
     * non-primitive member throws, is logged and yields null, which dataFrom turns into the
     * raw-data fallback.
     */
    private fun parseRef(idFieldName: String, jsonObject: JsonObject?): Long? = runCatching {
        jsonObject
            ?.getAsJsonPrimitive(idFieldName)
            ?.asLong
    }.onFailure {
        Log.e(
            NotificationTypeAdapter::class.simpleName,
            "CANNOT PARSE Notification.EntityReference from $jsonObject",
            it
        )
    }.getOrNull()
}
