/*
 * Converts between ApiError and the integer error code it has in JSON.
 */
package com.zenrania.changers.data.web.typeadapters

import com.zenrania.changers.data.web.errorhandling.ApiError
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ApiErrorAdapter : TypeAdapter<ApiError>() {
    override fun write(out: JsonWriter?, value: ApiError?) {
        out?.value(value?.code)
    }

    /**
     * If the value is not an int, nextInt throws. The catch then skips it with skipValue and
     * returns UNKNOWN_ERROR, instead of failing the whole response parse.
     */
    override fun read(reader: JsonReader): ApiError {
        return try {
            ApiError.fromCode(reader.nextInt())
        } catch (ex: Exception) {
            reader.skipValue()
            ApiError.UNKNOWN_ERROR
        }
    }

}
