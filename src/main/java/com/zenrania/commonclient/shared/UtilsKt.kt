/*
 * Detaches a view from its parent when that parent is a ViewGroup; a null view or any other parent
 * leaves things unchanged.
 */
package com.zenrania.commonclient.shared

import android.view.View
import android.view.ViewGroup

fun View?.removeSelf(){
    (this?.parent as? ViewGroup)?.removeView(this)
}
