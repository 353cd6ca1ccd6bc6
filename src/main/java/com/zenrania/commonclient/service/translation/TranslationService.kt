/*
 * Looks up localized strings through Applanga in three steps: a flavor-specific key, then a
 * flavor-family key, then the bare key, with each lookup's result used as the next one's default.
 * Integer ids are first turned into their resource entry names, and a lookup by the id itself is
 * the innermost fallback. Results have &lt;, &gt; and &amp; decoded, and any exception yields an
 * empty string.
 */
package com.zenrania.commonclient.service.translation

import android.content.Context
import com.applanga.android.Applanga
import java.util.regex.Pattern
import javax.inject.Inject

class TranslationService @Inject constructor(private val context: Context,
                                             private val flavorName: String) : ITranslationService {

    override fun tr(idString: String): String {
        // The innermost default is idString itself, so a key with no translation comes back
        // unchanged.
        return try {
            escapeTags(Applanga.getString(flavorAwareIdFrom(idString),
                    Applanga.getString(flavorFamilyIdFrom(idString),
                            Applanga.getString(idString, idString))))
        } catch (throwable: Throwable) {
            ""
        }
    }

    override fun tr(id: Int): String {
        return try {
            // getResourceEntryName throws for an unknown id, and the catch turns that into an
            // empty string.
            val idString = context?.resources?.getResourceEntryName(id) ?: return ""
            escapeTags(Applanga.getString(flavorAwareIdFrom(idString),
                    Applanga.getString(flavorFamilyIdFrom(idString),
                    Applanga.getString(idString,
                            Applanga.getString(id, idString)))))
        } catch (throwable: Throwable) {
            ""
        }
    }

    /**
     * "&amp;" is decoded last, so "&amp;lt;" becomes "&lt;" and not "<".
     */
    fun escapeTags(string: String): String {
        return string.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&")
    }

    override fun tr(id: Int, vararg args: String): String {
        return try {
            val idString = context?.resources?.getResourceEntryName(id) ?: return ""
            // The innermost fallback is Applanga's no-default lookup for the id with args, which
            // is passed as the default to the lookup by id.
            escapeTags(Applanga.getString(flavorAwareIdFrom(idString),
                    Applanga.getString(flavorFamilyIdFrom(idString),
                    Applanga.getString(idString,
                            Applanga.getString(id, Applanga.getStringNoDefaultValue(context, id, *args), *args), *args), *args), *args))
        } catch (throwable: Throwable) {
            ""
        }
    }

    override fun plural(id: Int, quantity: Int): String {
        return try {
            val idString = context?.resources?.getResourceEntryName(id) ?: return ""
            escapeTags(Applanga.getQuantityString(flavorAwareIdFrom(idString),
                    Applanga.getQuantityString(flavorFamilyIdFrom(idString),
                    Applanga.getQuantityString(idString,
                            Applanga.getQuantityString(id, Applanga.getQuantityStringNoDefaultValue(context?.resources, id, quantity), quantity), quantity), quantity), quantity))
        } catch (throwable: Throwable) {
            ""
        }
    }

    override fun plural(id: Int, quantity: Int, vararg args: String): String {
        return try {
            val idString = context?.resources?.getResourceEntryName(id) ?: return ""
            // Unlike plural without args, the innermost default here is the entry name, not a
            // no-default lookup.
            escapeTags(Applanga.getQuantityString(flavorAwareIdFrom(idString),
                    Applanga.getQuantityString(flavorFamilyIdFrom(idString),
                    Applanga.getQuantityString(idString,
                            Applanga.getQuantityString(id, idString, quantity, *args), quantity, *args), quantity, *args), quantity, *args))
        } catch (throwable: Throwable) {
            ""
        }
    }

    /**
     * Example: flavor demo and key hello give demo_hello, while the changers flavor keeps the key
     * as is.
     */
    private fun flavorAwareIdFrom(idString: String): String {
        return if (flavorName != "changers") {
            flavorName + "_" + idString
        } else {
            idString
        }
    }

    private fun flavorFamilyIdFrom(idString: String): String {
        if (flavorName == "changers") {
            return idString
        }

        // Example: flavor demo2 matches demo and then 2, and the matched text becomes demo_hello
        // for key hello. A flavor without digits also gives demo_hello, which is the same as the
        // flavor-aware key.
        val pattern = Pattern.compile("([a-zA-Z]+)(\\d+)")
        val matcher = pattern.matcher(flavorName)
        if (matcher.find()) {
            return matcher.replaceFirst("$1" + "_" + idString)
        } else {
            return flavorName + "_" + idString
        }
    }
}
