/*
 * Maps a tree count to the drawable named trees_<count>, capped at 15 when BuildUtils.isAllianz()
 * is true and at 40 otherwise.
 */
package com.zenrania.changers.view.oldCommunity

import android.content.Context

import com.zenrania.changers.R
import com.zenrania.changers.shared.BuildUtils

fun Context?.treeDrawableFor(trees: Int) : Int {
    val context = this
    val max = if (BuildUtils.isAllianz()) 15 else 40
    val amount = if (trees > max) max else trees
    // Example: 50 trees give trees_40 (non-Allianz); zero, negative or null context give trees_0.
    return if (context != null && amount in 1..max) {
        context.resources.getIdentifier("trees_$amount", "drawable", context.packageName)
    } else {
        R.drawable.trees_0
    }
}
