/*
 * A single shared click listener that ignores every click.
 */
package com.zenrania.changers.view.activity

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) = Unit

}
