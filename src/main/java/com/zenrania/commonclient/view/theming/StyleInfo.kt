/*
 * Holds a view's style id and style classes and keeps one merged Stylesheet for them, rebuilt at
 * construction and whenever either property is set. Sheets come from the shared Stylesheets
 * registry, so names not loaded by its init merge in as empty sheets.
 */
package com.zenrania.commonclient.view.theming

import com.zenrania.changers.domain.model.theming.Stylesheet

data class StyleInfo(
    private var _styleId: String = "",
    private var _styleClasses: List<String> = listOf()
) {
    /**
     * Declared in the body, so it is left out of the data class's equals, hashCode and copy.
     */
    var resultingStyle: Stylesheet = Stylesheet(mapOf())

    var styleId: String
        get() = _styleId
        set(idSheet) {
            _styleId = idSheet
            updateResultingStyle()
        }

    var styleClasses: List<String>
        get() = _styleClasses
        set(classSheets) {
            _styleClasses = classSheets
            updateResultingStyle()
        }

    init {
        updateResultingStyle()
    }

    private fun updateResultingStyle() {
        var result = Stylesheet(mapOf())

        styleClasses.forEach {
            result = result.mergeWith(Stylesheets[it])
        }
        // The id's sheet is merged after all class sheets; a blank id adds nothing.
        if (styleId.isNotBlank()) result = result.mergeWith(Stylesheets[styleId])

        resultingStyle = result
    }
}
