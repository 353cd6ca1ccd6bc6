package com.zenrania.changers.domain.model.statistics.typeConverters

import com.zenrania.changers.domain.model.statistics.Summary
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SummaryListConverter {
    fun typeToString(source: List<Summary>?): String? {
        // A null list becomes the text "null", which parses back to null.
        return Gson().toJson(source)
    }

    fun stringToType(string: String?): List<Summary>? {
        return string?.let {
            // The subclass keeps Summary as the element type despite erasure.
            val type = object : TypeToken<List<Summary>?>() {

            }.type
            Gson().fromJson(it, type)
        } ?: run { return null }
    }
}
