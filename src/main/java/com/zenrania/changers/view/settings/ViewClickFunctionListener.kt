/*
 * Adapts a lambda that takes the clicked view into a click listener, and discards the lambda's
 * result.
 */
package com.zenrania.changers.view.settings

import android.view.View

internal class ViewClickFunctionListener(
    private val function: (View) -> Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        function.invoke(view)
    }
}
