/*
 * Reads a named stylesheet's background-color or tint-color value as a hex Colour, falling back to
 * Colour.BLACK when that attribute is absent.
 */
package com.zenrania.commonclient.view.theming

import com.zenrania.changers.domain.model.theming.Colour

object StyleUtils{
    fun backgroundFrom(styleSheetName: String): Colour {
        return Stylesheets[styleSheetName]["background-color"]?.let { Colour.fromHex(it) } ?: Colour.BLACK
    }

    fun tintFrom(styleSheetName: String): Colour {
        return Stylesheets[styleSheetName]["tint-color"]?.let { Colour.fromHex(it) } ?: Colour.BLACK
    }
}
