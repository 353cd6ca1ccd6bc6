/*
 * Supplies the app's typefaces: regular, condensed regular, medium and bold.
 */
package com.zenrania.commonclient.view.shared

import android.graphics.Typeface

/**
 * The app's font variants.
 */
interface FontCreator {
    val regular: Typeface
    val regular_condensed: Typeface
    val medium: Typeface
    val bold: Typeface
}
