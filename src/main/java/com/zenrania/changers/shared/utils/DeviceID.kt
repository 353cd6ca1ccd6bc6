/*
 * Builds an identifier by hashing a fresh random UUID with SHA-256 and writing the digest as
 * uppercase hex.
 */
package com.zenrania.changers.shared.utils

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

object DeviceID {
    val id: String
        get() {
            // A new UUID is drawn on every read, so two reads of id give different strings.
            val uniqueID = UUID.randomUUID().toString()
            return getHash(uniqueID)
        }

    private fun getHash(stringToHash: String): String {
        var md: MessageDigest? = null
        try {
            md = MessageDigest.getInstance("SHA-256")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // If SHA-256 is unavailable, md stays null, bytes stay empty and the loop below appends
        // nothing.
        var bytes = ByteArray(0)
        try {
            bytes = md?.digest(stringToHash.toByteArray(Charset.forName("UTF-8"))) ?: ByteArray(0)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val sb = StringBuilder()
        for (b in bytes) {
            // Each byte becomes two uppercase hex digits, so a 32-byte digest gives 64 characters;
            // %02X keeps the leading zero, so 0x0A prints as 0A.
            sb.append(String.format("%02X", b))
        }
        return sb.toString()
    }
}
