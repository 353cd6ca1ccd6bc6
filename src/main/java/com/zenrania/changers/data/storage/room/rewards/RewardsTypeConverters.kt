package com.zenrania.changers.data.storage.room.rewards

import androidx.room.TypeConverter

import com.zenrania.changers.domain.model.rewards.ImageFile

/**
 * Class for converting complex data types to/from their primitive representations for Room database.
 */
class RewardsTypeConverters {

    /**
     * Converts an [ImageFile] object to its URL string representation.
     *
     * @param imageFile The [ImageFile] object to convert.
     * @return The URL string representation of the image file.
     */
    @TypeConverter
    fun imageFileToUrl(imageFile: ImageFile?): String? {
        // Null maps to null, and only the url string is written to the column.
        return imageFile?.url
    }

    /**
     * Converts a URL string to an [ImageFile] object.
     *
     * @param url The URL string to convert.
     * @return The [ImageFile] object representing the image file.
     */
    @TypeConverter
    fun urlToImageFile(url: String?): ImageFile? {
        // A null column gives null. Otherwise the value is rebuilt as ImageFile(url) from that
        // single string.
        return url?.let { ImageFile(it) }
    }

}
