/*
 * Loads every JSON stylesheet file in the assets folder into one registry keyed by sheet name,
 * then replaces @Sheet.attr values with the values they point to. init parses each file, merges
 * same-named sheets across files, resolves references and only then stores the map; get serves
 * later lookups. A file that fails to read or parse is logged and skipped, but a bad reference
 * throws out of init.
 */
package com.zenrania.commonclient.view.theming

import android.content.Context
import com.zenrania.changers.domain.model.theming.Stylesheet
import com.zenrania.commonclient.shared.Logger
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.nio.charset.Charset

object Stylesheets {
    const val TAG = "Stylesheets"

    // Reference to another style, usually inside another stylesheet file.
    // Must appear at the beginning of the style:
    // "background-color: @ChatScreen.background_dark" is OK
    // "background-color: rgba(245, 245, 245, @ChatScreen.background_dark)" is NOT OK
    val REFERENCE_PREFIX = "@"
    /**
     * Matches the whole trimmed value: group 1 is the sheet name and group 2 the attribute, each
     * made of word characters or hyphens.
     */
    private val REFERENCE_REGEX = Regex("""^@([\w-]+)\.([\w-]+)$""")

    // The folder containing stylesheet files.
    private val stylesheetsDir = "stylesheets"

    // Set when `init` is called.
    private var stylesheets: Map<String, Stylesheet> = mapOf()

    fun init(context: Context) {
        val files = context.assets.list(stylesheetsDir)
        val resultMap: MutableMap<String, Stylesheet> = mutableMapOf()
        // Files are merged in the order list returns them; a null list leaves the registry empty.
        files?.forEach {
            Logger.logIfDebug(TAG, "LOAD STYLESHEET $it {")
            try {
                val thisFileMap = parseJsonToMap(readJsonFile(context, it))
                mergeWithExistingStyles(thisFileMap, resultMap)
                Logger.logIfDebug(TAG, "LOADED STYLESHEET $it }")
            } catch(err: Throwable) {
                Logger.e(TAG, it)
                Logger.e(TAG, err)
            }
        }

        // Runs after every file is merged, so a reference may point into any file.
        resolveReferencesIn(resultMap)

        resultMap.entries.forEach {
            val (style, map) = it
            Logger.logIfDebug(TAG, "$style {")
            Logger.logIfDebug(TAG, "\t$map")
            Logger.logIfDebug(TAG, "}")
        }

        // Assigned only at the end, so get sees the previous map until init completes.
        stylesheets = resultMap
    }

    private fun resolveReferencesIn(resultMap: MutableMap<String, Stylesheet>) {
        // Only values starting with @ are replaced; others are copied as they are.
        resultMap.keys.forEach { sheet ->
            // Resolve links.
            val sheetStyles = resultMap[sheet] ?: return@forEach
            val newSheetStyles = sheetStyles.styles.toMutableMap()
            sheetStyles.styles.forEach { (attr, value) ->
                if (value.startsWith(REFERENCE_PREFIX)) {
                    newSheetStyles[attr] = dereference(resultMap, value)
                }
            }
            // Set new deref map.
            resultMap[sheet] = Stylesheet(newSheetStyles)
        }
    }

    private fun dereference(resultMap: Map<String, Stylesheet>, attribute: String, depth: Int = 0): String {
        if (depth >= 100)
            throw ReferenceTooDeepException(attribute, depth)

        val matchResult = REFERENCE_REGEX.matchEntire(attribute.trim())
        Logger.logIfDebug(TAG, "Matched $attribute? ${matchResult != null}")
        val sheet = matchResult?.groupValues?.get(1)
        val attr = matchResult?.groupValues?.get(2)
        Logger.logIfDebug(TAG, """\tSHEET: $sheet 
            |\tATTR: $attr
            |""".trimMargin())

        return if (matchResult != null) {
            val thisSheet = matchResult.groupValues[1]
            val thisAttr = matchResult.groupValues[2]
            val thisStylesheet = resultMap[thisSheet] ?: throw UndefinedStylesheetException(attribute)
            val value = thisStylesheet[thisAttr] ?: throw UndefinedAttributeException(thisSheet, thisAttr)
            dereference(resultMap, value, depth + 1)
        } else {
            attribute
        }
    }

    /**
     * A name already loaded from an earlier file is combined by mergeWith with the earlier sheet
     * as receiver; a new name is stored as is.
     */
    private fun mergeWithExistingStyles(
        thisFileMap: Map<String, Map<String, String>>,
        resultMap: MutableMap<String, Stylesheet>
    ) {
        thisFileMap.forEach {
            val (header, map) = it
            resultMap[header] = (resultMap[header]?.mergeWith(Stylesheet(map))
                    ?: Stylesheet(map))
        }
    }

    /**
     * Expects a JSON object mapping sheet names to objects of string values; parse errors reach
     * init's catch.
     */
    private fun parseJsonToMap(buffer: ByteArray): Map<String, Map<String, String>> {
        return String(buffer, Charset.forName("UTF-8"))
            .let {
                val gson = GsonBuilder().create()
                val type = object : TypeToken<Map<String, Map<String, String>>>() {}.type
                return@let gson.fromJson<Map<String, Map<String, String>>>(it, type)
            }
    }

    private fun readJsonFile(context: Context, file: String): ByteArray {
        val am = context.assets
        val buf = am.open("$stylesheetsDir/$file")
        val size = buf.available()
        val buffer = ByteArray(size)
        buf.read(buffer)
        buf.close()
        return buffer
    }

    /**
     * Unknown names log an error and return a new empty sheet, so callers always get a Stylesheet.
     */
    operator fun get(s: String): Stylesheet {
        return stylesheets[s] ?: (Stylesheet(mapOf())).also {
            Logger.e(TAG, "Tried to read Stylesheet [$s], but it could not be found.")
        }
    }

    /**
     * These extend Throwable directly and come from dereference, which init calls outside its try.
     */
    class UndefinedStylesheetException(sheet: String):
            Throwable("Stylesheet [$sheet] could not be found.")

    class UndefinedAttributeException(sheet: String, attribute: String):
            Throwable("Attribute [$attribute] could not be found in stylesheet [$sheet].")

    class ReferenceTooDeepException(reference: String, depth: Int):
            Throwable("Reference [$reference] is too deep [$depth]. Probably circular.")
}
