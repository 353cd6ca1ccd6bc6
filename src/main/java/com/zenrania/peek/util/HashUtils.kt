package com.zenrania.peek.util

import java.security.MessageDigest

object HashUtils {
    /**
     * Lowercase hex SHA-1 of the text, 40 characters: a valid disk cache key for any URL.
     */
    fun sha1(text: String): String =
        MessageDigest.getInstance("SHA-1").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { String.format("%02x", it) }
}
